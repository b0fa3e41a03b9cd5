/*
 * Stand-in for Bukkit's InventoryCloseEvent.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {

    /**
     * Takes the player and inventory directly, whereas Bukkit builds this event from an
     * InventoryView.
     */
    public InventoryCloseEvent(HumanEntity player, Inventory inventory) {
        super(player, inventory);
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
