/*
 * Holds the radial potion menu's jobs, shared by each part's test, which supplies only hostClass.
 * Each test joins script lines and runs them through Host.runIsolated in a new class loader
 * against the per-test game folder. It then cuts the output into one piece per show and checks the
 * printed screen, drawn texts and items, messages, slots and selected slot. The GUI is 427 x 240
 * units (854 x 480 at scale 2), so x 213 is its centre column, where the hover point and labels
 * sit.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The potion radial menu's jobs, each run through a part as its host starts it, in a fresh class loader. A part's
 * test names its test host: the part's host, plus "options" (opens another screen) and "packets" (prints the
 * hotbar slots of the selected-slot packets sent).
 */
public abstract class JobsTest {

    /** A stick in hand (hotbar 0), two healing potions in hotbar 3, a swiftness potion in hotbar 4. */
    protected static final String POTIONS = "give 0 minecraft:stick 5\n"
            + "give 3 minecraft:potion minecraft:healing 2\n"
            + "give 4 minecraft:potion minecraft:swiftness";
    /** Holds R for a tick and hovers the top slot. */
    protected static final String OPEN = "press R\ntick\nmouse 213 40";
    protected static final String TOP_ITEM = "item %s at 205,17";
    protected static final String BOTTOM_ITEM = "item %s at 205,207";

    /**
     * A fresh folder per test, so no config carries over between tests; runs within one test share
     * it, which the read-back test relies on.
     */
    @TempDir
    protected Path gameDir;

    protected abstract String hostClass();

    protected String run(String... lines) throws Exception {
        return Host.runIsolated(hostClass(), gameDir, String.join("\n", lines));
    }

    /** Gives one potion of each type, in the inventory slots from firstSlot on. */
    protected static String potions(int firstSlot, String... types) {
        // For example, potions(9, "water", "healing") gives "give 9 minecraft:potion
        // minecraft:water\ngive 10 minecraft:potion minecraft:healing\n"; the trailing newline
        // becomes a blank script line, which Host.run skips.
        StringBuilder potions = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            potions.append("give ").append(firstSlot + i).append(" minecraft:potion minecraft:").append(types[i]).append('\n');
        }
        return potions.toString();
    }

    /** What each show printed, from its screen line on. */
    protected static List<String> shows(String output) {
        // The first piece is what was printed before any show, such as start-up logs, so subList
        // drops it; output with no show yields an empty list.
        List<String> shows = Arrays.asList(output.split("(?m)^screen "));
        return shows.subList(1, shows.size());
    }

    @Test
    void startLogsThenTheTickHandlerOpensTheMenuOnTheRegisteredKey() throws Exception {
        String output = run("press R", "show", "tick", "show");

        assertTrue(output.contains("meccha_chmilin initialized (client-side)"), output);
        // The first show, before any tick, finds no screen; the menu opens only once a tick runs
        // while R is down.
        assertEquals(List.of("none", "Radial Menu"), shows(output).stream().map(show -> show.lines().findFirst().get()).toList());
    }

    @Test
    void holdingROpensTheMenuOncePerPressAndNeverOverAnotherScreen() throws Exception {
        // Clicking the top slot closes the menu; the next tick with R still held must not reopen
        // it, and only a release and a new press do.
        List<String> shows = shows(run(POTIONS, OPEN, "show", "click", "tick", "show", "release R", "tick", "press R", "tick", "show"));
        assertTrue(shows.get(0).startsWith("Radial Menu"), shows.get(0));
        assertTrue(shows.get(1).startsWith("none"), "no reopening while R stays held after a use: " + shows.get(1));
        assertTrue(shows.get(2).startsWith("Radial Menu"), shows.get(2));

        // The "options" command opens a screen titled Options, and holding R over it leaves that
        // screen in place.
        assertTrue(shows(run("options", "press R", "tick", "show")).get(0).startsWith("Options"));
    }

    @Test
    void menuShowsOneSlotPerPotionTypeWithTheHoveredLabelAndTheKeyHint() throws Exception {
        // The healing potions in hotbar 3 and inventory 12 count as one type; the splash healing
        // potion is another.
        String show = shows(run(POTIONS, "give 12 minecraft:potion minecraft:healing", "give 20 minecraft:splash_potion minecraft:healing",
                OPEN, "show")).get(0);

        assertEquals(List.of("item Potion of Healing at 205,17", "item Potion of Swiftness at 287,159", "item Splash Potion of Healing at 123,159"),
                show.lines().filter(line -> line.startsWith("  item")).map(String::trim).toList());
        assertTrue(show.contains("text \"Potion of Healing\" at 213,116"), show);
        assertTrue(show.contains("hover + X to hide  •  hover + L to lock  •  U to unhide all\" at 213,220"), show);
    }

    @Test
    void menuShowsAtMostEightSlots() throws Exception {
        // Nine types from slot 9 on; only the first eight by slot get a place, so leaping, the
        // ninth, is left out.
        String show = shows(run(potions(9, "water", "healing", "swiftness", "strength", "regeneration", "fire_resistance", "night_vision",
                "invisibility", "leaping"), OPEN, "show")).get(0);

        assertEquals(8, show.lines().filter(line -> line.startsWith("  item")).count(), show);
        assertFalse(show.contains("item Potion of Leaping"), show);
    }

    @Test
    void emptyMenuSaysWhetherThereAreNoPotionsOrAllAreHidden() throws Exception {
        assertTrue(run("press R", "tick", "show").contains("text \"No potions available\" at 213,120"));

        String output = run("give 3 minecraft:potion minecraft:healing", OPEN, "press X", "show");
        assertTrue(output.contains("text \"All potions are hidden - press U to unhide\" at 213,120"), output);
    }

    @Test
    void lockedTypeComesFirstAndStaysAsAGreyedSlotWhenNoneIsLeft() throws Exception {
        // Hovering the bottom slot locks swiftness and moves it to the top, and the release at the
        // centre picks nothing. Bread then replaces the swiftness potion in hotbar 4, yet the
        // reopened menu keeps swiftness on top as a "?" slot. Clicking that slot leaves the menu
        // open with hotbar 0 still selected.
        List<String> shows = shows(run(POTIONS, OPEN, "mouse 213 200", "press L", "show",
                "mouse 213 120", "release R", "give 4 minecraft:bread", "tick", "press R", "tick", "mouse 213 40", "show",
                "click", "show"));

        assertTrue(shows.get(0).contains(String.format(TOP_ITEM, "Potion of Swiftness")), shows.get(0));
        assertTrue(shows.get(0).contains(String.format(BOTTOM_ITEM, "Potion of Healing")), shows.get(0));
        assertTrue(shows.get(1).contains(String.format(TOP_ITEM, "Potion of Swiftness")), shows.get(1));
        assertTrue(shows.get(1).contains("text \"?\" at 213,21"), shows.get(1));
        assertTrue(shows.get(1).contains("text \"Potion of Swiftness (none left)\" at 213,116"), shows.get(1));
        assertTrue(shows.get(2).startsWith("Radial Menu") && shows.get(2).contains("selected 0"), "a greyed slot does nothing: " + shows.get(2));
    }

    @Test
    void aLockedTypeFoundAfterTheFirstEightIsOwned() throws Exception {
        // Leaping is alone in slot 9 when locked, then eight other types fill hotbar 0 to 7; being
        // locked, leaping is still shown, and the click puts it in hotbar slot 0.
        List<String> shows = shows(run("give 9 minecraft:potion minecraft:leaping", OPEN, "press L", "mouse 213 120", "release R", "tick",
                potions(0, "water", "healing", "swiftness", "strength", "regeneration", "fire_resistance", "night_vision", "invisibility"),
                OPEN, "show", "click", "show"));

        assertTrue(shows.get(0).contains("text \"Potion of Leaping\" at 213,116"), shows.get(0));
        assertTrue(shows.get(1).contains("slot 0: Potion of Leaping x1"), shows.get(1));
    }

    @Test
    void clickingAHotbarPotionSelectsItDrinksItThenReselectsThePreviousSlot() throws Exception {
        // The click selects hotbar 3 and starts drinking: 32 ticks later the stack is still two,
        // one tick later it is one and hotbar 0 is selected again, with a packet sent for each
        // change.
        String output = run(POTIONS, "give 12 minecraft:potion minecraft:healing", OPEN, "click", "show", "tick 32", "show", "tick", "show", "packets");
        List<String> shows = shows(output);

        assertTrue(shows.get(0).startsWith("none") && shows.get(0).contains("selected 3"), shows.get(0));
        assertTrue(shows.get(1).contains("slot 3: Potion of Healing x2\n") && shows.get(1).contains("selected 3"), "still drinking: " + shows.get(1));
        assertTrue(shows.get(2).contains("slot 3: Potion of Healing x1\n") && shows.get(2).contains("selected 0"), shows.get(2));
        assertTrue(shows.get(2).contains("slot 12: Potion of Healing x1\n"), "the hotbar stack is taken first: " + shows.get(2));
        assertTrue(output.contains("packets [3, 0]"), output);
    }

    @Test
    void releasingROverAnInventoryPotionSwapsItInThrowsItAndSwapsBackTwoTicksLater() throws Exception {
        // The release swaps the splash potion from slot 20 into the selected slot 0; within the
        // next two ticks one is thrown, and one tick after that the stacks are swapped back.
        List<String> shows = shows(run("give 0 minecraft:stick 5", "give 20 minecraft:splash_potion minecraft:swiftness 4", OPEN,
                "release R", "show", "tick 2", "show", "tick", "show"));

        assertTrue(shows.get(0).contains("slot 0: Splash Potion of Swiftness x4\nslot 20: Stick x5"), shows.get(0));
        assertTrue(shows.get(1).contains("slot 0: Splash Potion of Swiftness x3\nslot 20: Stick x5"), shows.get(1));
        assertTrue(shows.get(2).contains("slot 0: Stick x5\nslot 20: Splash Potion of Swiftness x3"), shows.get(2));
    }

    @Test
    void aPickWhileAnotherIsPendingPutsTheHeldItemBackFirst() throws Exception {
        String healing = "give 20 minecraft:potion minecraft:healing 2";
        // Picks healing from slot 20, swapping it into slot 0, then reopens the menu while that
        // swap is still pending.
        String thenOpenAgain = String.join("\n", "click", "release R", "tick 5", OPEN);
        String another = shows(run("give 0 minecraft:stick 5", healing, "give 21 minecraft:potion minecraft:swiftness", OPEN, thenOpenAgain,
                "mouse 213 200", "click", "tick 40", "show")).get(0);
        String same = shows(run("give 0 minecraft:stick 5", healing, OPEN, thenOpenAgain, "click", "tick 2", "show")).get(0);
        String displaced = shows(run("give 0 minecraft:potion minecraft:swiftness", healing, OPEN, "mouse 213 200", thenOpenAgain,
                "mouse 213 200", "click", "tick 40", "show")).get(0);

        assertTrue(another.contains("slot 0: Stick x5\nslot 20: Potion of Healing x2\nselected 0"), another);
        assertTrue(same.contains("slot 0: Potion of Healing x2\nslot 20: Stick x5\nselected 0"), "swapped in again: " + same);
        // Healing went back to slot 20 first, which put the swiftness potion back in slot 0, where
        // it was drunk, leaving that slot empty.
        assertTrue(displaced.contains("none\nslot 20: Potion of Healing x2\nselected 0"), "the swiftness potion is drunk: " + displaced);
    }

    @Test
    void aDrinkThatNeverStartsIsUndoneAfterTwentyTicks() throws Exception {
        // Bread replaces the healing potion before the click, so no drink starts; after 21 ticks
        // hotbar 3 is still selected, after 22 it is back to 0.
        List<String> shows = shows(run(POTIONS, OPEN, "give 3 minecraft:bread", "click", "tick 21", "show", "tick", "show"));

        assertTrue(shows.get(0).contains("selected 3"), shows.get(0));
        assertTrue(shows.get(1).contains("selected 0"), shows.get(1));
    }

    @Test
    void theDeadCentreDoesNothing() throws Exception {
        // The point 220,110 lies in the dead centre: no label is drawn, the click picks nothing,
        // and neither does releasing R there.
        List<String> shows = shows(run(POTIONS, OPEN, "mouse 220 110", "click", "show", "release R", "tick 40", "show"));

        assertTrue(shows.get(0).startsWith("Radial Menu") && !shows.get(0).contains("text \"Potion of"), shows.get(0));
        assertTrue(shows.get(1).startsWith("none") && shows.get(1).contains("slot 3: Potion of Healing x2\n")
                && shows.get(1).contains("selected 0"), shows.get(1));
    }

    @Test
    void theHoveredSlotStaysChosenAFewDegreesPastItsEdge() throws Exception {
        String fresh = shows(run(POTIONS, OPEN, "mouse 300 122", "show")).get(0);
        // The only difference from fresh is a show at 213,40 first, which hovers healing; moving
        // to 300,122 then keeps healing, where a fresh hover picks swiftness.
        String held = shows(run(POTIONS, OPEN, "show", "mouse 300 122", "show")).get(1);

        assertTrue(fresh.contains("text \"Potion of Swiftness\""), fresh);
        assertTrue(held.contains("text \"Potion of Healing\""), held);
    }

    @Test
    void xHidesTheHoveredType() throws Exception {
        String show = shows(run(POTIONS, OPEN, "press X", "show")).get(0);

        assertTrue(show.contains("message Radial menu: toggled \"Potion of Healing\""), show);
        assertFalse(show.contains("item Potion of Healing"), show);
        assertTrue(show.contains(String.format(TOP_ITEM, "Potion of Swiftness")), show);
    }

    @Test
    void lLocksAndUnlocksTheHoveredType() throws Exception {
        // L on the bottom slot locks swiftness and moves it to the top, so the second L, on the
        // top slot, hits swiftness again and unlocks it.
        String show = shows(run(POTIONS, OPEN, "mouse 213 200", "press L", "mouse 213 40", "press L", "show")).get(0);

        assertTrue(show.contains("message Radial menu: locked \"Potion of Swiftness\"\nmessage Radial menu: unlocked \"Potion of Swiftness\""), show);
        assertTrue(show.contains(String.format(TOP_ITEM, "Potion of Healing")), show);
    }

    @Test
    void uUnhidesEveryHiddenType() throws Exception {
        // The first U finds nothing hidden; each X hides the top type, healing and then swiftness,
        // which has moved up under the cursor; the last U brings back both.
        String show = shows(run(POTIONS, OPEN, "press U", "press X", "press X", "press U", "show")).get(0);

        assertTrue(show.contains("message Radial menu: nothing was hidden\n"), show);
        assertTrue(show.contains("message Radial menu: unhidden 2 potion(s)\n"), show);
        assertTrue(show.contains(String.format(TOP_ITEM, "Potion of Healing")) && show.contains(String.format(BOTTOM_ITEM, "Potion of Swiftness")), show);
    }

    @Test
    void hiddenAndLockedTypesAreReadBackAtTheNextStart() throws Exception {
        // This run only writes the config into the shared game folder: healing is hidden, then
        // strength, by then in the bottom slot, is locked.
        run(POTIONS, "give 5 minecraft:potion minecraft:strength", OPEN, "press X", "mouse 213 200", "press L");
        String show = shows(run(POTIONS, "give 5 minecraft:potion minecraft:strength", OPEN, "show")).get(0);

        assertFalse(show.contains("item Potion of Healing"), show);
        assertTrue(show.contains(String.format(TOP_ITEM, "Potion of Strength")), show);
        assertTrue(show.contains(String.format(BOTTOM_ITEM, "Potion of Swiftness")), show);
    }
}
