// Stand-in for the game: Minecraft 1.21.1's data component type, intermediary names. Not the game's code.
package net.minecraft;

public final class class_9331<T> {
}
