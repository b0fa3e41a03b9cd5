/*
 * Stand-in for Bukkit's HumanEntity.
 */
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends Entity {

    GameMode getGameMode();

    void closeInventory();

    InventoryView openInventory(Inventory inventory);
}
