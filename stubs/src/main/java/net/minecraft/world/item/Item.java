// Stand-in for the game: Minecraft 1.21.1's item, Mojang names. Not the game's code.
package net.minecraft.world.item;

public class Item {

    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
