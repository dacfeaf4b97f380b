/*
 * Runs every job in JobsTest through the Fabric part by naming TestHost, then checks the JSON
 * config the part keeps under the test's game folder. itemsShownWithConfig writes a config before
 * a fresh run, because the part reads it at start. It then returns the names of the items the
 * first show drew.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.FabricHost;
import host.JobsTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2868;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

/** The jobs through the Fabric part, and its JSON config. */
class FabricPartTest extends JobsTest {

    /** The Fabric host, plus "options" (opens another screen) and "packets" (the selected-slot packets sent). */
    public static class TestHost extends FabricHost {

        @Override
        protected void command(String[] words) {
            switch (words[0]) {
                case "options" -> client.method_1507(new class_437(class_2561.method_43470("Options")) { });
                // Prints the slot() of each packet in player.field_3944's sent list, cast to
                // class_2868; JobsTest expects "packets [3, 0]" after a drink from hotbar 3.
                case "packets" -> out.println("packets " + player.field_3944.sent.stream().map(packet -> ((class_2868) packet).slot()).toList());
                default -> super.command(words);
            }
        }
    }

    @Override
    protected String hostClass() {
        return TestHost.class.getName();
    }

    private Path configFile() {
        return gameDir.resolve("config/meccha_chmilin-client.json");
    }

    private List<String> itemsShownWithConfig(String json) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), json);
        String show = shows(run(POTIONS, "give 5 minecraft:potion minecraft:strength", OPEN, "show")).get(0);
        // Host.show indents drawn lines by two spaces, so "  item Potion of Healing at 205,17"
        // becomes "Potion of Healing".
        return show.lines().filter(line -> line.startsWith("  item")).map(line -> line.replaceAll("  item (.*) at .*", "$1")).toList();
    }

    @Test
    void hiddenAndLockedTypesAreWrittenToTheJsonConfig() throws Exception {
        // X hides healing, the type in the hovered top slot; swiftness then moves up under the
        // cursor, so L locks swiftness.
        run(POTIONS, OPEN, "press X", "press L");

        assertEquals("{\"maxSlots\":8,\"disabledPotions\":[\"minecraft:potion|minecraft:healing\"],"
                + "\"lockedPotions\":[\"minecraft:potion|minecraft:swiftness\"]}", Files.readString(configFile()).replaceAll("\\s", ""));
    }

    @Test
    void slotCountComesFromTheConfigWithinTwoToEightAndLockedTypesFillItFirst() throws Exception {
        // Strength is locked, so it takes the top; healing, the first other type by inventory
        // slot, fills the second slot.
        assertEquals(List.of("Potion of Strength", "Potion of Healing"),
                itemsShownWithConfig("{\"maxSlots\": 2, \"lockedPotions\": [\"minecraft:potion|minecraft:strength\"]}"));
        // A maxSlots of 1 is raised to two; 20 is cut to eight, but only three types exist, so
        // three show.
        assertEquals(2, itemsShownWithConfig("{\"maxSlots\": 1}").size());
        assertEquals(3, itemsShownWithConfig("{\"maxSlots\": 20}").size());
    }

    @Test
    void aBrokenConfigFallsBackToTheDefaults() throws Exception {
        // The JSON cannot be parsed, so maxSlots 2 is ignored and all three types show, in
        // inventory-slot order 3, 4, 5.
        assertEquals(List.of("Potion of Healing", "Potion of Swiftness", "Potion of Strength"), itemsShownWithConfig("{\"maxSlots\": 2, broken"));
    }
}
