// Stand-in for the game: Minecraft 1.21.1's slot action enum, intermediary names. Not the game's code.
package net.minecraft;

public enum class_1713 {
    field_7791
}
