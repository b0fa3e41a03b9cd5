/*
 * Stand-in for Bukkit's Sound, an enum as in Minecraft 1.20: a few of its sounds.
 */
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BELL,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_PLAYER_LEVELUP,
    UI_BUTTON_CLICK
}
