/*
 * Tracks, per instance id and player UUID, an upgrade level and whether a kit was handed out, in
 * two separate nested in-memory maps that are cleared together per instance, per player or
 * entirely.
 */
package com.dalrenor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceUpgradeTracker {
    private final Map<String, Map<UUID, Integer>> upgrades = new HashMap<>();
    private final Map<String, Map<UUID, Boolean>> kitUsage = new HashMap<>();

    public void setUpgrade(String instanceId, UUID uuid, int level) {
        upgrades.computeIfAbsent(instanceId, k -> new HashMap<>()).put(uuid, level);
    }

    public int getUpgrade(String instanceId, UUID uuid) {
        // A missing instance or player reads as level 0; hasUpgrade is what tells an explicit 0
        // from no entry.
        return upgrades.getOrDefault(instanceId, new HashMap<>()).getOrDefault(uuid, 0);
    }

    public boolean hasUpgrade(String instanceId, UUID uuid) {
        return upgrades.containsKey(instanceId) && upgrades.get(instanceId).containsKey(uuid);
    }

    public void markKitGiven(String instanceId, UUID uuid) {
        kitUsage.computeIfAbsent(instanceId, k -> new HashMap<>()).put(uuid, true);
    }

    public boolean hasKitGiven(String instanceId, UUID uuid) {
        return kitUsage.containsKey(instanceId) && kitUsage.get(instanceId).getOrDefault(uuid, false);
    }

    public void clearInstance(String instanceId) {
        upgrades.remove(instanceId);
        kitUsage.remove(instanceId);
    }

    /**
     * Only removes the player's entries; the instance's inner maps stay, even when left empty.
     */
    public void clearPlayer(String instanceId, UUID uuid) {
        if (upgrades.containsKey(instanceId)) {
            upgrades.get(instanceId).remove(uuid);
        }
        if (kitUsage.containsKey(instanceId)) {
            kitUsage.get(instanceId).remove(uuid);
        }
    }

    public void clearAll() {
        upgrades.clear();
        kitUsage.clear();
    }
}
