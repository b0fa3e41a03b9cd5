/*
 * Handles /aegis by lowercasing the first argument and looking it up in PERMISSIONS, checking the
 * sender's permission for it, refusing the console for player-only subcommands, and then
 * dispatching in the switch. The violations and reset subcommands both resolve their target
 * through findPlayer, which has already replied when it returns null. Every prefixed reply goes
 * through reply, which reads the prefix from the config on each call. Tab completion walks the
 * same map, so a sender is only offered subcommands they may run, and the list is then narrowed to
 * the word being typed.
 */
package com.melronia.plugin.command;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;
import com.melronia.plugin.inventory.impl.ChecksGUI;
import com.melronia.plugin.inventory.impl.PlayerViolationsGUI;
import com.melronia.plugin.util.MessageUtil;
import com.melronia.plugin.util.PermissionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * The /aegis command and its tab completion.
 */
public class AegisCommand implements CommandExecutor, TabCompleter {

    // Each subcommand with the permission that guards it, in the order the usage lists them.
    private static final Map<String, String> PERMISSIONS = new LinkedHashMap<>();

    static {
        // Keys must be lowercase because onCommand lowercases the typed word before the lookup,
        // and the insertion order is the order tab completion offers them in.
        PERMISSIONS.put("alerts", PermissionUtil.ALERTS);
        PERMISSIONS.put("gui", PermissionUtil.GUI);
        PERMISSIONS.put("violations", PermissionUtil.VIOLATIONS);
        PERMISSIONS.put("reset", PermissionUtil.RESET);
        PERMISSIONS.put("reload", PermissionUtil.RELOAD);
    }

    private final MelroNia plugin;

    public AegisCommand(MelroNia plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments this is the empty string, which is never a key, so a bare /aegis gets
        // the usage, as does an unknown word; "RELOAD" matches because of the lowercasing.
        String subcommand = args.length > 0 ? args[0].toLowerCase() : "";
        if (!PERMISSIONS.containsKey(subcommand)) {
            sendUsage(sender, label);
            return true;
        }

        if (!sender.hasPermission(PERMISSIONS.get(subcommand))) {
            reply(sender, "&cYou do not have permission to do that.");
            return true;
        }

        // Alerts and the views belong to a player; reset and reload also serve the console.
        Player player = sender instanceof Player ? (Player) sender : null;
        // Each case other than reset and reload dereferences player, so this guard is what keeps a
        // console sender from reaching them with null.
        if (player == null && !subcommand.equals("reset") && !subcommand.equals("reload")) {
            reply(sender, "&cOnly players can use /" + label + " " + subcommand + ".");
            return true;
        }

        // Reload is the only key left for the default branch, so a key added to PERMISSIONS
        // without its own case would silently reload the config.
        switch (subcommand) {
            case "alerts":
                plugin.getAlertManager().toggleAlerts(player);
                break;
            case "gui":
                plugin.getInventoryManager().openGUI(new ChecksGUI(plugin), player);
                break;
            case "violations":
                Player target = findPlayer(sender, args);
                if (target != null) {
                    plugin.getInventoryManager().openGUI(
                            new PlayerViolationsGUI(plugin, target.getUniqueId(), target.getName()), player);
                }
                break;
            case "reset":
                reset(sender, args);
                break;
            default:
                // The reply comes after the reload, so it already carries the new prefix; the test
                // that edits the prefix to "&a[Edited]" expects "[Edited] Configuration
                // reloaded.".
                plugin.getConfigManager().loadConfig();
                reply(sender, "&7Configuration reloaded.");
        }
        // Returning true for every path keeps Bukkit from also printing the command's usage text
        // from plugin.yml.
        return true;
    }

    /**
     * Reset all of a player's violations, or one check's
     */
    private void reset(CommandSender sender, String[] args) {
        Player target = findPlayer(sender, args);
        if (target == null) {
            return;
        }

        // The Player overload creates data on first use, so resetting a player who was never
        // flagged still succeeds.
        PlayerData data = plugin.getDataManager().getPlayerData(target);
        // args[0] is "reset" and args[1] is the player, so with fewer than three arguments no
        // check was named and every check is cleared.
        if (args.length < 3) {
            data.resetAllViolations();
            reply(sender, "&7Reset all violations of &b" + target.getName() + "&7.");
            return;
        }

        for (CheckType type : CheckType.values()) {
            // This compares against the constant name, ignoring case, so "speed" resolves to
            // SPEED; the display names offered by tab completion, such as "KillAura", only resolve
            // because each one equals its constant name when case is ignored.
            if (type.name().equalsIgnoreCase(args[2])) {
                data.resetViolations(type);
                reply(sender, "&7Reset &b" + type.getDisplayName() + " &7violations of &b" + target.getName() + "&7.");
                return;
            }
        }
        reply(sender, "&cUnknown check: " + args[2]);
    }

    /**
     * The online player named by the second argument, or null after telling the sender
     */
    private Player findPlayer(CommandSender sender, String[] args) {
        // Bukkit.getPlayer only finds online players; a missing argument and an unknown name get
        // different messages.
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        if (target == null) {
            reply(sender, args.length > 1 ? "&cPlayer not found: " + args[1] : "&cName a player.");
        }
        return target;
    }

    /**
     * Only the heading carries the prefix; the command lines under it are sent bare.
     */
    private void sendUsage(CommandSender sender, String label) {
        reply(sender, "&7Usage:");
        MessageUtil.send(sender, "&b/" + label + " alerts &7- toggle alerts");
        MessageUtil.send(sender, "&b/" + label + " gui &7- manage checks");
        MessageUtil.send(sender, "&b/" + label + " violations <player> &7- view a player's violations");
        MessageUtil.send(sender, "&b/" + label + " reset <player> [check] &7- reset violations");
        MessageUtil.send(sender, "&b/" + label + " reload &7- reload the configuration");
    }

    private void reply(CommandSender sender, String message) {
        MessageUtil.sendWithPrefix(sender, plugin.getConfigManager().getPrefix(), message);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        // This is read before the length is checked; when "aegis " has just been typed, the array
        // holds a single empty string, so every allowed subcommand survives the filter below.
        String subcommand = args[0].toLowerCase();

        if (args.length == 1) {
            PERMISSIONS.forEach((name, permission) -> {
                if (sender.hasPermission(permission)) {
                    options.add(name);
                }
            });
        } else if (args.length == 2 && (subcommand.equals("violations") || subcommand.equals("reset"))) {
            // Every online player is offered, whether or not they have any recorded data.
            Bukkit.getOnlinePlayers().forEach(player -> options.add(player.getName()));
        } else if (args.length == 3 && subcommand.equals("reset")) {
            for (CheckType type : CheckType.values()) {
                options.add(type.getDisplayName());
            }
        }

        // Keep what starts with the word being typed.
        String typed = args[args.length - 1].toLowerCase();
        // The comparison ignores case on both sides, so "re" keeps reset and reload, "st" keeps
        // "Steve", and "k" keeps "KillAura".
        options.removeIf(option -> !option.toLowerCase().startsWith(typed));
        return options;
    }
}
