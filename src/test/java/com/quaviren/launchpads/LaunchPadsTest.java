/*
 * Runs the plug-in end to end against the stub server and checks console text and the saved
 * launchpads.yml. Each test gets a fresh server that writes into its own temporary plugins folder
 * and a byte buffer. Setup places a stone plate at 10 64 -3 and makes Steve an op standing on it,
 * and every test builds on that. Console lines go in through run, which returns only the text
 * those lines printed.
 */
package com.quaviren.launchpads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in through the stand-in server as its main does, then drives console lines.
 */
class LaunchPadsTest {
    /**
     * JUnit makes a new empty folder for each test, so no pad file carries over from one test to
     * the next.
     */
    @TempDir
    File plugins;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Path dataFile;

    @BeforeEach
    void start() throws Exception {
        server = new Server(plugins, new PrintStream(output, true));
        server.start();
        // This is the plug-in's data folder under plugins, which the server names after
        // plugin.yml's name, and start has already written the file.
        dataFile = plugins.toPath().resolve("LaunchPads/launchpads.yml");
        // With only three numbers, tp leaves yaw and pitch at 0, so Steve looks level along +z
        // while standing in the plate's block.
        run("setblock 10 64 -3 stone_pressure_plate", "op Steve", "tp Steve 10 64 -3");
    }

    /** Runs the lines and returns what they printed. */
    private String run(String... lines) {
        // The buffer size before the lines marks where their text starts, so output from setup and
        // earlier calls is left out.
        int from = output.size();
        for (String line : lines) server.run(line);
        return output.toString().substring(from);
    }

    @Test
    void startCreatesTheFileAndStopLogs() throws Exception {
        assertEquals("launchpads: {}\n", Files.readString(dataFile));
        server.stop();
        assertTrue(output.toString().contains("[LaunchPads] LaunchPads enabled.\n[LaunchPads] LaunchPads disabled."));
    }

    @Test
    void setStoresThePadStoodOnOrLookedAt() throws Exception {
        assertTrue(run("as Steve launch set").contains("[Steve] Successfully set launch pad at world (10, 64, -3) [v: 1.5, h: 2.0]!"));
        assertTrue(Files.readString(dataFile).contains("world,10,64,-3:\n    vertical-power: 1.5\n    horizontal-power: 2.0\n"
                + "    sound: ENTITY_FIREWORK_ROCKET_LAUNCH\n    particle: EXPLOSION"));
        // With pitch 90 Steve looks straight down from eye height 67.62, and the target walk
        // passes air until it reaches the plate at y 64. This covers the looked-at case and shows
        // the names stored uppercased and 3 stored as 3.0.
        run("tp Steve 10.5 66 -2.5 0 90", "as Steve launch set 2.5 3 block_anvil_land flame");
        assertTrue(Files.readString(dataFile).contains("vertical-power: 2.5\n    horizontal-power: 3.0\n    sound: BLOCK_ANVIL_LAND\n    particle: FLAME"));
    }

    @Test
    void setIsRefusedWithoutAPlayerAPlateOrNumbers() throws Exception {
        // A console line without as has no player behind it.
        assertTrue(run("launch set").contains("Only players can set launch pads."));
        assertTrue(run("as Steve launch set abc").contains("Invalid vertical power value."));
        assertTrue(run("as Steve launch set 1 x").contains("Invalid horizontal power value."));
        // At 0 64 0 there is only air underfoot and along a level facing; after all four refusals
        // the file still holds no pads.
        assertTrue(run("tp Steve 0 64 0", "as Steve launch set").contains("You must be standing on or looking at a pressure plate!"));
        assertEquals("launchpads: {}\n", Files.readString(dataFile));
    }

    @Test
    void listAndRemove() throws Exception {
        assertTrue(run("launch list").contains("No launch pads registered."));
        assertTrue(run("as Steve launch set 2 3", "launch list").contains("Registered Launch Pads (1):\n"
                + "- world,10,64,-3: vertical=2.0, horizontal=3.0, sound=ENTITY_FIREWORK_ROCKET_LAUNCH"));
        assertTrue(run("as Steve launch remove").contains("Launch pad removed successfully!"));
        assertEquals("launchpads: {}\n", Files.readString(dataFile));
        assertTrue(run("as Steve launch remove").contains("No launch pad found at this location."));
    }

    @Test
    void reloadReadsHandEdits() throws Exception {
        // World is listed lower-case, the missing horizontal-power falls back to 2.0, and broken
        // is skipped because it is not a section, so one pad remains.
        Files.writeString(dataFile, "launchpads:\n  World,1,2,3:\n    vertical-power: 4\n  broken: 5\n");
        assertTrue(run("launch reload", "launch list").contains("Registered Launch Pads (1):\n"
                + "- world,1,2,3: vertical=4.0, horizontal=2.0, sound=ENTITY_FIREWORK_ROCKET_LAUNCH"));
    }

    @Test
    void usageTabCompletionAndPermission() {
        assertTrue(run("launch").contains("LaunchPad Commands:"));
        assertTrue(run("launch fly").contains("/launch reload"));
        // RE matches both subcommands that start with re, whatever the case. The tab line keeps
        // its trailing empty word, so the second line completes the horizontal power.
        assertEquals("[remove, reload]\n[2.0, 3.0, 4.0]\n", run("tab Steve launch RE", "tab Steve launch set 1 "));
        // Bob is created on first use without op, and the stub gives a non-op no permissions, so
        // both the command and the completion are refused.
        assertEquals("[Bob] You do not have permission to use this command.\n[]\n", run("as Bob launch list", "tab Bob launch "));
    }

    @Test
    void steppingOnAPadLaunches() {
        // No pad is registered yet, so the listener returns before it sets any velocity.
        assertEquals("Steve velocity 0.0,0.0,0.0\n", run("step Steve"));
        String out = run("as Steve launch set 2 3", "step Steve");
        assertTrue(out.contains("sound ENTITY_FIREWORK_ROCKET_LAUNCH for Steve\nparticle EXPLOSION"));
        // Yaw 0 and pitch 0 give the direction (-0.0, -0.0, 1.0). Times horizontal 3 this is
        // (-0.0, -0.0, 3.0), and setting Y to vertical 2 gives -0.0,2.0,3.0. The negative zero
        // comes from -sin(0).
        assertTrue(out.endsWith("Steve velocity -0.0,2.0,3.0\n"));
    }

    @Test
    void anUnknownSoundStillLaunches() {
        String out = run("as Steve launch set 2 3 nosuch", "step Steve");
        assertFalse(out.contains("sound"));
        // The unknown name skips only the sound. The particle still spawns 20 times at Steve's
        // position, and the velocity is the same as with a known sound.
        assertTrue(out.endsWith("particle EXPLOSION x20 at 10.0,64.0,-3.0\nSteve velocity -0.0,2.0,3.0\n"));
    }
}
