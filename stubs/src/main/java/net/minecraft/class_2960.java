// Stand-in for the game: Minecraft 1.21.1's identifier, intermediary names. Not the game's code.
package net.minecraft;

public record class_2960(String namespace, String path) {

    /** Parses "namespace:path"; the namespace is minecraft when left out. */
    public static class_2960 method_60654(String id) {
        // Accepts any characters; the game throws.
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
