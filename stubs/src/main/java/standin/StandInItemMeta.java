/*
 * Stand-in server part (not Bukkit API): the item meta that ItemStack hands out.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class StandInItemMeta implements ItemMeta {

    private String displayName;
    private List<String> lore;

    /** A copy of the given meta, or an empty one for null. */
    public StandInItemMeta(ItemMeta source) {
        if (source != null) {
            displayName = source.getDisplayName();
            setLore(source.getLore());
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }
}
