/*
 * Stand-in for Bukkit's ItemStack: a material and its meta.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy of the item's meta; setItemMeta stores changes. */
    public ItemMeta getItemMeta() {
        return new StandInItemMeta(meta);
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = new StandInItemMeta(meta);
        return true;
    }
}
