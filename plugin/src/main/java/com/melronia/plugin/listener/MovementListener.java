/*
 * On every move event, runs the Fly, Speed and NoFall checks in that order. The first two receive
 * the same from and to locations, while NoFall gets only the player. Each cast assumes the check
 * registered under that type is of the matching class; a mismatch would throw on every move.
 */
package com.melronia.plugin.listener;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.check.impl.FlyCheck;
import com.melronia.plugin.check.impl.NoFallCheck;
import com.melronia.plugin.check.impl.SpeedCheck;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Listener for movement events (Fly, Speed, NoFall)
 */
public class MovementListener implements Listener {

    private final MelroNia plugin;

    public MovementListener(MelroNia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        // Fly check
        FlyCheck flyCheck = (FlyCheck) plugin.getCheckManager().getCheck(CheckType.FLY);
        flyCheck.checkMovement(player, event.getFrom(), event.getTo());

        // Speed check
        SpeedCheck speedCheck = (SpeedCheck) plugin.getCheckManager().getCheck(CheckType.SPEED);
        speedCheck.checkMovement(player, event.getFrom(), event.getTo());

        // NoFall check
        NoFallCheck noFallCheck = (NoFallCheck) plugin.getCheckManager().getCheck(CheckType.NOFALL);
        noFallCheck.checkFall(player);
    }
}
