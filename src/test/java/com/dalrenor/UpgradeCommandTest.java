/*
 * Checks that /dkitupgrade raises an enchantment on a held item by one level. A button is used up
 * once per player per world, and a failed attempt does not use it up.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpgradeCommandTest {
    @TempDir
    Path folder;

    @Test
    void upgradeRaisesAnEnchantmentOnceAndThePlayerKeepsIt() throws Exception {
        Console console = new Console(folder);
        console.type("join Ann crypt_ab12cd34 op", "hold Ann IRON_SWORD sharpness=2");
        // sharpness 2 goes to 3.
        assertEquals("Ann: Upgrade applied: IRON_SWORD upgraded: sharpness 3\n", console.type("Ann: /dkitupgrade b1"));
        assertTrue(console.type("inv Ann").contains("Ann slot 0: IRON_SWORD sharpness=3"));
        assertEquals("Ann: You have already used this upgrade button!\n", console.type("Ann: /dkitupgrade b1"));
        // A different button on the same item goes on to 4.
        assertTrue(console.type("Ann: /dkitupgrade b2").contains("sharpness 4"), "another button");
        // Joining again gives Ann a new world and inventory, and button b1 works there.
        assertTrue(console.type("join Ann tomb_12345678 op", "hold Ann BOW power=1", "Ann: /dkitupgrade b1").contains("power 2"), "another world");
    }

    @Test
    void nothingIsRaisedWithoutAnEnchantedItemOrPastTheMaxLevel() throws Exception {
        Console console = new Console(folder);
        assertEquals("Cy: No enchanted items found to upgrade!\n", console.type("join Cy lobby op", "hold Cy BOW", "Cy: /dkitupgrade b1"));
        // infinity cannot go past level 1, so there is nothing to raise.
        assertEquals("Max: No valid enchantments found to upgrade!\n", console.type("join Max lobby op", "hold Max BOW infinity=1", "Max: /dkitupgrade b1"));
        // The refused attempt above left b1 unused for Max.
        assertTrue(console.type("join Max lobby op", "hold Max IRON_SWORD sharpness=1", "Max: /dkitupgrade b1").contains("sharpness 2"),
                "the button is not used up");
    }
}
