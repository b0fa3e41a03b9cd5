/*
 * Stand-in server part (not Bukkit API): a chest inventory with a title.
 */
package standin;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInInventory implements Inventory {

    private final String title;
    private final ItemStack[] items;

    public StandInInventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    /** The title, then a line for each item: slot, material, display name and lore. */
    public String describe() {
        StringBuilder text = new StringBuilder(ChatColor.stripColor(title));
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                ItemMeta meta = items[slot].getItemMeta();
                text.append("\n  ").append(slot).append(": ").append(items[slot].getType());
                if (meta.getDisplayName() != null) {
                    text.append(' ').append(ChatColor.stripColor(meta.getDisplayName()));
                }
                if (meta.getLore() != null) {
                    meta.getLore().forEach(line -> text.append(" | ").append(ChatColor.stripColor(line)));
                }
            }
        }
        return text.toString();
    }
}
