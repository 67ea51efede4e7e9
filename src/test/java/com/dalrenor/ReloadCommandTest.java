/*
 * Checks that edits made to the data files while the server runs take effect only after
 * dkitreload.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReloadCommandTest {
    @TempDir
    Path folder;

    @Test
    void reloadUsesTheFilesAsEditedOnDisk() throws Exception {
        Console console = new Console(folder);
        // Zed joins before the files below exist on disk with these contents.
        console.type("join Zed crypt_ab12cd34");
        Console.write(folder, "dungeons.yml", "dungeons:\n  crypt:\n    enabled: true\n");
        Console.write(folder, "kits.yml", "kits:\n  first:\n    items:\n    - {==: ItemStack, type: BREAD}\n"
                + "  scout:\n    items:\n    - {==: ItemStack, type: BOW}\n");
        // playerkits.yml is keyed by UUID. Zed's stored choice of scout beats "first", the default
        // first kit.
        Console.write(folder, "playerkits.yml", "players:\n  " + Bukkit.getPlayerExact("Zed").getUniqueId() + ":\n    kit: scout\n");
        Console.write(folder, "rewards.yml", "rewards:\n  prize:\n    money: 5\n");
        // Before the reload, the edited files are not in use.
        assertFalse(console.type("dkitgive").contains("received"));

        console.type("dkitreload");
        assertTrue(console.type("dkitgive").contains("Zed: Your kit 'scout' has been applied for this dungeon run!"));
        console.type("dkitreward Zed prize");
        // Rewards are given in a scheduled task, so the coin message appears only when stop waits
        // for pending tasks.
        assertTrue(console.stop().contains("Zed: You received 5 coins!"));
    }
}
