// Stand-in for the game: Minecraft 1.21.1's built-in registries, intermediary names; the potion items, a few
// other items and a handful of potions.
package net.minecraft;

/**
 * Holds only six items and nine potions, unlike the game's registries of every item and potion, so
 * any other id gives null here.
 */
public final class class_7923 {

    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1842> field_41179 = new class_2378<>();

    static {
        field_41178.add("potion", new class_1812("Potion"));
        field_41178.add("splash_potion", new class_4537("Splash Potion"));
        field_41178.add("lingering_potion", new class_4537("Lingering Potion"));
        field_41178.add("glass_bottle", new class_1792("Glass Bottle"));
        field_41178.add("stick", new class_1792("Stick"));
        field_41178.add("bread", new class_1792("Bread"));
        field_41179.add("water", new class_1842("Water"));
        field_41179.add("healing", new class_1842("Healing"));
        field_41179.add("swiftness", new class_1842("Swiftness"));
        field_41179.add("strength", new class_1842("Strength"));
        field_41179.add("regeneration", new class_1842("Regeneration"));
        field_41179.add("fire_resistance", new class_1842("Fire Resistance"));
        field_41179.add("night_vision", new class_1842("Night Vision"));
        field_41179.add("invisibility", new class_1842("Invisibility"));
        field_41179.add("leaping", new class_1842("Leaping"));
    }

    private class_7923() {
    }
}
