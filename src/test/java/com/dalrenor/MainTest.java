/*
 * Checks start-up and shut-down, console replies and permission refusals. It also checks that
 * InstanceTracker keeps its state per dungeon, run and player.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir
    Path folder;

    @Test
    void startCreatesTheDataFilesAndEveryCommandAnswersTheConsole() throws Exception {
        Console console = new Console(folder);
        assertTrue(console.started.contains("INFO: [DungeonKits] DungeonKit plugin enabled!"));
        // The plug-in's data folder is named after plugin.yml's name.
        for (String file : List.of("kits.yml", "playerkits.yml", "triggers.yml", "rewards.yml", "dungeons.yml")) {
            assertTrue(Files.exists(folder.resolve("DungeonKits").resolve(file)), file);
        }
        console.type("join Steve lobby");
        // From the console, dkitgive logs each online player's world, dungeon id and whether kits
        // are enabled there. It does not refuse.
        assertEquals("""
                console: Only players can save kits.
                INFO: [DungeonKits] [dkitgive] player=Steve world=lobby dungeonId=lobby enabled=false
                console: Only players can upgrade kits.
                console: Usage: /dkitreward <player> <reward>
                console: DungeonKits configuration reloaded (kits, player kits, dungeons, rewards).
                console: Only players can select kits.
                console: Only players can set triggers.
                """, console.type("dkitsave", "dkitgive", "dkitupgrade", "dkitreward", "dkitreload", "dkitmenu", "dkittrigger"));
        // An empty input ends the main loop at once, so the plug-in is disabled.
        assertTrue(console.stop().contains("DungeonKit plugin disabled!"));
    }

    @Test
    void adminCommandsRefuseAPlayerWithoutThePermission() throws Exception {
        Console console = new Console(folder);
        String refused = console.type("join Steve lobby", "Steve: /dkitsave x", "Steve: /dkitupgrade b1",
                "Steve: /dkitreward Steve x", "Steve: /dkitreload");
        // Counts the refusals with split: four of them give five pieces. The newline after the
        // last one keeps the final piece non-empty, so split keeps it.
        assertEquals(4, refused.split("Steve: You do not have permission to run this command.").length - 1);
        assertEquals("console: Player 'Nobody' is not online.\n", console.type("dkitreward Nobody prize"));
    }

    @Test
    void instanceTrackerKeepsStatePerInstanceAndPlayer() throws Exception {
        // Starting a server sets Bukkit.server, so the plug-in can be looked up below.
        new Console(folder);
        InstanceTracker tracker = ((Main) Bukkit.getPluginManager().getPlugin("DungeonKits")).getInstanceTracker();
        Player steve = new Player("Steve", new World("crypt_ab12cd34"), false);
        Player alex = new Player("Alex", new World("crypt_ab12cd34"), false);
        // run1 holds a choice and an upgrade; run2 holds only a reward claim.
        tracker.setKitChoice("crypt_ab12cd34", "run1", steve, "archer");
        tracker.markUpgradeUsed("crypt_ab12cd34", "run1", steve, "b1");
        tracker.markRewardClaimed("crypt_ab12cd34", "run2", steve);

        assertEquals("archer", tracker.getKitChoice("crypt_ab12cd34", "run1", steve));
        // Another player's entry and another run's entry stay separate.
        assertFalse(tracker.hasChosenKit("crypt_ab12cd34", "run1", alex));
        assertFalse(tracker.hasChosenKit("crypt_ab12cd34", "run2", steve));
        assertTrue(tracker.hasUsedUpgrade("crypt_ab12cd34", "run1", steve, "b1"));
        assertFalse(tracker.hasUsedUpgrade("crypt_ab12cd34", "run1", steve, "b2"));
        // The claim belongs to run2 only.
        assertFalse(tracker.hasClaimedReward("crypt_ab12cd34", "run1", steve));

        // Clears run1 alone; run2's claim survives.
        tracker.clearInstance("crypt_ab12cd34", "run1");
        assertFalse(tracker.hasChosenKit("crypt_ab12cd34", "run1", steve));
        assertFalse(tracker.hasUsedUpgrade("crypt_ab12cd34", "run1", steve, "b1"));
        assertTrue(tracker.hasClaimedReward("crypt_ab12cd34", "run2", steve));
    }
}
