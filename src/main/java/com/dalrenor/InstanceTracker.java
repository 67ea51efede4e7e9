/*
 * Keeps per-player state for dungeon instances in memory: kit choice, which upgrade buttons were
 * used, and whether the reward was claimed. Every record lives in one map under a composite string
 * key of world name, instance id and player UUID, so each accessor rebuilds that key and
 * clearInstance drops a whole instance by key prefix. Nothing is persisted; state lasts only as
 * long as this object.
 */
package com.dalrenor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class InstanceTracker {
    private final Map<String, PlayerState> playerStates = new HashMap<>();

    private String buildKey(String worldName, String instanceId, Player player) {
        // Example: world "crypt_ab12cd34", instance "run1" and a player give
        // "crypt_ab12cd34:run1:" followed by the UUID; the same three values always reach the same
        // record.
        return worldName + ":" + instanceId + ":" + player.getUniqueId();
    }

    public void setKitChoice(String worldName, String instanceId, Player player, String kitName) {
        String key = buildKey(worldName, instanceId, player);
        // getOrDefault does not insert, so the put below is what stores a fresh state the first
        // time; kitChosen is set true even when kitName is null.
        PlayerState state = playerStates.getOrDefault(key, new PlayerState());
        state.setKitName(kitName);
        state.setKitChosen(true);
        playerStates.put(key, state);
    }

    public String getKitChoice(String worldName, String instanceId, Player player) {
        String key = buildKey(worldName, instanceId, player);
        PlayerState state = playerStates.get(key);
        return state != null ? state.getKitName() : null;
    }

    public boolean hasChosenKit(String worldName, String instanceId, Player player) {
        String key = buildKey(worldName, instanceId, player);
        PlayerState state = playerStates.get(key);
        return state != null && state.isKitChosen();
    }

    public void markUpgradeUsed(String worldName, String instanceId, Player player, String buttonId) {
        String key = buildKey(worldName, instanceId, player);
        PlayerState state = playerStates.getOrDefault(key, new PlayerState());
        // Upgrade ids are kept in a set, so marking the same button twice has no further effect.
        state.getUsedUpgrades().add(buttonId);
        playerStates.put(key, state);
    }

    public boolean hasUsedUpgrade(String worldName, String instanceId, Player player, String buttonId) {
        String key = buildKey(worldName, instanceId, player);
        PlayerState state = playerStates.get(key);
        return state != null && state.getUsedUpgrades().contains(buttonId);
    }

    public void markRewardClaimed(String worldName, String instanceId, Player player) {
        String key = buildKey(worldName, instanceId, player);
        PlayerState state = playerStates.getOrDefault(key, new PlayerState());
        state.setRewardClaimed(true);
        playerStates.put(key, state);
    }

    public boolean hasClaimedReward(String worldName, String instanceId, Player player) {
        String key = buildKey(worldName, instanceId, player);
        PlayerState state = playerStates.get(key);
        return state != null && state.isRewardClaimed();
    }

    public void clearInstance(String worldName, String instanceId) {
        String prefix = worldName + ":" + instanceId + ":";
        // Removes every player's record for this world and instance through the key set view,
        // which also removes the entries from the map.
        playerStates.keySet().removeIf(key -> key.startsWith(prefix));
    }

    private static class PlayerState {
        private boolean kitChosen = false;
        private String kitName;
        private Set<String> usedUpgrades = new HashSet<>();
        private boolean rewardClaimed = false;

        public boolean isKitChosen() { return kitChosen; }
        public void setKitChosen(boolean kitChosen) { this.kitChosen = kitChosen; }

        public String getKitName() { return kitName; }
        public void setKitName(String kitName) { this.kitName = kitName; }

        public Set<String> getUsedUpgrades() { return usedUpgrades; }

        public boolean isRewardClaimed() { return rewardClaimed; }
        public void setRewardClaimed(boolean rewardClaimed) { this.rewardClaimed = rewardClaimed; }
    }
}
