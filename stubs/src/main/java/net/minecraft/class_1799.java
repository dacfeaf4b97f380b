// Stand-in for the game: Minecraft 1.21.1's item stack, intermediary names; an item, a count and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * An item stack with an item, a count and a component map. Unlike the game's translated potion
 * name, its name joins the item's and the potion's names with "of".
 */
public final class class_1799 {

    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        return (T) components.get(type);
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** The item's name, with the potion's after "of" when it holds one. */
    public class_2561 method_7964() {
        class_1844 contents = method_57824(class_9334.field_49651);
        return class_2561.method_43470(contents == null || contents.comp_2378().isEmpty()
                ? item.getName()
                : item.getName() + " of " + contents.comp_2378().get().comp_349().getName());
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }
}
