// Stand-in for the game: Minecraft 1.21.1's built-in registries, Mojang names; the potion items, a few other items and a
// handful of potions.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ThrowablePotionItem;
import net.minecraft.world.item.alchemy.Potion;

/**
 * Registers only six items and nine potions, unlike the game's full registries, so looking up any
 * other id finds nothing here.
 */
public final class BuiltInRegistries {

    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Potion> POTION = new Registry<>();

    static {
        ITEM.add("potion", new PotionItem("Potion"));
        ITEM.add("splash_potion", new ThrowablePotionItem("Splash Potion"));
        ITEM.add("lingering_potion", new ThrowablePotionItem("Lingering Potion"));
        ITEM.add("glass_bottle", new Item("Glass Bottle"));
        ITEM.add("stick", new Item("Stick"));
        ITEM.add("bread", new Item("Bread"));
        POTION.add("water", new Potion("Water"));
        POTION.add("healing", new Potion("Healing"));
        POTION.add("swiftness", new Potion("Swiftness"));
        POTION.add("strength", new Potion("Strength"));
        POTION.add("regeneration", new Potion("Regeneration"));
        POTION.add("fire_resistance", new Potion("Fire Resistance"));
        POTION.add("night_vision", new Potion("Night Vision"));
        POTION.add("invisibility", new Potion("Invisibility"));
        POTION.add("leaping", new Potion("Leaping"));
    }

    private BuiltInRegistries() {
    }
}
