// Stand-in for the game: Minecraft 1.21.1's registry, Mojang names; ids to values and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {

    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    /**
     * Overwrites a duplicate id here, where the game's registry throws on a duplicate key.
     */
    public void add(String path, T value) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        values.put(id, value);
        ids.put(value, id);
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public T get(ResourceLocation id) {
        return values.get(id);
    }

    public Holder<T> wrapAsHolder(T value) {
        return new Holder<>(value);
    }
}
