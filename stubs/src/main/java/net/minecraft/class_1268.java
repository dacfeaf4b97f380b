// Stand-in for the game: Minecraft 1.21.1's hand enum, intermediary names. Not the game's code.
package net.minecraft;

public enum class_1268 {
    field_5808
}
