/*
 * Displays a read-only summary of one target player's violations: one glass pane per check type in
 * the middle row, plus a close button. decorate looks the target up by UUID. When no data exists,
 * it messages the viewer, closes the inventory and returns before the base-class decorate runs.
 * Each pane's colour, count, confidence and time since last violation come from the ViolationData
 * captured for that check.
 */
package com.melronia.plugin.inventory.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;
import com.melronia.plugin.data.ViolationData;
import com.melronia.plugin.inventory.InventoryButton;
import com.melronia.plugin.inventory.InventoryGUI;
import com.melronia.plugin.libs.com.cryptomorin.xseries.XMaterial;
import com.melronia.plugin.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerViolationsGUI extends InventoryGUI {

    private final MelroNia plugin;
    private final UUID targetUUID;
    private final String targetName;

    public PlayerViolationsGUI(MelroNia plugin, UUID targetUUID, String targetName) {
        this.plugin = plugin;
        this.targetUUID = targetUUID;
        this.targetName = targetName;
    }

    @Override
    protected Inventory createInventory() {
        return Bukkit.createInventory(null, 27, MessageUtil.color("&8Violations &7| &b" + targetName));
    }

    @Override
    public void decorate(Player player) {
        // Looked up by UUID, so targetName is used only in the title.
        PlayerData data = plugin.getDataManager().getPlayerData(targetUUID);

        if (data == null) {
            MessageUtil.send(player, "&cNo data found for this player.");
            player.closeInventory();
            return;
        }

        int[] slots = {10, 11, 12, 13, 14, 15, 16};
        CheckType[] checks = CheckType.values();

        for (int i = 0; i < checks.length && i < slots.length; i++) {
            CheckType checkType = checks[i];
            int slot = slots[i];
            // The ViolationData object itself is captured by the creator lambda, so the icon reads
            // its fields when it is built rather than copying them here.
            ViolationData violation = data.getViolation(checkType);

            addButton(slot, new InventoryButton()
                .creator(p -> createViolationItem(checkType, violation))
                .consumer(event -> {
                    // No action
                }));
        }

        addButton(26, new InventoryButton()
            .creator(p -> createCloseItem())
            .consumer(event -> event.getWhoClicked().closeInventory()));

        super.decorate(player);
    }

    private ItemStack createViolationItem(CheckType checkType, ViolationData violation) {
        // Any level above zero turns the pane red, and zero shows green.
        XMaterial iconMaterial = violation.getViolationLevel() > 0
            ? XMaterial.RED_STAINED_GLASS_PANE
            : XMaterial.GREEN_STAINED_GLASS_PANE;

        ItemStack item = iconMaterial.parseItem();

        if (item == null) {
            item = new ItemStack(org.bukkit.Material.STONE);
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&b" + checkType.getDisplayName()));

            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Violations: &f" + violation.getViolationLevel()));
            // Confidence is treated as a fraction and shown as a percentage with one decimal; for
            // example, 0.375 becomes 37.5%.
            lore.add(MessageUtil.color("&7Confidence: &f" + String.format("%.1f%%", violation.getConfidence() * 100)));
            // Integer division truncates to whole seconds, so 4900 ms shows 4s. A check that was
            // never incremented shows the time since its ViolationData was created.
            lore.add(MessageUtil.color("&7Last Violation: &f" +
                (System.currentTimeMillis() - violation.getLastViolation()) / 1000 + "s ago"));

            meta.setLore(lore);
            item.setItemMeta(meta);
        }

        return item;
    }

    private ItemStack createCloseItem() {
        ItemStack item = XMaterial.BARRIER.parseItem();

        // Unlike the other menus, the fallback here is a barrier rather than stone.
        if (item == null) {
            item = new ItemStack(org.bukkit.Material.BARRIER);
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&cClose"));
            item.setItemMeta(meta);
        }

        return item;
    }
}
