// Stand-in for the game: Minecraft 1.21.1's input utilities, intermediary names. Not the game's code.
package net.minecraft;

public class class_3675 {

    public enum class_307 {
        field_1668
    }
}
