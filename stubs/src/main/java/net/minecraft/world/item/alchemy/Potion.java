// Stand-in for the game: Minecraft 1.21.1's potion, Mojang names. Not the game's code.
package net.minecraft.world.item.alchemy;

public class Potion {

    private final String name;

    public Potion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
