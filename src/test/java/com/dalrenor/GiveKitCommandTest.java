/*
 * Drives /dkitgive through typed console lines. A player uses it to store a choice; the console
 * uses it to hand kits to players in enabled dungeons, and a player who made no choice gets the
 * first saved kit. The dungeon is the world name before its underscore: tomb_12345678 is "tomb".
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GiveKitCommandTest {
    @TempDir
    Path folder;

    @Test
    void choiceIsStoredAndTheConsoleGivesItInEnabledDungeons() throws Exception {
        // Only crypt is enabled, so the lobby players are left alone.
        Console.write(folder, "dungeons.yml", "dungeons:\n  crypt:\n    enabled: true\n");
        Console console = new Console(folder);
        console.type("join Ann lobby op", "hold Ann IRON_SWORD", "Ann: /dkitsave warrior",
                "join Bob lobby op", "hold Bob BOW", "Bob: /dkitsave archer",
                "join Steve crypt_ab12cd34", "hold Steve DIRT", "join Cy crypt_ab12cd34", "join Alex lobby", "hold Alex DIRT");

        // The choice is stored in lower case.
        assertTrue(console.type("Steve: /dkitgive Archer").contains("Steve: You selected the kit 'archer'."));
        assertTrue(Console.read(folder, "playerkits.yml").contains("kit: archer"));

        String given = console.type("dkitgive", "inv Steve", "inv Cy", "inv Alex");
        // BOW is followed directly by the off-hand line, so Steve's DIRT was replaced, not kept.
        assertTrue(given.contains("Steve slot 0: BOW\nSteve off hand"));
        assertTrue(given.contains("Cy slot 0: IRON_SWORD"), "no choice: the first kit");
        assertTrue(given.contains("Alex slot 0: DIRT"));
        // Alex is in the lobby, so his inventory stays and he gets no message.
        assertFalse(given.contains("Alex: Your kit"));
    }

    @Test
    void refusesOutsideEnabledDungeonsAndWithoutAKitName() throws Exception {
        Console console = new Console(folder);
        // The enabled check refuses the first command, and a missing kit name the second.
        assertEquals("""
                Tim: Kits are not enabled in this dungeon (tomb).
                Tim: Usage: /dkitgive <kitname>
                """, console.type("join Tim tomb_12345678", "Tim: /dkitgive warrior", "Tim: /dkitgive"));
    }
}
