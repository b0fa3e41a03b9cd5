package com.melronia.plugin.util;

import org.bukkit.entity.Player;

/**
 * Permission constants and utilities
 */
public class PermissionUtil {

    public static final String ADMIN = "aegis.admin";
    public static final String ALERTS = "aegis.alerts";
    public static final String VIOLATIONS = "aegis.violations";
    public static final String RESET = "aegis.reset";
    public static final String RELOAD = "aegis.reload";
    public static final String GUI = "aegis.gui";
    /**
     * Permission node that canBypass tests.
     */
    public static final String BYPASS = "aegis.bypass";

    /**
     * Check if a player has a specific permission
     */
    public static boolean hasPermission(Player player, String permission) {
        return player.hasPermission(permission);
    }

    /**
     * Check if a player can bypass checks
     */
    public static boolean canBypass(Player player) {
        // Same result as hasPermission(player, BYPASS). The player must be non-null.
        return player.hasPermission(BYPASS);
    }
}
