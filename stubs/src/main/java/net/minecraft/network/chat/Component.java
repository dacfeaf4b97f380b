// Stand-in for the game: Minecraft 1.21.1's text component, Mojang names. Not the game's code.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
