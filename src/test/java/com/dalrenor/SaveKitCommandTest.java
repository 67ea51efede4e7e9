/*
 * Checks that /dkitsave writes a player's whole inventory to kits.yml, and that the kit comes back
 * unchanged for another player after a reload.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveKitCommandTest {
    @TempDir
    Path folder;

    @Test
    void savedKitIsGivenBackTheSameAfterAReload() throws Exception {
        Console.write(folder, "dungeons.yml", "dungeons:\n  crypt:\n    enabled: true\n");
        Console console = new Console(folder);
        // held records Ann's printed inventory, enchantment, amount and off-hand included.
        String held = console.type("join Ann lobby op", "hold Ann IRON_SWORD sharpness=2", "hold Ann BREAD 5",
                "hold Ann IRON_HELMET", "hold Ann IRON_BOOTS", "offhand Ann SHIELD", "inv Ann");

        assertEquals("Ann: Kit 'warrior' saved successfully.\n", console.type("Ann: /dkitsave Warrior"));
        String file = Console.read(folder, "kits.yml");
        // Enchantment levels are stored, and empty slots appear as null list entries.
        assertTrue(file.contains("warrior:") && file.contains("sharpness: 2") && file.contains("- null"));

        console.type("dkitreload", "join Bob crypt_ab12cd34 op", "Bob: /dkitgive warrior");
        // Swapping the names makes the two printouts match line for line.
        assertEquals(held.replace("Ann", "Bob"), console.type("inv Bob"));
        assertEquals("Ann: Usage: /dkitsave <kitname>\n", console.type("Ann: /dkitsave"));
    }
}
