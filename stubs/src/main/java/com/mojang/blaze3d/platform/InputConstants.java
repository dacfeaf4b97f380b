// Stand-in for the game: Minecraft 1.21.1's input constants, Mojang names. Not the game's code.
package com.mojang.blaze3d.platform;

public class InputConstants {

    /**
     * Only KEYSYM here; the game's enum also has SCANCODE and MOUSE.
     */
    public enum Type {
        KEYSYM
    }
}
