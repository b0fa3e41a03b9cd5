/*
 * Flags players who mine a large share of tracked ores. Each mined block is recorded in PlayerData
 * and counted, and blocks whose material name is in the configured tracked-ores list also raise an
 * ore counter. Once sample-blocks blocks have been counted, the ore share is compared with
 * ore-ratio-threshold, and both counters are reset to start a new sample.
 */
package com.melronia.plugin.check.impl;

import com.melronia.plugin.MelroNia;
import com.melronia.plugin.check.Check;
import com.melronia.plugin.check.CheckType;
import com.melronia.plugin.data.PlayerData;
import com.melronia.plugin.libs.com.cryptomorin.xseries.XMaterial;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Detects XRay usage.
 */
public class XRayCheck extends Check {
    
    public XRayCheck(MelroNia plugin) {
        super(plugin, CheckType.XRAY);
    }
    
    public void checkMining(Player player, Block block) {
        if (!shouldCheck(player)) {
            return;
        }
        
        // The block type is turned into an XMaterial name so it can be compared with the names in
        // the tracked-ores list.
        XMaterial blockType = XMaterial.matchXMaterial(block.getType());
        List<String> trackedOres = plugin.getConfigManager().getCheckStringList(checkType, "tracked-ores");
        
        PlayerData data = plugin.getDataManager().getPlayerData(player);
        data.addMinedBlock(blockType.name());
        
        if (trackedOres.contains(blockType.name())) {
            data.setOresMinedRecently(data.getOresMinedRecently() + 1);
        }
        
        data.setBlocksMinedRecently(data.getBlocksMinedRecently() + 1);
        
        // Check ore ratio
        int sampleSize = plugin.getConfigManager().getCheckInt(checkType, "sample-blocks", 50);
        
        // The ratio is judged only on full samples, so early lucky finds cannot trigger a flag.
        if (data.getBlocksMinedRecently() >= sampleSize) {
            double oreRatio = (double) data.getOresMinedRecently() / data.getBlocksMinedRecently();
            double oreRatioThreshold = plugin.getConfigManager().getCheckDouble(checkType, "ore-ratio-threshold", 0.45);
            
            if (oreRatio > oreRatioThreshold) {
                // A flag needs a ratio above the threshold, so this value is over 1 and the cap
                // makes it 1.0; for example, 30 ores in 50 blocks gives 0.6 / 0.45 = 1.33, capped
                // to 1.0.
                double confidence = Math.min(1.0, oreRatio / oreRatioThreshold);
                flag(player, "Suspicious ore ratio: " + String.format("%.2f", oreRatio), confidence);
            }
            
            // Reset counters
            data.setBlocksMinedRecently(0);
            // Both counters reset after every full sample, flagged or not, so samples never
            // overlap.
            data.setOresMinedRecently(0);
        }
    }
}
