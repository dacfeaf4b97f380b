// Stand-in for the game: Minecraft 1.21.1's throwable (splash, lingering) potion item, intermediary names.
package net.minecraft;

public class class_4537 extends class_1812 {

    public class_4537(String name) {
        super(name);
    }
}
