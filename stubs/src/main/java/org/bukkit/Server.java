// Stand-in for a Minecraft server, which is not rebuilt here. Like a server it reads plugin.yml, loads the
// plug-in with its data folder under plugins/ and its commands, registers Vault's economy (unless started with
// "novault"), enables the plug-in, and then, on one main thread, runs the console lines read from standard
// input and the scheduled tasks. At the end of input it waits for the tasks still scheduled and disables the
// plug-in. Console lines (the README lists them): join, hold, offhand, look, click, slot, shift, inv,
// "<player>: <command>", "console: <command>", or a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    final ServicesManager servicesManager = new ServicesManager();
    final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder, boolean vault) throws ReflectiveOperationException {
        // Each new Server replaces the last one, whereas Bukkit lets its server be set only once.
        // Tests that start a second Console rely on this.
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), ((Map<String, Object>) description.get("commands")).keySet());
        if (vault) {
            Economy economy = new Economy();
            servicesManager.register(Economy.class, economy);
            pluginManager.enablePlugin("Vault", economy);
        }
        pluginManager.enablePlugin(name, plugin);
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("plugins"), !Arrays.asList(args).contains("novault")).run(System.in);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayer(UUID uniqueId) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
    }

    /** The main thread: console lines as they come and each task when it is due; at the end of input, the tasks still scheduled, then the plug-in is disabled. */
    public void run(InputStream input) throws InterruptedException {
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(input)).lines().forEach(line -> lines.add(Optional.of(line)));
            lines.add(Optional.empty());
        });
        reader.setDaemon(true);
        reader.start();
        for (boolean open = true; open || scheduler.hasTasks(); ) {
            Optional<String> line = lines.poll(scheduler.millisToNext(), TimeUnit.MILLISECONDS);
            try {
                scheduler.runDueTasks();
                if (line != null && line.isPresent()) consoleLine(line.get());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            open &= line == null || line.isPresent();
        }
        pluginManager.disablePlugin(plugin);
    }

    public void consoleLine(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].endsWith(":")) {
            String name = words[0].substring(0, words[0].length() - 1);
            dispatchCommand(name.equals("console") ? console : player(name), line.substring(line.indexOf(':') + 1).trim());
            return;
        }
        switch (words[0]) {
            case "join" -> players.put(words[1].toLowerCase(), new Player(words[1], new World(words[2]), words.length > 3 && words[3].equals("op")));
            case "hold" -> player(words[1]).getInventory().addItem(item(words));
            case "offhand" -> player(words[1]).getInventory().setItemInOffHand(item(words));
            case "look" -> player(words[1]).setTargetBlock(block(words));
            case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), block(words)));
            case "slot" -> click(player(words[1]), true, Integer.parseInt(words[2]));
            case "shift" -> click(player(words[1]), false, Integer.parseInt(words[2]));
            case "inv" -> printInventory(player(words[1]));
            default -> dispatchCommand(console, line.trim());
        }
    }

    boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split("\\s+");
        Command command = plugin.getCommand(words[0].toLowerCase());
        // A command the plug-in does not own, such as say, is only printed as "<sender>> <line>"
        // and not run as a real server would run it.
        if (command == null || command.getExecutor() == null) {
            System.out.println(sender.getName() + "> " + commandLine);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Player player(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " has joined");
        return player;
    }

    /** hold <player> <MATERIAL> [amount] [enchantment=level ...] */
    private static ItemStack item(String[] words) {
        boolean amount = words.length > 3 && !words[3].contains("=");
        ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), amount ? Integer.parseInt(words[3]) : 1);
        for (int i = amount ? 4 : 3; i < words.length; i++) {
            String[] enchantment = words[i].split("=");
            item.addEnchantment(Enchantment.valueOf(enchantment[0].toUpperCase()), Integer.parseInt(enchantment[1]));
        }
        return item;
    }

    /** <x> <y> <z> of the player's world */
    private Block block(String[] words) {
        return new Block(player(words[1]).getWorld(), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    /** A click on a slot of the open menu, or a shift-click on one of the player's own inventory, moves its stack to the other. */
    private void click(Player player, boolean inMenu, int slot) {
        Inventory menu = player.getOpenInventory();
        if (menu == null) throw new IllegalStateException(player.getName() + " has no menu open");
        Inventory clicked = inMenu ? menu : player.getInventory();
        ItemStack item = clicked.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(player, clicked, item);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && item != null) {
            clicked.setItem(slot, null);
            (inMenu ? player.getInventory() : menu).addItem(item);
        }
    }

    private void printInventory(Player player) {
        System.out.println(player.getName() + " armour: " + Arrays.toString(player.getInventory().getArmorContents()));
        ItemStack[] storage = player.getInventory().getStorageContents();
        for (int slot = 0; slot < storage.length; slot++) {
            if (storage[slot] != null) System.out.println(player.getName() + " slot " + slot + ": " + storage[slot]);
        }
        System.out.println(player.getName() + " off hand: " + player.getInventory().getItemInOffHand());
    }
}
