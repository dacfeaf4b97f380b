/*
 * Immutable menu entry that pairs a display stack, label and potion key with an action that runs
 * only when the entry is owned.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public class RadialOption {

    private final class_1799 displayStack;
    private final String label;
    private final String potionKey;
    private final Runnable action;
    private final boolean owned;
    private final boolean locked;

    /**
     * Defaults to owned and unlocked, so execute always runs the action.
     */
    public RadialOption(class_1799 displayStack, String label, String potionKey, Runnable action) {
        this(displayStack, label, potionKey, action, true, false);
    }

    public RadialOption(class_1799 displayStack, String label, String potionKey, Runnable action, boolean owned, boolean locked) {
        this.displayStack = displayStack;
        this.label = label;
        this.potionKey = potionKey;
        this.action = action;
        this.owned = owned;
        this.locked = locked;
    }

    public class_1799 getDisplayStack() {
        return displayStack;
    }

    public String getLabel() {
        return label;
    }

    public String getPotionKey() {
        return potionKey;
    }

    public boolean isOwned() {
        return owned;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Unowned options, such as ghost entries, ignore selection. The locked flag has no effect
     * here.
     */
    public void execute() {
        if (!owned) {
            return;
        }
        action.run();
    }
}
