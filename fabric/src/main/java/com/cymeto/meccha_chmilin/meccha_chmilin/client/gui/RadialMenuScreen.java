package com.cymeto.meccha_chmilin.meccha_chmilin.client.gui;

import com.mojang.logging.LogUtils;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.ClientEvents;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.KeyBindings;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionRadialConfig;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.radial.RadialMenu;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.radial.RadialOption;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

/**
 * The radial menu: a ring of potion icons around the centre of the screen.
 *
 * <p>The menu is <em>hold</em> style: releasing the open key uses the hovered
 * potion and closes the menu. On top of the normal "pick a potion" flow it adds,
 * while open, three management keys:
 *
 * <ul>
 *   <li><b>X while hovering a slice</b> - toggle whether that potion is hidden.</li>
 *   <li><b>L while hovering a slice</b> - lock/unlock that potion.</li>
 *   <li><b>U anywhere</b> - unhide all potions (disable list is cleared).</li>
 * </ul>
 *
 * <p>Locked potions that are no longer owned are drawn as greyed-out slices with
 * a "?" mark so the player can see why the stack is gone.
 *
 * <p>Per-frame work is wrapped in defensive {@code try/catch} so that a broken
 * item or an unexpected client state never throws out of rendering.
 */
@Environment(EnvType.CLIENT)
public class RadialMenuScreen extends class_437 {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * RADIUS is the distance in scaled pixels from the screen centre to each slot centre. It lies
     * well outside DEAD_ZONE, so every slot sits in the selectable ring.
     */
    private static final int RADIUS = 95;
    private static final int ITEM_SIZE = 16;
    private static final int SLOT_SIZE = 24;
    private static final int SLOT_PAD = 4;
    /**
     * A cursor closer than 40 scaled pixels to the centre selects nothing (-1).
     */
    private static final int DEAD_ZONE = 40;

    private static final int HIGHLIGHT_PAD = 3;
    /** Hysteresis band, in degrees, around the edge of the current slice's angular cell. */
    private static final double HYSTERESIS_DEGREES = 4.0;

    private static final int COL_BACKGROUND = 0x80000000;
    private static final int COL_SLOT = 0x66000000;
    private static final int COL_HIGHLIGHT = 0xAAFFFF00;
    private static final int COL_HINT = 0xAAAAAAAA;
    private static final int COL_ERROR = 0xFFFF5555;
    private static final int COL_FALLBACK = 0xFF555555;
    private static final int COL_LOCK_BORDER = 0xFF5AB4FF;
    private static final int COL_GHOST_OVERLAY = 0x992B2B2B;
    private static final int COL_GHOST_MARK = 0xFFFFFFFF;

    private static final int TOGGLE_KEY = GLFW.GLFW_KEY_X;
    private static final int UNHIDE_ALL_KEY = GLFW.GLFW_KEY_U;
    private static final int LOCK_KEY = GLFW.GLFW_KEY_L;

    /**
     * These are static, so they persist across menu openings. Only the first failure of each kind
     * is ever logged.
     */
    private static boolean loggedRenderError = false;
    private static boolean loggedMousePosError = false;

    /**
     * -1 means nothing is selected. Otherwise this is an index into RadialMenu.getOptions(), and
     * it also seeds the hysteresis in computeSelectedIndex.
     */
    private int selected = -1;

    public RadialMenuScreen() {
        super(class_2561.method_43470("Radial Menu"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        try {
            // options is only reassigned after buildOptions returns, so a failure here leaves the
            // previous list showing.
            RadialMenu.refresh();
        } catch (Throwable t) {
            LOGGER.error("Radial menu failed to refresh from the player's inventory", t);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, COL_BACKGROUND);
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        try {
            renderWheel(graphics, mouseX, mouseY);
        } catch (Throwable t) {
            logRenderErrorOnce(t);
            graphics.method_25300(this.field_22793,
                    "Radial menu error - check the log", this.field_22789 / 2, this.field_22790 / 2, COL_ERROR);
        }
    }

    private void renderWheel(class_332 graphics, int mouseX, int mouseY) {
        List<RadialOption> options = RadialMenu.getOptions();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        if (options.isEmpty()) {
            // The message tells "everything hidden by config" apart from "no potions at all".
            String message = PotionRadialConfig.hasDisabledPotions() ? "All potions are hidden - press U to unhide" : "No potions available";
            graphics.method_25300(this.field_22793, message, centerX, centerY, 0xFFFFFF);
            drawHint(graphics, centerX);
            return;
        }

        // This recomputes before drawing so the highlight and the centre label match the current
        // cursor.
        pick(mouseX, mouseY, options);

        for (int i = 0; i < options.size(); i++) {
            RadialOption option = options.get(i);
            boolean ghost = option.isLocked() && !option.isOwned();

            // Slice i is drawn at i * 360/n degrees minus 90. Because screen y grows downward,
            // index 0 sits straight up. Example for n = 4: 0 is up, 1 right, 2 down, 3 left.
            double radians = Math.toRadians(i * (360.0 / options.size()) - 90);
            int slotCenterX = centerX + (int) (Math.cos(radians) * RADIUS);
            int slotCenterY = centerY + (int) (Math.sin(radians) * RADIUS);

            int slotX = slotCenterX - SLOT_SIZE / 2;
            int slotY = slotCenterY - SLOT_SIZE / 2;
            graphics.method_25294(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, COL_SLOT);

            // Lock indicator - highlighted outline so the player can see at a glance
            // which potions are locked.
            if (option.isLocked()) {
                drawBorder(graphics, slotX - 1, slotY - 1, SLOT_SIZE + 2, SLOT_SIZE + 2, 1, COL_LOCK_BORDER);
            }

            if (selected == i) {
                // With a padding of 3, the highlight covers the 1-pixel lock border drawn just
                // before it.
                graphics.method_25294(slotX - HIGHLIGHT_PAD, slotY - HIGHLIGHT_PAD,
                        slotX + SLOT_SIZE + HIGHLIGHT_PAD, slotY + SLOT_SIZE + HIGHLIGHT_PAD,
                        COL_HIGHLIGHT);
            }

            int itemX = slotCenterX - ITEM_SIZE / 2;
            int itemY = slotCenterY - ITEM_SIZE / 2;
            // A broken stack gets a grey box while the remaining slices still render.
            try {
                graphics.method_51427(option.getDisplayStack(), itemX, itemY);
            } catch (Throwable t) {
                logRenderErrorOnce(t);
                graphics.method_25294(itemX, itemY, itemX + ITEM_SIZE, itemY + ITEM_SIZE, COL_FALLBACK);
            }

            if (ghost) {
                // The overlay is drawn after the item so it darkens the icon rather than sitting
                // under it.
                graphics.method_25294(itemX, itemY, itemX + ITEM_SIZE, itemY + ITEM_SIZE, COL_GHOST_OVERLAY);
                graphics.method_25300(this.field_22793, "?", slotCenterX, slotCenterY - this.field_22793.field_2000 / 2, COL_GHOST_MARK);
            }
        }

        if (selected >= 0) {
            // selected is in range here because pick() just ran on this same list.
            RadialOption selectedOption = options.get(selected);
            String label = selectedOption.getLabel();
            if (selectedOption.isLocked() && !selectedOption.isOwned()) {
                label = label + " (none left)";
            }
            graphics.method_25300(this.field_22793, label, centerX,
                    centerY - this.field_22793.field_2000 / 2, 0xFFFFFF);
        }

        drawHint(graphics, centerX);
    }

    /**
     * Computes which slice index the cursor points at, with hysteresis: the
     * currently selected slice stays selected while the cursor is within its
     * angular cell plus a small margin. This removes the flickering seen when
     * the cursor sits on a boundary.
     */
    private int computeSelectedIndex(double mouseX, double mouseY, List<RadialOption> options, int currentSelected) {
        if (options.isEmpty()) {
            return -1;
        }

        double dx = mouseX - this.field_22789 / 2.0;
        double dy = mouseY - this.field_22790 / 2.0;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance < DEAD_ZONE) {
            return -1;
        }

        double sliceWidth = 360.0 / options.size();
        // atan2 gives 0 to the right and -90 up. Adding 90 puts "up" at 0, and adding half a slice
        // makes slice k cover [k*w, (k+1)*w). Example with n = 4 (w = 90): cursor to the right
        // gives 0+90+45 = 135, which is slice 1, matching the drawn position.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90 + sliceWidth / 2.0;
        // This normalises into [0, 360) even when % returns a negative value. Example: -30 becomes
        // 330.
        angle = ((angle % 360) + 360) % 360;

        // Hysteresis: if we're still within half a slice width plus the margin of
        // the previously selected slice's centre, keep it.
        if (currentSelected >= 0 && currentSelected < options.size()) {
            double center = currentSelected * sliceWidth + sliceWidth / 2.0;
            // This is the signed shortest angular distance, in [-180, 180). Example: angle 350 and
            // centre 10 give (340+540) % 360 - 180 = -20.
            double diff = ((angle - center + 540.0) % 360.0) - 180.0;
            // Example with n = 8: the current slice is kept while within 22.5 + 4 = 26.5 degrees
            // of its centre.
            if (Math.abs(diff) <= sliceWidth / 2.0 + HYSTERESIS_DEGREES) {
                return currentSelected;
            }
        }
        // angle stays below 360, and % n keeps the index below n if floating rounding makes
        // angle/sliceWidth equal n.
        return (int) (angle / sliceWidth) % options.size();
    }

    /** Recalculates {@link #selected} for the given cursor position. */
    private int pick(double mouseX, double mouseY, List<RadialOption> options) {
        selected = computeSelectedIndex(mouseX, mouseY, options, selected);
        return selected;
    }

    /**
     * Reads the live cursor position directly from the window, converted to
     * scaled screen coordinates. Returns {@code null} rather than throwing if
     * the window machinery fails.
     */
    private double[] currentMousePos() {
        try {
            class_310 mc = class_310.method_1551();
            // This is the ratio of the two window sizes. Example: 960 over 1920 gives 0.5, so a
            // raw x of 1000 becomes 500.
            double scaleX = (double) mc.method_22683().method_4486() / mc.method_22683().method_4480();
            double scaleY = (double) mc.method_22683().method_4502() / mc.method_22683().method_4507();
            return new double[]{mc.field_1729.method_1603() * scaleX, mc.field_1729.method_1604() * scaleY};
        } catch (Throwable t) {
            logMousePosErrorOnce(t);
            return null;
        }
    }

    /**
     * There are four edge fills. The corners are drawn twice.
     */
    private void drawBorder(class_332 graphics, int x, int y, int w, int h, int thickness, int color) {
        graphics.method_25294(x, y, x + w, y + thickness, color);
        graphics.method_25294(x, y + h - thickness, x + w, y + h, color);
        graphics.method_25294(x, y, x + thickness, y + h, color);
        graphics.method_25294(x + w - thickness, y, x + w, y + h, color);
    }

    private void drawHint(class_332 graphics, int centerX) {
        String hint = "Release/click to use  \u2022  hover + X to hide  \u2022  hover + L to lock  \u2022  U to unhide all";
        graphics.method_25300(this.field_22793, hint, centerX, this.field_22790 - 20, COL_HINT);
    }

    private static void logRenderErrorOnce(Throwable t) {
        if (!loggedRenderError) {
            LOGGER.error("Radial menu rendering failed - see stack trace below:", t);
            loggedRenderError = true;
        }
    }

    private static void logMousePosErrorOnce(Throwable t) {
        if (!loggedMousePosError) {
            LOGGER.error("Radial menu could not read the live mouse position - see stack trace below:", t);
            loggedMousePosError = true;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        List<RadialOption> options = RadialMenu.getOptions();
        int freshSelected = pick(mouseX, mouseY, options);

        // Only owned options run. Clicking a ghost or dead space falls through to super, and the
        // menu stays open.
        if (freshSelected >= 0 && freshSelected < options.size() && options.get(freshSelected).isOwned()) {
            options.get(freshSelected).execute();
            ClientEvents.lockUntilKeyRelease();
            method_25419();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        if (KeyBindings.OPEN_RADIAL.method_1417(keyCode, scanCode)) {
            // Key events carry no cursor position, so the live window position is read. The menu
            // closes either way, even when nothing was used or the position could not be read.
            double[] pos = currentMousePos();
            if (pos != null) {
                List<RadialOption> options = RadialMenu.getOptions();
                int freshSelected = pick(pos[0], pos[1], options);
                if (freshSelected >= 0 && freshSelected < options.size() && options.get(freshSelected).isOwned()) {
                    options.get(freshSelected).execute();
                }
            }
            ClientEvents.lockUntilKeyRelease();
            method_25419();
            return true;
        }
        return super.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // U = unhide all. Always clears the disable list regardless of cursor.
        if (keyCode == UNHIDE_ALL_KEY) {
            int restored = 0;
            try {
                // The count is read before enableAll clears the list it counts.
                restored = PotionRadialConfig.getDisabledCount();
                PotionRadialConfig.enableAll();
                RadialMenu.refresh();
                // Old indices refer to the list that refresh() just replaced.
                selected = -1;
            } catch (Throwable t) {
                LOGGER.error("Failed to unhide potions", t);
            }
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                String message = restored > 0
                        ? "Radial menu: unhidden " + restored + " potion(s)"
                        : "Radial menu: nothing was hidden";
                this.field_22787.field_1724.method_7353(class_2561.method_43470(message), true);
            }
            return true;
        }

        // X = toggle visibility of the type currently under the cursor (no-op if nothing hovered).
        if (keyCode == TOGGLE_KEY) {
            double[] pos = currentMousePos();
            if (pos != null) {
                List<RadialOption> options = RadialMenu.getOptions();
                int freshSelected = pick(pos[0], pos[1], options);
                if (freshSelected >= 0 && freshSelected < options.size()) {
                    RadialOption option = options.get(freshSelected);
                    try {
                        PotionRadialConfig.toggle(option.getPotionKey());
                        RadialMenu.refresh();
                        // Reset so the wheel doesn't keep a stale "selected" for
                        // an option that just disappeared.
                        selected = -1;
                    } catch (Throwable t) {
                        LOGGER.error("Failed to toggle potion visibility", t);
                    }
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                        this.field_22787.field_1724.method_7353(
                                class_2561.method_43470("Radial menu: toggled \"" + option.getLabel() + "\""),
                                true);
                    }
                    // This returns only when a slice was hovered. Over dead space X falls through
                    // to super.
                    return true;
                }
            }
        }

        // L = lock/unlock the type currently under the cursor.
        // No-op when the cursor is over dead space.
        if (keyCode == LOCK_KEY) {
            double[] pos = currentMousePos();
            if (pos != null) {
                List<RadialOption> options = RadialMenu.getOptions();
                int freshSelected = pick(pos[0], pos[1], options);
                if (freshSelected >= 0 && freshSelected < options.size()) {
                    RadialOption option = options.get(freshSelected);
                    boolean nowLocked = false;
                    try {
                        PotionRadialConfig.toggleLock(option.getPotionKey());
                        // Read back so the chat message matches the actual state.
                        nowLocked = PotionRadialConfig.isPotionLocked(option.getPotionKey());
                        RadialMenu.refresh();
                        selected = -1;
                    } catch (Throwable t) {
                        LOGGER.error("Failed to toggle potion lock", t);
                    }
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                        String verb = nowLocked ? "locked" : "unlocked";
                        this.field_22787.field_1724.method_7353(
                                class_2561.method_43470("Radial menu: " + verb + " \"" + option.getLabel() + "\""),
                                true);
                    }
                    return true;
                }
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
