/*
 * Routes Bukkit combat and click events into three anti-cheat checks. When a player deals damage,
 * the KillAura, Reach and AutoClicker checks all receive the attacker, and the first two also
 * receive the target. Any non-physical interaction feeds only the AutoClicker check. Each check is
 * fetched from the plugin's check manager on every event and cast to its concrete class, so the
 * manager must register that class under the matching type.
 */
package com.melronia.plugin.listener;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.check.impl.AutoClickerCheck;
import com.melronia.plugin.check.impl.KillAuraCheck;
import com.melronia.plugin.check.impl.ReachCheck;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Listener for combat-related events (KillAura, Reach, AutoClicker)
 */
public class CombatListener implements Listener {

    private final MelroNia plugin;

    public CombatListener(MelroNia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only direct player hits are examined. For an arrow or other projectile the damager is
        // the projectile itself, so those events return here along with mob damage.
        if (!(event.getDamager() instanceof Player)) {
            return;
        }

        Player attacker = (Player) event.getDamager();
        Entity target = event.getEntity();

        // KillAura check
        KillAuraCheck killAuraCheck = (KillAuraCheck) plugin.getCheckManager().getCheck(CheckType.KILLAURA);
        killAuraCheck.checkAttack(attacker, target);

        // Reach check
        ReachCheck reachCheck = (ReachCheck) plugin.getCheckManager().getCheck(CheckType.REACH);
        reachCheck.checkReach(attacker, target);

        // AutoClicker check
        AutoClickerCheck autoClickerCheck = (AutoClickerCheck) plugin.getCheckManager().getCheck(CheckType.AUTOCLICKER);
        // A landed hit also counts as a click, so the AutoClicker check sees clicks from hits as
        // well as from interactions.
        autoClickerCheck.checkClick(attacker);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Physical actions such as trampling or pressure plates are not clicks.
        if (event.getAction() == Action.PHYSICAL) {
            return;
        }
        Player player = event.getPlayer();

        // AutoClicker check
        AutoClickerCheck autoClickerCheck = (AutoClickerCheck) plugin.getCheckManager().getCheck(CheckType.AUTOCLICKER);
        // Left or right clicks on air or on a block count as clicks here.
        autoClickerCheck.checkClick(player);
    }
}
