package com.melronia.plugin.inventory;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

/**
 * Callbacks for the click, open and close events of one inventory.
 */
public interface InventoryHandler {

    /**
     * Called when a player clicks in the inventory
     */
    void onClick(InventoryClickEvent event);

    /**
     * Called when the inventory is opened
     */
    void onOpen(InventoryOpenEvent event);

    /**
     * Called when the inventory is closed
     */
    void onClose(InventoryCloseEvent event);
}
