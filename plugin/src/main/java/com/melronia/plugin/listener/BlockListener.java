/*
 * On each block break, fetches the XRay check and passes it the breaking player and the block. The
 * cast assumes the check registered under XRAY is an XRayCheck; anything else would throw on every
 * break.
 */
package com.melronia.plugin.listener;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.check.impl.XRayCheck;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Listener for block events (XRay)
 */
public class BlockListener implements Listener {

    private final MelroNia plugin;

    public BlockListener(MelroNia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // XRay check
        XRayCheck xRayCheck = (XRayCheck) plugin.getCheckManager().getCheck(CheckType.XRAY);
        xRayCheck.checkMining(event.getPlayer(), event.getBlock());
    }
}
