// Stand-in for the game: Minecraft 1.21.1's local player, intermediary names. Not the game's code.
package net.minecraft;

public class class_746 extends class_1657 {

    public class_634 field_3944;
}
