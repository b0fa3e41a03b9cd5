/*
 * Opens the check management and player violations views through /aegis, then reads their items
 * and clicks slots by number. Each check sits at slot 10 plus its CheckType ordinal, so reordering
 * the enum moves every slot asserted here.
 */
package com.melronia.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.melronia.plugin.check.CheckType;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The check management, check settings and player violations views.
 */
class ViewsTest extends PluginTest {

    private static List<String> lore(ItemStack item) {
        // Colours are stripped so the assertions compare plain lore text.
        return item.getItemMeta().getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    @Test
    void checksViewTogglesChecksAndOpensTheirSettings() throws Exception {
        enable();
        run("join Admin aegis.admin", "as Admin aegis gui");
        for (CheckType type : CheckType.values()) {
            ItemStack item = openView("Admin").getItem(10 + type.ordinal());
            assertEquals(Material.LIME_WOOL, item.getType());
            assertEquals(type.getDisplayName(), ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        }
        // Slot 26 holds a barrier item.
        assertEquals(Material.BARRIER, openView("Admin").getItem(26).getType());

        // The click is cancelled, so the redrawn item stays in its slot.
        run("click Admin 12");
        // Slot 12 is FLY, ordinal 2, so a left click turns it red and writes checks.fly.enabled as
        // false to the file on disk.
        assertEquals(Material.RED_WOOL, openView("Admin").getItem(12).getType());
        assertFalse(YamlConfiguration.loadConfiguration(configFile()).getBoolean("checks.fly.enabled", true));

        // A right click on slot 13, Speed, opens its settings view, whose slot 13 lists the
        // category, the maximum violations and each punishment by level.
        run("click Admin 13 right");
        assertEquals(List.of("Category: Movement", "Max Violations: 10", "", "Punishments:",
                "  VL 10: kick {player} Unfair advantage ({check})"), lore(openView("Admin").getItem(13)));
        // Slot 18 of the settings view leads back to the check management view.
        run("click Admin 18");
        assertEquals("Aegis | Check Management", ChatColor.stripColor(openView("Admin").getTitle()));
    }

    @Test
    void violationsViewShowsEachCheckOrSaysThereIsNoData() throws Exception {
        enable();
        run("join Admin aegis.admin", "join Steve", "join Bob", "move Steve 1.5 64 0",
                "as Admin aegis violations Steve");
        // Slot 13 is Speed, flagged once by the 1.5-block move, so its pane is red; slot 10,
        // KillAura, has no violations and shows green.
        ItemStack speed = openView("Admin").getItem(13);
        assertEquals(Material.RED_STAINED_GLASS_PANE, speed.getType());
        assertEquals(List.of("Violations: 1", "Confidence: 100.0%"), lore(speed).subList(0, 2));
        assertEquals(Material.GREEN_STAINED_GLASS_PANE, openView("Admin").getItem(10).getType());

        // Nothing has flagged Bob, so no data was made for him, and the view answers in chat
        // instead of opening.
        run("as Admin aegis violations Bob");
        assertEquals("No data found for this player.", lastMessage("Admin"));
        assertNull(player("Admin").getOpenInventory());
    }
}
