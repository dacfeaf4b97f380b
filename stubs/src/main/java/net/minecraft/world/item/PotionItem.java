// Stand-in for the game: Minecraft 1.21.1's drinkable potion item, Mojang names. Not the game's code.
package net.minecraft.world.item;

public class PotionItem extends Item {

    public PotionItem(String name) {
        super(name);
    }
}
