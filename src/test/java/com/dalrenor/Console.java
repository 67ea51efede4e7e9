package com.dalrenor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;

/** Test helper: the stand-in server with the plug-in, in a folder of the test's; each call returns what it printed. */
final class Console {
    private Server server;
    final String started;

    Console(Path pluginsFolder, boolean vault) throws Exception {
        // Holds what was printed while the plug-in was loaded and enabled.
        started = capture(() -> server = new Server(pluginsFolder.toFile(), vault));
    }

    Console(Path pluginsFolder) throws Exception {
        this(pluginsFolder, true);
    }

    /** Console lines, as typed at the server's console. */
    String type(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) server.consoleLine(line);
        });
    }

    /** The end of input: the server waits for the scheduled tasks and disables the plug-in. */
    String stop() throws Exception {
        // Empty input ends at once, so the run only runs the tasks still scheduled and disables
        // the plug-in. Typing still works afterwards, for instance to print an inventory.
        return capture(() -> server.run(InputStream.nullInputStream()));
    }

    /**
     * The plug-in's data folder. Call this before the Console is built, so the files are read at
     * start.
     */
    static void write(Path pluginsFolder, String file, String text) throws Exception {
        Files.createDirectories(pluginsFolder.resolve("DungeonKits"));
        Files.writeString(pluginsFolder.resolve("DungeonKits").resolve(file), text);
    }

    static String read(Path pluginsFolder, String file) throws Exception {
        return Files.readString(pluginsFolder.resolve("DungeonKits").resolve(file));
    }

    private interface Action {
        void run() throws Exception;
    }

    /**
     * Restores System.out even when the action throws. Line separators become \n so expected text
     * matches on any platform.
     */
    private static String capture(Action action) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(stdout);
        }
        return printed.toString().replace(System.lineSeparator(), "\n");
    }
}
