/*
 * Runs every job in JobsTest through the NeoForge part by naming TestHost, then checks the TOML
 * config the part writes and reads under the game folder. It also checks that the part still
 * starts when loaded from a jar twice in one process. The jar test rewrites the java.class.path
 * property that Host.runIsolated reads, and restores it afterwards.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.JobsTest;
import host.NeoForgeHost;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;

import org.junit.jupiter.api.Test;

/** The jobs through the NeoForge part, and its TOML config. */
class NeoForgePartTest extends JobsTest {

    /** The NeoForge host, plus "options" (opens another screen) and "packets" (the selected-slot packets sent). */
    public static class TestHost extends NeoForgeHost {

        @Override
        protected void command(String[] words) {
            switch (words[0]) {
                case "options" -> client.setScreen(new Screen(Component.literal("Options")) { });
                // Each packet recorded in the connection's sent list is cast to
                // ServerboundSetCarriedItemPacket and its slot printed, for example "packets [3,
                // 0]".
                case "packets" -> out.println("packets " + player.connection.sent.stream()
                        .map(packet -> ((ServerboundSetCarriedItemPacket) packet).slot()).toList());
                default -> super.command(words);
            }
        }
    }

    @Override
    protected String hostClass() {
        return TestHost.class.getName();
    }

    private Path configFile() {
        return gameDir.resolve("config/meccha_chmilin-client.toml");
    }

    @Test
    void hiddenAndLockedTypesAreWrittenToTheTomlConfig() throws Exception {
        run(POTIONS, OPEN, "press X", "press L");
        String toml = Files.readString(configFile());

        // Each key is checked on its own, so the order of entries and any other text in the file
        // do not matter.
        assertTrue(toml.contains("disabledPotions = [\"minecraft:potion|minecraft:healing\"]"), toml);
        assertTrue(toml.contains("lockedPotions = [\"minecraft:potion|minecraft:swiftness\"]"), toml);
        assertTrue(toml.contains("maxSlots = 8"), toml);
    }

    @Test
    void slotCountComesFromTheConfigAndLockedTypesFillItFirst() throws Exception {
        Files.createDirectories(configFile().getParent());
        // Written before the run, because the part reads the config at start; with strength locked
        // and two slots, strength takes the top and healing, the first other type by slot, the
        // bottom.
        Files.writeString(configFile(), "[radial_menu]\nmaxSlots = 2\nlockedPotions = [\"minecraft:potion|minecraft:strength\"]\n");
        String show = shows(run(POTIONS, "give 5 minecraft:potion minecraft:strength", OPEN, "show")).get(0);

        assertEquals(2, show.lines().filter(line -> line.startsWith("  item")).count(), show);
        assertTrue(show.contains(String.format(TOP_ITEM, "Potion of Strength")) && show.contains(String.format(BOTTOM_ITEM, "Potion of Healing")), show);
    }

    @Test
    void theModJarStartsTwiceInOneProcess() throws Exception {
        Path classes = Path.of(Meccha_chmilin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path jar = gameDir.resolve("meccha_chmilin.jar");
        try (FileSystem zip = FileSystems.newFileSystem(jar, Map.of("create", "true")); Stream<Path> files = Files.walk(classes)) {
            // Files.walk yields the classes folder itself first, hence skip(1); parents come
            // before their children, so each folder exists in the zip before its files are copied.
            for (Path file : files.skip(1).toList()) {
                Files.copy(file, zip.getPath(classes.relativize(file).toString()));
            }
        }
        String classPath = System.getProperty("java.class.path");
        // runIsolated builds its class loader from this property, so both runs load the part from
        // the jar instead of the folder.
        System.setProperty("java.class.path", classPath.replace(classes.toString(), jar.toString()));
        try {
            assertTrue(run("press R", "tick", "show").contains("screen Radial Menu"));
            assertTrue(run("press R", "tick", "show").contains("screen Radial Menu"));
        } finally {
            System.setProperty("java.class.path", classPath);
        }
    }
}
