package com.cymeto.meccha_chmilin.meccha_chmilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.JobsTest;
import host.NeoForgeHost;

import java.nio.file.Files;
import java.nio.file.Path;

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

        assertTrue(toml.contains("disabledPotions = [\"minecraft:potion|minecraft:healing\"]"), toml);
        assertTrue(toml.contains("lockedPotions = [\"minecraft:potion|minecraft:swiftness\"]"), toml);
        assertTrue(toml.contains("maxSlots = 8"), toml);
    }

    @Test
    void slotCountComesFromTheConfigAndLockedTypesFillItFirst() throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), "[radial_menu]\nmaxSlots = 2\nlockedPotions = [\"minecraft:potion|minecraft:strength\"]\n");
        String show = shows(run(POTIONS, "give 5 minecraft:potion minecraft:strength", OPEN, "show")).get(0);

        assertEquals(2, show.lines().filter(line -> line.startsWith("  item")).count(), show);
        assertTrue(show.contains(String.format(TOP_ITEM, "Potion of Strength")) && show.contains(String.format(BOTTOM_ITEM, "Potion of Healing")), show);
    }
}
