/*
 * Stand-in for Bukkit's InventoryView: the inventory a player has open.
 */
package org.bukkit.inventory;

public abstract class InventoryView {

    public abstract Inventory getTopInventory();
}
