// Stand-in for Vault's economy: an in-memory one that prints each deposit and the new balance.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public void depositPlayer(Player player, double amount) {
        double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
        System.out.println("Vault: deposited " + amount + " to " + player.getName() + ", balance " + balance);
    }
}
