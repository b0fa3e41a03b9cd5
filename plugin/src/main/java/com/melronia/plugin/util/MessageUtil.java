package com.melronia.plugin.util;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Colours and sends messages.
 */
public class MessageUtil {

    /**
     * Turn & colour codes into Bukkit's
     */
    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Colour and send a message
     */
    public static void send(CommandSender sender, String message) {
        sender.sendMessage(color(message));
    }

    /**
     * Colour and send a message after the prefix
     */
    public static void sendWithPrefix(CommandSender sender, String prefix, String message) {
        send(sender, prefix + " " + message);
    }
}
