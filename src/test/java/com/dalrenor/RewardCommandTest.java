/*
 * Starts one server for the whole class and asks for every reward up front. asked holds the
 * immediate replies; given holds what the delayed tasks printed at stop, plus Steve's inventory.
 * Rewards take two forms: a listed one with money, items and commands, or a typed one with type
 * and amount, item or cmd.
 */
package com.dalrenor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardCommandTest {
    private static final String REWARDS = """
            rewards:
              Victory:
                money: 100
                items: [DIAMOND:3]
                commands: [say %player% won]
              coins: {type: MONEY, amount: 50}
              gem: {type: ITEM, item: emerald, qty: 2}
              shout: {type: COMMAND, cmd: say hi %player%}
              junk: {type: ITEM, item: NOT_AN_ITEM}
            """;

    @TempDir
    static Path folder;
    static String asked;
    static String given;

    @BeforeAll
    static void giveRewards() throws Exception {
        Console.write(folder, "rewards.yml", REWARDS);
        Console console = new Console(folder);
        // Names are looked up regardless of case: "victory" finds Victory and "COINS" finds coins.
        asked = console.type("join Steve lobby", "dkitreward Steve victory", "dkitreward Steve COINS", "dkitreward Steve gem",
                "dkitreward Steve shout", "dkitreward Steve junk", "dkitreward Steve nothing");
        // Stops first, so the five-second tasks run before the inventory is printed.
        given = console.stop() + console.type("inv Steve");
    }

    @Test
    void listedRewardGivesMoneyItemsAndCommandFiveSecondsLater() {
        assertTrue(asked.contains("console: Reward 'victory' will be given to Steve in 5 seconds."));
        assertFalse(asked.contains("Dungeon reward received!"));
        assertTrue(given.contains("Vault: deposited 100.0 to Steve, balance 100.0"));
        assertTrue(given.contains("Steve slot 0: DIAMOND x3"));
        // "say" is not a plug-in command, so the server echoes it as console> with %player%
        // replaced.
        assertTrue(given.contains("console> say Steve won"));
    }

    @Test
    void typedRewardsTakeTheirBranch() {
        // Balances add up in order: 100 from victory, then 50.
        assertTrue(given.contains("Vault: deposited 50.0 to Steve, balance 150.0"));
        // The lower-case item name resolves to EMERALD, which goes into slot 1 because the
        // diamonds hold slot 0.
        assertTrue(given.contains("Steve slot 1: EMERALD x2"));
        assertTrue(given.contains("console> say hi Steve"));
    }

    @Test
    void unknownRewardAndInvalidItemAreReported() {
        assertTrue(given.contains("Steve: Reward 'nothing' not found."));
        assertTrue(given.contains("Steve: Invalid reward item: NOT_AN_ITEM"));
    }

    @Test
    void moneyIsSkippedWithoutVault(@TempDir Path otherFolder) throws Exception {
        Console.write(otherFolder, "rewards.yml", REWARDS);
        // Started without an economy service.
        Console console = new Console(otherFolder, false);
        console.type("join Steve lobby", "dkitreward Steve coins");
        assertTrue(console.stop().contains("Steve: Economy is not available, money reward skipped."));
    }
}
