// Stand-in for the game: Minecraft 1.21.1's throwable (splash, lingering) potion item, Mojang names.
package net.minecraft.world.item;

public class ThrowablePotionItem extends PotionItem {

    public ThrowablePotionItem(String name) {
        super(name);
    }
}
