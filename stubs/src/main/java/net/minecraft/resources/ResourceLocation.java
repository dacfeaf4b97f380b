// Stand-in for the game: Minecraft 1.21.1's resource location, Mojang names. Not the game's code.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    /** Parses "namespace:path"; the namespace is minecraft when left out. */
    public static ResourceLocation parse(String id) {
        // Accepts any characters; the game throws.
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
