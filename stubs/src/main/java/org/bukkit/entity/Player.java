// Stand-in for the Bukkit server API: a player standing in one world, with the block it looks at and the menu on its screen.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID uniqueId;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    private Block targetBlock;
    private Inventory openInventory;

    public Player(String name, World world, boolean op) {
        super(name, op);
        // as an offline-mode server does, so the id stays the same across restarts
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** A stand-in player stays online until the server stops. */
    public boolean isOnline() {
        return true;
    }

    /** The block the console says the player looks at; the player is taken to be in reach. */
    public Block getTargetBlockExact(int maxDistance) {
        return targetBlock;
    }

    public void setTargetBlock(Block targetBlock) {
        this.targetBlock = targetBlock;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println(getName() + " sees " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        System.out.println(getName() + " closes the menu");
    }
}
