/*
 * Stand-in for Bukkit's InventoryEvent: an event on one inventory.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Holds the inventory directly; Bukkit's holds an InventoryView.
 */
public abstract class InventoryEvent extends Event {

    protected final HumanEntity player;
    private final Inventory inventory;

    protected InventoryEvent(HumanEntity player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
