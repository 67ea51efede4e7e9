/*
 * Checks that a kit written by hand in kits.yml, as a bare item list in serialized ItemStack form,
 * is given out with armour moved into the armour slots.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KitManagerTest {
    @TempDir
    Path folder;

    @Test
    void kitOfItemsAlonePutsArmourInTheArmourSlots() throws Exception {
        Console.write(folder, "dungeons.yml", "dungeons:\n  crypt:\n    enabled: true\n");
        Console.write(folder, "kits.yml", """
                kits:
                  scout:
                    items:
                    - {==: ItemStack, type: LEATHER_BOOTS}
                    - {==: ItemStack, type: STONE_SWORD}
                    - null
                    - {==: ItemStack, type: IRON_CHESTPLATE}
                    - {==: ItemStack, type: LEATHER_HELMET}
                    - {==: ItemStack, type: ARROW, amount: 8}
                """);
        Console console = new Console(folder);
        console.type("join Ann crypt_ab12cd34 op", "hold Ann DIRT", "Ann: /dkitgive scout");
        // The armour array runs boots, leggings, chestplate, helmet, and leggings are null. The
        // null entry is skipped, so the arrows land in slot 1, not 2. Ann's DIRT is gone.
        assertEquals("""
                Ann armour: [LEATHER_BOOTS, null, IRON_CHESTPLATE, LEATHER_HELMET]
                Ann slot 0: STONE_SWORD
                Ann slot 1: ARROW x8
                Ann off hand: AIR
                """, console.type("inv Ann"));
    }
}
