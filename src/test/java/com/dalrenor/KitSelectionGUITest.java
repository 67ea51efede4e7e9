/*
 * Opens the kit menu and clicks it through console lines. "slot" clicks a menu slot and "shift"
 * shift-clicks one of the player's own slots, and the server moves the stack only when the click
 * event is not cancelled.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KitSelectionGUITest {
    @TempDir
    Path folder;

    @Test
    void clickingAKitInTheMenuStoresTheChoice() throws Exception {
        Console console = new Console(folder);
        console.type("join Ann lobby op", "hold Ann IRON_SWORD", "Ann: /dkitsave warrior",
                "join Bob lobby op", "hold Bob BOW", "Bob: /dkitsave archer", "join Steve lobby", "hold Steve DIAMOND");

        // Icons follow save order and show each kit's first item.
        assertEquals("Steve sees Select your kit: [0] IRON_SWORD \"warrior\" [1] BOW \"archer\"\n", console.type("Steve: dkitmenu"));
        // Two kits fill slots 0 and 1 of nine, so slot 4 is empty; slot 0 of Steve's own inventory
        // holds his DIAMOND.
        assertEquals("", console.type("slot Steve 4", "shift Steve 0"), "an empty slot, or one of the player's own, selects nothing");
        assertTrue(console.type("slot Steve 1").contains("Steve: You selected the kit 'archer'."));
        assertTrue(Console.read(folder, "playerkits.yml").contains("kit: archer"));
        String inventory = console.type("inv Steve");
        assertFalse(inventory.contains("BOW"), "the icon can't be taken");
        // The cancelled shift-click left the DIAMOND in Steve's own slot 0.
        assertTrue(inventory.contains("Steve slot 0: DIAMOND"), "nor an item put into the menu");
    }
}
