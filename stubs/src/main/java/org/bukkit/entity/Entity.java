/*
 * Stand-in for Bukkit's Entity.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {

    Location getLocation();

    Entity getVehicle();

    UUID getUniqueId();

    boolean isOnGround();

    float getFallDistance();
}
