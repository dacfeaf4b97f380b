// Stand-in for the game: Minecraft 1.21.1's text, intermediary names. Not the game's code.
package net.minecraft;

public interface class_2561 {

    String getString();

    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
