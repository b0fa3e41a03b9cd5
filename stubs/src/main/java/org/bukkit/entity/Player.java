/*
 * Stand-in for Bukkit's Player.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {

    boolean isFlying();

    boolean getAllowFlight();

    boolean isSprinting();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
