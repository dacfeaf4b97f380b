package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import net.minecraft.world.item.ItemStack;

/**
 * One slot on the radial menu.
 *
 * <p>There are two kinds of slot:
 * <ul>
 *     <li><b>Owned</b> slot &mdash; {@code owned == true}, {@code action} runs when the
 *         slot is selected.</li>
 *     <li><b>Ghost</b> (locked) slot &mdash; {@code owned == false}. The player locked a
 *         potion that is not currently in their inventory, so there is nothing to run.
 *         Ghost slots are rendered with a "none left" marker and ignore
 *         {@code execute()}.</li>
 * </ul>
 */
public class RadialOption {

    private final ItemStack displayStack;
    private final String label;
    private final String potionKey;
    private final Runnable action;

    /** True when at least one matching potion is present in the current inventory. */
    private final boolean owned;

    /** True when this entry corresponds to a locked-potion key. */
    private final boolean locked;

    /** Owned, unlocked — the common case. */
    public RadialOption(ItemStack displayStack, String label, String potionKey, Runnable action) {
        this(displayStack, label, potionKey, action, true, false);
    }

    /**
     * The two flags are independent. A locked potion still in the inventory is both owned and
     * locked, while a ghost slot is locked but unowned.
     */
    public RadialOption(ItemStack displayStack, String label, String potionKey, Runnable action,
                        boolean owned, boolean locked) {
        this.displayStack = displayStack;
        this.label = label;
        this.potionKey = potionKey;
        this.action = action;
        this.owned = owned;
        this.locked = locked;
    }

    public ItemStack getDisplayStack() {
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

    /** Perform the slot action. For a ghost (no item owned) this is a no-op. */
    public void execute() {
        // The action is never run for unowned slots, so a ghost slot's action is never invoked.
        if (!owned) {
            return;
        }
        action.run();
    }
}
