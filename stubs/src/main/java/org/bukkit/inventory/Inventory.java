/*
 * Stand-in for Bukkit's Inventory.
 */
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    void setItem(int index, ItemStack item);

    ItemStack getItem(int index);
}
