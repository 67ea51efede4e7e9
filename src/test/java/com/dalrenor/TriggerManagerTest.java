/*
 * Checks that trigger blocks set with /dkittrigger persist across a restart on the same folder. A
 * click on one then gives its kit, or raises an enchantment once.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TriggerManagerTest {
    @TempDir
    Path folder;

    @Test
    void triggerBlocksSurviveARestartAndGiveTheirKitOrOneUpgrade() throws Exception {
        Console console = new Console(folder);
        console.type("join Ann crypt_ab12cd34 op", "hold Ann IRON_SWORD", "Ann: /dkitsave warrior");
        // Nothing has been looked at yet, so there is no target block.
        assertEquals("Ann: Look at a block to set as trigger.\n", console.type("Ann: /dkittrigger warrior"));
        assertEquals("Ann: Trigger set for action 'warrior' at 10,64,-5\n", console.type("look Ann 10 64 -5", "Ann: /dkittrigger Warrior"));
        console.type("look Ann 1 2 3", "Ann: /dkittrigger upgrade");
        // Stopping disables the plug-in before the second server reads the same folder.
        console.stop();

        console = new Console(folder);
        console.type("join Steve crypt_ab12cd34", "hold Steve DIAMOND_SWORD sharpness=1");
        // sharpness goes from 1 to 2.
        assertTrue(console.type("click Steve 1 2 3", "inv Steve").contains("Steve slot 0: DIAMOND_SWORD sharpness=2"));
        // Two more clicks give no further upgrade and print the refusal only once.
        assertEquals("Steve: You have already used this upgrade station!\n", console.type("click Steve 1 2 3", "click Steve 1 2 3"));
        // The trailing newline proves the warrior kit's sword carries no enchantment.
        assertTrue(console.type("click Steve 10 64 -5", "inv Steve").contains("Steve slot 0: IRON_SWORD\n"));
    }
}
