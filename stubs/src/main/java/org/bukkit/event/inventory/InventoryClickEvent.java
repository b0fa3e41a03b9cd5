/*
 * Stand-in for Bukkit's InventoryClickEvent: a left or right click on a slot of the top inventory.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {

    private final int slot;
    private final boolean leftClick;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot, boolean leftClick) {
        super(whoClicked, inventory);
        this.slot = slot;
        this.leftClick = leftClick;
    }

    public HumanEntity getWhoClicked() {
        return player;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Equal to getSlot here, since only top-inventory clicks are modelled; in Bukkit they differ
     * for the player's own inventory.
     */
    public int getRawSlot() {
        return slot;
    }

    public boolean isLeftClick() {
        return leftClick;
    }

    public boolean isRightClick() {
        return !leftClick;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
