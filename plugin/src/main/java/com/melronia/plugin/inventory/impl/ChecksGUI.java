/*
 * Shows one wool icon per check type in a 27-slot menu, lime for enabled and red for disabled,
 * plus a close button. A left click flips the check's enabled flag in the plugin config, saves it,
 * reloads ConfigManager and re-registers the buttons so the icons show the new state. A right
 * click swaps this menu for that check's SettingsGUI. createCheckItem reads the enabled flag from
 * ConfigManager each time it builds an icon.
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

public class ChecksGUI extends InventoryGUI {

    private final MelroNia plugin;

    public ChecksGUI(MelroNia plugin) {
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, MessageUtil.color("&8Aegis &7| &bCheck Management"));
    }

    @Override
    public void decorate(Player player) {
        // Slots 10 to 16 are the middle row. The loop stops at the shorter array, so only the
        // first seven CheckType values get a button.
        int[] checkSlots = {10, 11, 12, 13, 14, 15, 16};
        CheckType[] checks = CheckType.values();

        for (int i = 0; i < checks.length && i < checkSlots.length; i++) {
            CheckType checkType = checks[i];
            int slot = checkSlots[i];

            addButton(slot, new InventoryButton()
                .creator(p -> createCheckItem(checkType))
                .consumer(event -> {
                    Player clicker = (Player) event.getWhoClicked();

                    // A click that is neither left nor right, such as a middle click, does
                    // nothing.
                    if (event.isLeftClick()) {
                        toggleCheck(clicker, checkType);
                    } else if (event.isRightClick()) {
                        clicker.closeInventory();
                        // The current menu is closed before the settings menu for the same check
                        // is opened for the clicker.
                        plugin.getInventoryManager().openGUI(new SettingsGUI(plugin, checkType), clicker);
                    }
                }));
        }

        // Slot 26 is the bottom-right corner of the three-row menu.
        addButton(26, new InventoryButton()
            .creator(p -> createCloseItem())
            .consumer(event -> event.getWhoClicked().closeInventory()));

        super.decorate(player);
    }

    private ItemStack createCheckItem(CheckType checkType) {
        boolean enabled = plugin.getConfigManager().isCheckEnabled(checkType);

        XMaterial iconMaterial = enabled ? XMaterial.LIME_WOOL : XMaterial.RED_WOOL;
        ItemStack item = iconMaterial.parseItem();

        // parseItem can return null when the server has no matching material, so stone is used
        // instead.
        if (item == null) {
            item = new ItemStack(org.bukkit.Material.STONE);
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&b" + checkType.getDisplayName()));

            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Category: &f" + checkType.getCategory()));
            lore.add(MessageUtil.color("&7Status: " + (enabled ? "&aEnabled" : "&cDisabled")));
            lore.add("");
            lore.add(MessageUtil.color("&eLeft-Click &7to toggle"));
            lore.add(MessageUtil.color("&eRight-Click &7for settings"));

            meta.setLore(lore);
            item.setItemMeta(meta);
        }

        return item;
    }

    private ItemStack createCloseItem() {
        ItemStack item = XMaterial.BARRIER.parseItem();

        if (item == null) {
            item = new ItemStack(org.bukkit.Material.STONE);
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&cClose"));
            item.setItemMeta(meta);
        }

        return item;
    }

    private void toggleCheck(Player player, CheckType checkType) {
        boolean currentState = plugin.getConfigManager().isCheckEnabled(checkType);

        // Writes the negated state into the plugin's config object. Saving before loadConfig
        // matters because loadConfig reloads from disk and would otherwise discard this change.
        plugin.getConfig().set(checkType.getConfigPath() + ".enabled", !currentState);
        plugin.saveConfig();
        plugin.getConfigManager().loadConfig();

        // The message reports the new state, so toggling a check that was enabled reads as
        // disabled.
        String status = !currentState ? "&aenabled" : "&cdisabled";
        MessageUtil.sendWithPrefix(player, plugin.getConfigManager().getPrefix(),
            "&7Check &b" + checkType.getDisplayName() + " &7" + status + "&7.");

        // Re-registering the buttons lets their icons pick up the toggled state.
        decorate(player);
    }
}
