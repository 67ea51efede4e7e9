// Stand-in for the Bukkit server API: a player right-clicks a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this event has no action, item or cancel flag.
 */
public class PlayerInteractEvent {
    private final Player player;
    private final Block clickedBlock;

    public PlayerInteractEvent(Player player, Block clickedBlock) {
        this.player = player;
        this.clickedBlock = clickedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }
}
