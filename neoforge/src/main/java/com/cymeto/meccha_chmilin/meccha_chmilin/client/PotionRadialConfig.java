/*
 * Defines the client config for the radial menu, which holds a slot cap and two lists of potion
 * keys (disabled and locked), and exposes it through static accessors. Each list is copied into an
 * in-memory set on first read. Setters copy that set and change the copy, then write it back,
 * save, and only then replace the cache. Reads after a write therefore see the new value without
 * rereading the config. Every public accessor catches any Throwable, logs the first one only, and
 * returns a fallback of 8 slots, enabled, not locked, empty or zero.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

/**
 * Per-user (client-side) config for the potion radial menu. Disabled potions are
 * excluded from the radial menu's slots; locked potions keep a slot.
 */
public final class PotionRadialConfig {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.ConfigValue<List<? extends String>> DISABLED_POTIONS;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> LOCKED_POTIONS;
    private static final ModConfigSpec.IntValue MAX_SLOTS;

    /**
     * Null until the first read. Nothing here resets it to null, so changes made to the config
     * value outside this class are not picked up afterwards.
     */
    private static Set<String> disabledCache = null;
    /**
     * A linked set keeps locked keys in config-file order, then in the order they were locked.
     * getLockedPotions exposes that order.
     */
    private static LinkedHashSet<String> lockedCache = null;
    /**
     * One flag shared by all accessors, so only the first failure is ever logged.
     */
    private static boolean loggedConfigError = false;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // All three values sit under the radial_menu section and must be defined between push and
        // pop.
        builder.push("radial_menu");

        // Defaults to 8, and the range limits it to 2 through 8.
        MAX_SLOTS = builder
                .comment("Maximum number of potion slots shown in the radial menu (2-8).")
                .defineInRange("maxSlots", 8, 2, 8);

        // The validator only checks that each entry is a String. The item|potion key format itself
        // is never checked.
        DISABLED_POTIONS = builder
                .comment(
                        "Potions that will NOT appear in the radial menu.",
                        "Format: \"<item_id>|<potion_id>\", e.g. \"minecraft:potion|minecraft:healing\".",
                        "You can also toggle these in-game: hover a slot in the radial menu and press X.")
                .defineList("disabledPotions", new ArrayList<>(), o -> o instanceof String);

        LOCKED_POTIONS = builder
                .comment(
                        "Potions PINNED to a slot in the radial menu.",
                        "A locked potion always keeps a slot, even at 0 count - shown greyed out",
                        "with a \"?\" badge until you have one again, and can't be used at 0 count.",
                        "Format: \"<item_id>|<potion_id>\", e.g. \"minecraft:potion|minecraft:healing\".",
                        "You can also toggle these in-game: hover a slot in the radial menu and press L.")
                .defineList("lockedPotions", new ArrayList<>(), o -> o instanceof String);

        builder.pop();
        // SPEC is what the mod constructor registers as its CLIENT config.
        SPEC = builder.build();
    }

    private PotionRadialConfig() {
    }

    public static int getMaxSlots() {
        try {
            return MAX_SLOTS.get();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            // This fallback equals the default, so a read failure shows the full number of slots.
            return 8;
        }
    }

    /**
     * A key counts as enabled unless it is in the disabled set. If the config cannot be read,
     * every potion counts as enabled.
     */
    public static boolean isPotionEnabled(String potionKey) {
        try {
            return !getDisabledSet().contains(potionKey);
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return true;
        }
    }

    public static void setPotionEnabled(String potionKey, boolean enabled) {
        try {
            // A copy is edited instead of the cache, so if set or save throws, the cache keeps its
            // old contents.
            Set<String> updated = new HashSet<>(getDisabledSet());
            if (enabled) {
                updated.remove(potionKey);
            } else {
                updated.add(potionKey);
            }
            // The disabled list is written from an unordered set, so entry order in the file is
            // not preserved.
            DISABLED_POTIONS.set(new ArrayList<>(updated));
            DISABLED_POTIONS.save();
            disabledCache = updated;
        } catch (Throwable t) {
            logConfigErrorOnce(t);
        }
    }

    public static void toggle(String potionKey) {
        // Flips membership in the disabled list. For example, a listed key is removed and an
        // unlisted key is added.
        setPotionEnabled(potionKey, !isPotionEnabled(potionKey));
    }

    public static boolean hasDisabledPotions() {
        try {
            return !getDisabledSet().isEmpty();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return false;
        }
    }

    public static int getDisabledCount() {
        try {
            return getDisabledSet().size();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return 0;
        }
    }

    /** Re-enable every potion so the full set appears in the radial menu again. */
    public static void enableAll() {
        try {
            DISABLED_POTIONS.set(new ArrayList<>());
            DISABLED_POTIONS.save();
            // The cache is replaced only after the save succeeded, the same as in
            // setPotionEnabled.
            disabledCache = new HashSet<>();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
        }
    }

    public static boolean isPotionLocked(String potionKey) {
        try {
            return getLockedSet().contains(potionKey);
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return false;
        }
    }

    public static void setPotionLocked(String potionKey, boolean locked) {
        try {
            // A newly locked key is appended at the end. Locking a key that is already present
            // leaves its position unchanged.
            LinkedHashSet<String> updated = new LinkedHashSet<>(getLockedSet());
            if (locked) {
                updated.add(potionKey);
            } else {
                updated.remove(potionKey);
            }
            LOCKED_POTIONS.set(new ArrayList<>(updated));
            LOCKED_POTIONS.save();
            lockedCache = updated;
        } catch (Throwable t) {
            logConfigErrorOnce(t);
        }
    }

    public static void toggleLock(String potionKey) {
        setPotionLocked(potionKey, !isPotionLocked(potionKey));
    }

    public static boolean hasLockedPotions() {
        try {
            return !getLockedSet().isEmpty();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return false;
        }
    }

    public static int getLockedCount() {
        try {
            return getLockedSet().size();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return 0;
        }
    }

    /** Locked potions in config-file order. */
    public static List<String> getLockedPotions() {
        try {
            // Returns a read-only snapshot, so lock changes made later do not alter a list already
            // handed out.
            return Collections.unmodifiableList(new ArrayList<>(getLockedSet()));
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return Collections.emptyList();
        }
    }

    private static Set<String> getDisabledSet() {
        if (disabledCache == null) {
            // Duplicate entries in the file collapse to one here, so getDisabledCount counts
            // distinct keys.
            disabledCache = new HashSet<>(DISABLED_POTIONS.get());
        }
        return disabledCache;
    }

    private static LinkedHashSet<String> getLockedSet() {
        if (lockedCache == null) {
            // Duplicates collapse here too, and each key keeps the position of its first
            // occurrence in the file.
            lockedCache = new LinkedHashSet<>(LOCKED_POTIONS.get());
        }
        return lockedCache;
    }

    private static void logConfigErrorOnce(Throwable t) {
        if (!loggedConfigError) {
            // Later failures are dropped silently, while each accessor still returns its fallback.
            LOGGER.error("Radial menu config could not be read (falling back to defaults) - see stack trace:", t);
            loggedConfigError = true;
        }
    }
}
