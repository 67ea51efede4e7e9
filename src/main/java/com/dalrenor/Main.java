/*
 * Plugin entry point that builds every manager once in onEnable, wires the shared instances into
 * listeners and command executors, and exposes them through getters. The kit manager, preference
 * store and dungeon config are each created once and passed to several consumers, so all of them
 * see the same state. Any exception during startup is logged and the plugin disables itself.
 */
package com.dalrenor;

import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private KitManager kitManager;
    private PlayerKitPreferences kitPreferences;
    private KitSelectionGUI kitSelectionGUI;
    private InstanceUpgradeTracker upgradeTracker;
    private InstanceTracker instanceTracker;
    private UpgradeManager upgradeManager;
    private RewardManager rewardManager;
    private DungeonConfigManager dungeonConfig;
    private TriggerManager triggerManager;

    @Override
    public void onEnable() {
        try {
            // The data folder must exist before PlayerKitPreferences is built, since it creates
            // its file inside it.
            if (!getDataFolder().exists()) getDataFolder().mkdirs();

            // Order matters: kitManager is passed to the upgrade, trigger and GUI managers and
            // dungeonConfig to the reward manager, so each is built before its users.
            this.kitManager = new KitManager(this);
            this.kitPreferences = new PlayerKitPreferences(this);
            this.upgradeTracker = new InstanceUpgradeTracker();
            this.instanceTracker = new InstanceTracker();
            this.upgradeManager = new UpgradeManager(kitManager, upgradeTracker);
            this.dungeonConfig = new DungeonConfigManager(this);
            this.rewardManager = new RewardManager(dungeonConfig, this);
            this.triggerManager = new TriggerManager(kitManager, upgradeManager, this);
            this.kitSelectionGUI = new KitSelectionGUI(kitManager, kitPreferences);

            // The GUI and trigger manager are registered as event listeners as well as being
            // passed to commands.
            getServer().getPluginManager().registerEvents(kitSelectionGUI, this);
            getServer().getPluginManager().registerEvents(triggerManager, this);

            registerCommandSafely("dkitsave", new SaveKitCommand(kitManager));
            registerCommandSafely("dkitgive", new GiveKitCommand(kitManager, kitPreferences, dungeonConfig));
            registerCommandSafely("dkitupgrade", new UpgradeCommand(upgradeManager));
            registerCommandSafely("dkitreward", new RewardCommand(rewardManager));
            registerCommandSafely("dkitreload", new ReloadCommand(kitManager, kitPreferences, dungeonConfig, rewardManager));
            registerCommandSafely("dkitmenu", new MenuCommand(kitSelectionGUI));
            registerCommandSafely("dkittrigger", new TriggerCommand(triggerManager));

            getLogger().info("DungeonKit plugin enabled!");
        } catch (Exception e) {
            getLogger().severe("DungeonKit failed to start: " + e.getMessage());
            e.printStackTrace();
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("DungeonKit plugin disabled!");
    }

    /**
     * getCommand returns null for a name not declared in plugin.yml; that case logs a warning and
     * skips the command instead of throwing, so one missing entry does not abort startup.
     */
    private void registerCommandSafely(String name, CommandExecutor executor) {
        if (getCommand(name) != null) {
            getCommand(name).setExecutor(executor);
        } else {
            getLogger().warning("Command '" + name + "' not found in plugin.yml");
        }
    }

    /**
     * These getters return null for any manager not yet built if onEnable failed partway.
     */
    public KitManager getKitManager() { return kitManager; }
    public PlayerKitPreferences getKitPreferences() { return kitPreferences; }
    public InstanceUpgradeTracker getUpgradeTracker() { return upgradeTracker; }
    public InstanceTracker getInstanceTracker() { return instanceTracker; }
    public UpgradeManager getUpgradeManager() { return upgradeManager; }
    public RewardManager getRewardManager() { return rewardManager; }
    public DungeonConfigManager getDungeonConfig() { return dungeonConfig; }
    public TriggerManager getTriggerManager() { return triggerManager; }
}
