// Stand-in for the game: Minecraft 1.21.1's key binding, intermediary names; the host sets whether it is pressed.
package net.minecraft;

public class class_304 {

    private final int keyCode;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
