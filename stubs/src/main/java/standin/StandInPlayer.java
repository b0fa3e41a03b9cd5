/*
 * Stand-in server part (not Bukkit API): a player whose state the console sets. What it is sent
 * is printed and kept, for the console and the tests to read.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private Inventory openInventory;

    Location location;
    boolean onGround = true;
    float fallDistance;
    boolean sprinting;
    boolean flying;
    boolean allowFlight;
    GameMode gameMode = GameMode.SURVIVAL;

    StandInPlayer(StandInServer server, String name, Location location, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.location = location;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public Entity getVehicle() {
        // Always null: this player never rides anything, so Bukkit's vehicle lookup is not
        // modelled.
        return null;
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.stream().anyMatch(given -> server.grants(given, permission));
    }

    @Override
    public void sendMessage(String message) {
        // Colour codes are stripped before keeping and printing, so recorded messages lose the
        // formatting a client would show.
        String text = ChatColor.stripColor(message);
        messages.add(text);
        System.out.println("[to " + name + "] " + text);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored; only the sound is recorded and printed.
        sounds.add(sound);
        System.out.println("[sound " + name + "] " + sound);
    }

    /** Closes the open inventory, then opens this one and fires InventoryOpenEvent. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        Bukkit.getPluginManager().callEvent(new InventoryOpenEvent(this, inventory));
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        Inventory closed = openInventory;
        if (closed != null) {
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    /** The open inventory's view, or null. */
    public InventoryView getOpenInventory() {
        Inventory inventory = openInventory;
        // Null when nothing is open, whereas Bukkit's getOpenInventory always returns a view, the
        // player's own inventory when no other is open.
        return inventory == null ? null : new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }
        };
    }

    /** Clicks a slot of the open inventory; an uncancelled click takes its item out. */
    public void click(int slot, boolean leftClick) {
        Inventory inventory = getOpenInventory().getTopInventory();
        InventoryClickEvent event = new InventoryClickEvent(this, inventory, slot, leftClick);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            inventory.setItem(slot, null);
        }
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<Sound> getSounds() {
        return sounds;
    }
}
