// Stand-in for the game: Minecraft 1.21.1's window, intermediary names. Not the game's code.
package net.minecraft;

public class class_1041 {

    private final int width;
    private final int height;
    private final int scale;

    public class_1041(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    /**
     * Rounds down; the game rounds fractions up.
     */
    public int method_4486() {
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }
}
