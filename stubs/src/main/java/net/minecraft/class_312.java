// Stand-in for the game: Minecraft 1.21.1's mouse, intermediary names; the host sets the cursor, in window pixels.
package net.minecraft;

public class class_312 {

    public double x;
    public double y;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }
}
