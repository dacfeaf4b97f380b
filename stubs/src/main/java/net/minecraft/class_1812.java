// Stand-in for the game: Minecraft 1.21.1's drinkable potion item, intermediary names. Not the game's code.
package net.minecraft;

public class class_1812 extends class_1792 {

    public class_1812(String name) {
        super(name);
    }
}
