/*
 * Shows details for one check type: a paper item in the centre slot and a back arrow in the
 * bottom-left corner. The paper lists the check's category, maximum violations and configured
 * punishments, and clicking it does nothing. The arrow closes this menu and opens a new ChecksGUI.
 * All values come from ConfigManager's cached state as of its last load.
 */
package com.melronia.plugin.inventory.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.inventory.InventoryButton;
import com.melronia.plugin.inventory.InventoryGUI;
import com.melronia.plugin.libs.com.cryptomorin.xseries.XMaterial;
import com.melronia.plugin.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsGUI extends InventoryGUI {

    private final MelroNia plugin;
    private final CheckType checkType;

    public SettingsGUI(MelroNia plugin, CheckType checkType) {
        this.plugin = plugin;
        this.checkType = checkType;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, MessageUtil.color("&8" + checkType.getDisplayName() + " &7Settings"));
    }

    @Override
    public void decorate(Player player) {
        // Slot 13 is the centre of the three-row menu.
        addButton(13, new InventoryButton()
            .creator(p -> createInfoItem())
            .consumer(event -> {
                // No action for info item
            }));

        addButton(18, new InventoryButton()
            .creator(p -> createBackItem())
            .consumer(event -> {
                // A new ChecksGUI is created on each back click, so the checks menu is rebuilt
                // from the current config rather than reused.
                Player clicker = (Player) event.getWhoClicked();
                clicker.closeInventory();
                plugin.getInventoryManager().openGUI(new ChecksGUI(plugin), clicker);
            }));

        super.decorate(player);
    }

    private ItemStack createInfoItem() {
        ItemStack item = XMaterial.PAPER.parseItem();

        if (item == null) {
            item = new ItemStack(org.bukkit.Material.PAPER);
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&b" + checkType.getDisplayName() + " &7Information"));

            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Category: &f" + checkType.getCategory()));
            // Uses ConfigManager's cached value, so edits to the file appear only after the next
            // loadConfig.
            lore.add(MessageUtil.color("&7Max Violations: &f" + plugin.getConfigManager().getMaxViolations(checkType)));
            lore.add("");
            lore.add(MessageUtil.color("&7Punishments:"));

            // The punishments map is a HashMap, so levels are listed in no guaranteed order rather
            // than sorted by level. An empty map adds no lines under the heading.
            plugin.getConfigManager().getPunishments(checkType).forEach((vl, cmd) ->
                lore.add(MessageUtil.color("  &eVL " + vl + ": &f" + cmd)));

            meta.setLore(lore);
            item.setItemMeta(meta);
        }

        return item;
    }

    private ItemStack createBackItem() {
        ItemStack item = XMaterial.ARROW.parseItem();

        if (item == null) {
            item = new ItemStack(org.bukkit.Material.ARROW);
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&7« Back"));
            item.setItemMeta(meta);
        }

        return item;
    }
}
