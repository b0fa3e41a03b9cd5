package com.melronia.plugin.data;

import com.melronia.plugin.MelroNia;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Holds the PlayerData of every player seen since startup.
 */
public class DataManager {

    private final MelroNia plugin;
    // Concurrent, because the violation decay task walks it from its own thread.
    private final Map<UUID, PlayerData> playerData;

    public DataManager(MelroNia plugin) {
        this.plugin = plugin;
        this.playerData = new ConcurrentHashMap<>();
    }

    /**
     * Get a player's data, made on first use
     */
    public PlayerData getPlayerData(Player player) {
        return playerData.computeIfAbsent(player.getUniqueId(), PlayerData::new);
    }

    /**
     * Get a player's data, or null for a player never seen
     */
    public PlayerData getPlayerData(UUID uuid) {
        return playerData.get(uuid);
    }

    /**
     * Get the data of every player seen
     */
    public Map<UUID, PlayerData> getAllPlayerData() {
        return playerData;
    }
}
