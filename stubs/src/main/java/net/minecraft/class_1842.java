// Stand-in for the game: Minecraft 1.21.1's potion, intermediary names. Not the game's code.
package net.minecraft;

public class class_1842 {

    private final String name;

    public class_1842(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
