/*
 * Keeps the radial menu's client settings in one cached Data object, read lazily from a JSON file
 * in Fabric's config directory. Getters copy the stored lists into sets, so a key listed twice in
 * the file counts once. Setters edit such a copy, store it back as a new list and rewrite the
 * whole file. Every public method catches any Throwable, logs only the first failure and returns a
 * neutral default (enabled, unlocked, zero, empty, or 8 slots).
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

/**
 * Persists per-potion enable/disable and lock state in
 * {@code meccha_chmilin-client.json}, together with how many potions the
 * radial menu shows (min 2 - max 8, default 8). Read errors fall back to
 * defaults.
 */
@Environment(EnvType.CLIENT)
public final class PotionRadialConfig {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Pretty printing writes the file on several lines, which makes it easier to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Resolved once, when the class loads.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("meccha_chmilin-client.json");

    private static final int DEFAULT_MAX_SLOTS = 8;
    private static final int MIN_MAX_SLOTS = 2;
    private static final int MAX_MAX_SLOTS = 8;

    /** On-disk shape of the config file. */
    @Environment(EnvType.CLIENT)
    private static final class Data {
        /**
         * Gson matches JSON keys to these field names, so renaming a field makes existing files
         * lose that value. A key missing from the file keeps the initializer's default.
         */
        int maxSlots = DEFAULT_MAX_SLOTS;
        List<String> disabledPotions = new ArrayList<>();
        List<String> lockedPotions = new ArrayList<>();
    }

    /**
     * Null until the first getData call. After that it never goes back to null, because
     * readFromDisk always returns an object.
     */
    private static Data data = null;
    /**
     * Never cleared, so only the first config error in a session is logged.
     */
    private static boolean loggedConfigError = false;

    private PotionRadialConfig() {
    }

    // ======================================================================
    // Public API
    // ======================================================================

    public static void load() {
        getData(); // read once and cache
    }

    public static int getMaxSlots() {
        try {
            int value = getData().maxSlots;
            // Clamps the stored value to 2..8. For example, 12 gives 8, 0 gives 2 and 5 stays 5.
            return Math.max(MIN_MAX_SLOTS, Math.min(MAX_MAX_SLOTS, value));
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return DEFAULT_MAX_SLOTS;
        }
    }

    public static boolean isPotionEnabled(String potionKey) {
        try {
            // A key that was never stored counts as enabled, so new potions show up by default.
            return !getDisabledSet().contains(potionKey);
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return true; // defaults to "all enabled" on failure
        }
    }

    public static void setPotionEnabled(String potionKey, boolean enabled) {
        try {
            // A HashSet drops duplicates, but it does not keep the file's order, so the saved
            // disabled list may come back reordered.
            Set<String> updated = new HashSet<>(getDisabledSet());
            if (enabled) {
                updated.remove(potionKey);
            } else {
                updated.add(potionKey);
            }
            // The in-memory list is replaced before saving. If the write fails, save logs the
            // error and the change still holds for this session.
            getData().disabledPotions = new ArrayList<>(updated);
            save();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
        }
    }

    public static void toggle(String potionKey) {
        // Reads the current state and then writes its opposite, so two calls restore the original
        // state.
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
            // Counts distinct keys, not raw list entries.
            return getDisabledSet().size();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return 0;
        }
    }

    /** Re-enables every potion (clears the disabled set). */
    public static void enableAll() {
        try {
            // Only the disabled list is cleared. Lock state is left as it is.
            getData().disabledPotions = new ArrayList<>();
            save();
        } catch (Throwable t) {
            logConfigErrorOnce(t);
        }
    }

    // --- Lock API --------------------------------------------------------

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
            // A LinkedHashSet keeps the order in which potions were locked. Locking a key that is
            // already locked keeps its place, while unlocking and then relocking it moves it to
            // the end.
            LinkedHashSet<String> updated = new LinkedHashSet<>(getLockedSet());
            if (locked) {
                updated.add(potionKey);
            } else {
                updated.remove(potionKey);
            }
            getData().lockedPotions = new ArrayList<>(updated);
            save();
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

    /** Returns a copy of the locked-potion key list (never null). */
    public static List<String> getLockedPotions() {
        try {
            // Returns a fresh unmodifiable copy, so callers can neither change it nor see later
            // updates.
            return Collections.unmodifiableList(new ArrayList<>(getLockedSet()));
        } catch (Throwable t) {
            logConfigErrorOnce(t);
            return Collections.emptyList();
        }
    }

    // ======================================================================
    // Internals
    // ======================================================================

    /** Returns a working copy of the disabled set (use setPotionEnabled to save changes). */
    private static Set<String> getDisabledSet() {
        return new HashSet<>(getData().disabledPotions);
    }

    /** Returns a working copy of the locked set (preserves insertion order). */
    private static LinkedHashSet<String> getLockedSet() {
        return new LinkedHashSet<>(getData().lockedPotions);
    }

    private static Data getData() {
        if (data == null) {
            // Any exception thrown here leaves data null, so the next call tries the read again.
            data = readFromDisk();
        }
        return data;
    }

    private static Data readFromDisk() {
        // A missing file quietly yields defaults. The file is only created by the first save.
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, and that case falls through to defaults.
                Data loaded = GSON.fromJson(reader, Data.class);
                if (loaded != null) {
                    // An explicit JSON null would leave the list null and break the set copies, so
                    // it is replaced with an empty list.
                    if (loaded.disabledPotions == null) {
                        loaded.disabledPotions = new ArrayList<>();
                    }
                    if (loaded.lockedPotions == null) {
                        loaded.lockedPotions = new ArrayList<>();
                    }
                    return loaded;
                }
            } catch (IOException | JsonSyntaxException e) {
                // Only I/O and syntax errors are caught here. Anything else reaches the calling
                // public method's catch.
                logConfigErrorOnce(e);
                // fall through to defaults
            }
        }
        // The defaults are cached, so a broken file is not read again. The next save overwrites it
        // with the defaults plus any changes.
        return new Data();
    }

    private static void save() {
        try {
            // Creates the config directory if it is missing.
            Files.createDirectories(CONFIG_PATH.getParent());
            // The existing file is truncated and the whole Data object is written again.
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(getData(), writer);
            }
        } catch (IOException e) {
            // Errors are logged but not rethrown, so callers carry on with their in-memory state.
            logConfigErrorOnce(e);
        }
    }

    private static void logConfigErrorOnce(Throwable t) {
        if (!loggedConfigError) {
            LOGGER.error("Radial menu config could not be read/written (falling back to defaults) - see stack trace:", t);
            loggedConfigError = true;
        }
    }
}
