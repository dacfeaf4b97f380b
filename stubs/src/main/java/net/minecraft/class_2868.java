// Stand-in for the game: Minecraft 1.21.1's selected-slot packet, intermediary names. Not the game's code.
package net.minecraft;

public record class_2868(int slot) {
}
