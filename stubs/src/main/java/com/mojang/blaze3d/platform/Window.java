// Stand-in for the game: Minecraft 1.21.1's window, Mojang names. Not the game's code.
package com.mojang.blaze3d.platform;

public class Window {

    private final int width;
    private final int height;
    private final int scale;

    public Window(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getGuiScaledWidth() {
        return width / scale;
    }

    public int getGuiScaledHeight() {
        return height / scale;
    }
}
