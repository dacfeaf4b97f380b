package com.cymeto.meccha_chmilin.meccha_chmilin.client.gui;

import com.mojang.logging.LogUtils;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.ClientEvents;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.KeyBindings;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionRadialConfig;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.radial.RadialMenu;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.radial.RadialOption;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

/**
 * The radial potion menu.
 *
 * <p>Hold the radial key to open the wheel, which lays the potions out on a ring
 * around the screen centre. <b>Click or release</b> the radial key over a slot to
 * use that potion and close the menu.
 *
 * <p>Locked potions that are not in the inventory are shown as &ldquo;ghost&rdquo;
 * slots. Selecting a ghost slot does nothing.
 *
 * <p>Keys:
 * <ul>
 *     <li>click / release the radial key over a potion &mdash; use it</li>
 *     <li>X (over a potion slot) — toggle its visibility</li>
 *     <li>L (over a potion slot) — toggle its lock</li>
 *     <li>U — unhide all hidden potions at once</li>
 * </ul>
 */
public class RadialMenuScreen extends Screen {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Distance from the wheel centre to each slot. */
    private static final int RADIUS = 95;
    /** Item size, in GUI pixels. */
    private static final int ITEM_SIZE = 16;
    /** Background slot size. */
    private static final int SLOT_SIZE = ITEM_SIZE + 8;
    /** Padding added around the inner item. */
    private static final int SLOT_PAD = 4;
    /** Distance from the centre inside which nothing is selected. */
    private static final int DEAD_ZONE = 40;
    /** Selected-highlight growth. */
    private static final int HIGHLIGHT_PAD = 3;
    /** Degrees of extra sticky zone while the cursor remains over one slot. */
    private static final double HYSTERESIS_DEGREES = 4.0D;

    /**
     * Colours are ARGB ints: the top byte is alpha, so 0x80 dims the world behind the wheel by
     * about half.
     */
    private static final int COL_BACKGROUND = 0x80000000;
    private static final int COL_SLOT = 0x66000000;
    private static final int COL_HIGHLIGHT = 0xAAFFFF00;
    private static final int COL_HINT = 0xAAAAAAAA;
    private static final int COL_ERROR = 0xFFFF5555;
    /** Placeholder drawn when an item fails to render. */
    private static final int COL_FALLBACK = 0xFF555555;
    private static final int COL_LOCK_BORDER = 0xFF5AB4FF;
    private static final int COL_GHOST_OVERLAY = 0x992B2B2B;
    private static final int COL_GHOST_MARK = 0xFFFFFFFF;

    /**
     * These are GLFW key codes. For letters they equal the uppercase ASCII code, which drawHint
     * relies on when it casts them to char.
     */
    private static final int TOGGLE_KEY = GLFW.GLFW_KEY_X;
    private static final int UNHIDE_ALL_KEY = GLFW.GLFW_KEY_U;
    private static final int LOCK_KEY = GLFW.GLFW_KEY_L;

    /** Each kind of failure is logged only once so a broken item cannot flood the log. */
    private static boolean loggedRenderError = false;
    /**
     * These are static, so they persist across every opening of the menu and are never reset: only
     * the first failure of each kind is logged.
     */
    private static boolean loggedMousePosError = false;

    /** Index that is currently highlighted; {@code -1} when nothing is selected. */
    private int selected = -1;

    /**
     * NeoForgePartTest looks for "screen Radial Menu" after opening the wheel, so this title is
     * part of what the tests match.
     */
    public RadialMenuScreen() {
        super(Component.literal("Radial Menu"));
    }

    @Override
    protected void init() {
        super.init();
        // Refresh from the live inventory on open; a failure here must not stop the menu from opening.
        try {
            RadialMenu.refresh();
        } catch (Throwable t) {
            LOGGER.error("Radial menu failed to refresh from the player's inventory", t);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The dimming fill comes first so everything that super.render and the wheel draw lands on
        // top of it.
        graphics.fill(0, 0, width, height, COL_BACKGROUND);
        super.render(graphics, mouseX, mouseY, partialTick);
        try {
            renderWheel(graphics, mouseX, mouseY);
        } catch (Throwable t) {
            logRenderErrorOnce(t);
            graphics.drawCenteredString(font, "Radial menu error - check the log",
                    width / 2, height / 2, COL_ERROR);
        }
    }

    /** Draws the wheel contents. Any exception here is caught and logged by the caller. */
    private void renderWheel(GuiGraphics graphics, int mouseX, int mouseY) {
        // Read every frame because key handlers replace the list through RadialMenu.refresh while
        // the screen is open.
        List<RadialOption> options = RadialMenu.getOptions();
        int centerX = width / 2;
        int centerY = height / 2;

        if (options.isEmpty()) {
            boolean hiddenOnly = PotionRadialConfig.hasDisabledPotions();
            String message = hiddenOnly
                    ? "All potions are hidden - press U to unhide"
                    : "No potions available";
            graphics.drawCenteredString(font, message, centerX, centerY, 0xFFFFFF);
            drawHint(graphics, centerX);
            return;
        }

        // Picking before drawing keeps the highlight and the centre label in step with this
        // frame's cursor.
        pick(mouseX, mouseY, options);

        double step = 360.0D / options.size();
        for (int i = 0; i < options.size(); i++) {
            RadialOption option = options.get(i);
            boolean ghost = option.isLocked() && !option.isOwned();
            // Minus 90 puts slot 0 at the top, and because screen y grows downward the rest run
            // clockwise: with 4 options slot 1 is right, 2 bottom and 3 left.
            double angle = Math.toRadians(i * step - 90.0D);
            int renderX = centerX + (int) (Math.cos(angle) * RADIUS);
            int renderY = centerY + (int) (Math.sin(angle) * RADIUS);
            // SLOT_SIZE is 24, so the cell spans 12 pixels either side of the slot centre and
            // leaves 4 pixels around the 16-pixel item.
            int cellX = renderX - SLOT_SIZE / 2;
            int cellY = renderY - SLOT_SIZE / 2;

            graphics.fill(cellX, cellY, cellX + SLOT_SIZE, cellY + SLOT_SIZE, COL_SLOT);

            if (option.isLocked()) {
                drawBorder(graphics, cellX - 1, cellY - 1, SLOT_SIZE + 2, SLOT_SIZE + 2, 1, COL_LOCK_BORDER);
            }

            // Drawn after the lock border and 3 pixels wider, so it covers that border; the item
            // is drawn afterwards so it stays visible.
            if (selected == i) {
                graphics.fill(cellX - HIGHLIGHT_PAD, cellY - HIGHLIGHT_PAD,
                        cellX + SLOT_SIZE + HIGHLIGHT_PAD, cellY + SLOT_SIZE + HIGHLIGHT_PAD,
                        COL_HIGHLIGHT);
            }

            int itemX = renderX - ITEM_SIZE / 2;
            int itemY = renderY - ITEM_SIZE / 2;
            // Guarded per slot so one bad stack only blanks its own cell.
            try {
                graphics.renderItem(option.getDisplayStack(), itemX, itemY);
            } catch (Throwable t) {
                logRenderErrorOnce(t);
                // Keep the wheel usable: draw a placeholder instead of crashing the frame.
                graphics.fill(itemX, itemY, itemX + ITEM_SIZE, itemY + ITEM_SIZE, COL_FALLBACK);
            }

            if (ghost) {
                graphics.fill(itemX, itemY, itemX + ITEM_SIZE, itemY + ITEM_SIZE, COL_GHOST_OVERLAY);
                graphics.drawCenteredString(font, "?", renderX, renderY - font.lineHeight / 2, COL_GHOST_MARK);
            }
        }

        if (selected >= 0) {
            RadialOption selectedOption = options.get(selected);
            String label = selectedOption.getLabel();
            if (selectedOption.isLocked() && !selectedOption.isOwned()) {
                label += " (none left)";
            }
            graphics.drawCenteredString(font, label, centerX, centerY - font.lineHeight / 2, 0xFFFFFF);
        }

        drawHint(graphics, centerX);
    }

    /**
     * Slot picker shared by rendering and selection.
     *
     * <p>Angles are measured clockwise from the top and shifted by half a slice, so each
     * wedge is centred on its slot. The already-selected wedge keeps precedence inside a
     * hysteresis band, so the highlight does not flicker at a seam while the cursor is
     * held steady.
     */
    private int computeSelectedIndex(double mouseX, double mouseY, List<RadialOption> options,
                                     int currentSelected) {
        if (options.isEmpty()) {
            return -1;
        }
        double dx = mouseX - width / 2.0;
        double dy = mouseY - height / 2.0;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance < DEAD_ZONE) {
            return -1;
        }

        double slice = 360.0D / options.size();
        // atan2 gives 0 at the right and -90 at the top, since y grows downward. Adding 90 makes
        // the top 0 and clockwise positive, and slice/2 centres each wedge on its slot. With 8
        // options (slice 45), straight up gives 22.5, which is index 0, and straight right gives
        // 112.5, which is index 2.
        double pointer = Math.toDegrees(Math.atan2(dy, dx)) + 90.0D + slice / 2.0D;
        // Java's % keeps the sign of the dividend, so the second modulo is needed to bring
        // negative angles into 0..360.
        pointer = ((pointer % 360.0D) + 360.0D) % 360.0D;

        // The bounds check matters because the list may have shrunk since this index was picked.
        if (currentSelected >= 0 && currentSelected < options.size()) {
            double center = currentSelected * slice + slice / 2.0D;
            // This is the signed shortest angular difference in [-180, 180); adding 540 keeps the
            // left operand positive, since both angles lie in 0..360.
            double delta = (pointer - center + 540.0D) % 360.0D - 180.0D;
            // With 8 options the held slot survives out to 26.5 degrees from its centre, 4 degrees
            // past the seam.
            if (Math.abs(delta) <= slice / 2.0D + HYSTERESIS_DEGREES) {
                return currentSelected;
            }
        }
        return (int) (pointer / slice) % options.size();
    }

    /** Updates the drawn highlight with the same picker used for selection. */
    private int pick(double mouseX, double mouseY, List<RadialOption> options) {
        // This also overwrites selected, so clicks and key presses move the highlight, and the
        // hysteresis works from the last picked slot.
        selected = computeSelectedIndex(mouseX, mouseY, options, selected);
        return selected;
    }

    /** Reads the current cursor position from the mouse handler, scaled to GUI coordinates. */
    private double[] currentMousePos() {
        try {
            Minecraft mc = Minecraft.getInstance();
            // Key events carry no cursor position, so it is read from the handler in window pixels
            // and scaled to GUI units. A 1920-wide window at GUI width 640 gives 1/3, so x 960
            // becomes 320.
            double scaleX = (double) mc.getWindow().getGuiScaledWidth() / mc.getWindow().getScreenWidth();
            double scaleY = (double) mc.getWindow().getGuiScaledHeight() / mc.getWindow().getScreenHeight();
            return new double[]{mc.mouseHandler.xpos() * scaleX, mc.mouseHandler.ypos() * scaleY};
        } catch (Throwable t) {
            logMousePosErrorOnce(t);
            return null;
        }
    }

    private void drawBorder(GuiGraphics graphics, int x, int y, int w, int h, int thickness, int color) {
        graphics.fill(x, y, x + w, y + thickness, color);
        graphics.fill(x, y + h - thickness, x + w, y + h, color);
        graphics.fill(x, y, x + thickness, y + h, color);
        graphics.fill(x + w - thickness, y, x + w, y + h, color);
    }

    private void drawHint(GuiGraphics graphics, int centerX) {
        // The char casts print the right letter only while the keys stay letter codes.
        graphics.drawCenteredString(font,
                "Release/click to use  •  hover + " + (char) TOGGLE_KEY + " to hide"
                        + "  •  hover + " + (char) LOCK_KEY + " to lock"
                        + "  •  " + (char) UNHIDE_ALL_KEY + " to unhide all",
                centerX, height - 20, COL_HINT);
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
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Click uses a freshly computed hit instead of the hover cache from the last frame.
        List<RadialOption> options = RadialMenu.getOptions();
        int freshSelected = pick(mouseX, mouseY, options);
        // Any mouse button uses the slot. Ghost slots are not owned, so clicking one falls through
        // and leaves the menu open.
        if (freshSelected >= 0 && freshSelected < options.size() && options.get(freshSelected).isOwned()) {
            options.get(freshSelected).execute();
            ClientEvents.lockUntilKeyRelease(); // the held key will not re-open the wheel
            onClose();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (KeyBindings.OPEN_RADIAL.matches(keyCode, scanCode)) {
            // Use a fresh hit-test so the released key selects the slot under the pointer.
            double[] position = currentMousePos();
            if (position != null) {
                List<RadialOption> options = RadialMenu.getOptions();
                int freshSelected = pick(position[0], position[1], options);
                if (freshSelected >= 0 && freshSelected < options.size()
                        && options.get(freshSelected).isOwned()) {
                    options.get(freshSelected).execute();
                }
            }
            // Reached whether or not a slot was used, so releasing the key always closes the
            // wheel, unlike a click on a ghost slot.
            ClientEvents.lockUntilKeyRelease();
            onClose();
            return true;
        }
        return super.keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == UNHIDE_ALL_KEY) {
            int restored = 0;
            try {
                // Read before enableAll so the message reports how many were hidden.
                restored = PotionRadialConfig.getDisabledCount();
                PotionRadialConfig.enableAll();
                RadialMenu.refresh();
                // Indices refer to the old list, so the selection is dropped after each refresh.
                selected = -1;
            } catch (Throwable t) {
                LOGGER.error("Failed to unhide potions", t);
            }
            if (minecraft != null && minecraft.player != null) {
                String message = restored > 0
                        ? "Radial menu: unhidden " + restored + " potion(s)"
                        : "Radial menu: nothing was hidden";
                minecraft.player.displayClientMessage(Component.literal(message), true);
            }
            // U is always consumed, even when nothing was hidden or the unhide failed.
            return true;
        }

        // Freshly recompute the hovered slot from the current mouse coordinates.
        // X = toggle visibility · L = toggle lock.
        if (keyCode == TOGGLE_KEY) {
            double[] position = currentMousePos();
            if (position != null) {
                List<RadialOption> options = RadialMenu.getOptions();
                int freshSelected = pick(position[0], position[1], options);
                // When the cursor is in the dead zone or has no position, the key falls through to
                // the later checks and to super.keyPressed.
                if (freshSelected >= 0 && freshSelected < options.size()) {
                    RadialOption option = options.get(freshSelected);
                    try {
                        PotionRadialConfig.toggle(option.getPotionKey());
                        RadialMenu.refresh();
                        selected = -1;
                    } catch (Throwable t) {
                        LOGGER.error("Failed to toggle potion visibility", t);
                    }
                    if (minecraft != null && minecraft.player != null) {
                        minecraft.player.displayClientMessage(
                                Component.literal("Radial menu: toggled \"" + option.getLabel() + "\""), true);
                    }
                    return true;
                }
            }
        }

        if (keyCode == LOCK_KEY) {
            double[] position = currentMousePos();
            if (position != null) {
                List<RadialOption> options = RadialMenu.getOptions();
                int freshSelected = pick(position[0], position[1], options);
                if (freshSelected >= 0 && freshSelected < options.size()) {
                    RadialOption option = options.get(freshSelected);
                    boolean nowLocked = false;
                    try {
                        PotionRadialConfig.toggleLock(option.getPotionKey());
                        nowLocked = PotionRadialConfig.isPotionLocked(option.getPotionKey());
                        RadialMenu.refresh();
                        selected = -1;
                    } catch (Throwable t) {
                        LOGGER.error("Failed to toggle potion lock", t);
                    }
                    if (minecraft != null && minecraft.player != null) {
                        String verb = nowLocked ? "locked" : "unlocked";
                        minecraft.player.displayClientMessage(
                                Component.literal("Radial menu: " + verb + " \"" + option.getLabel() + "\""), true);
                    }
                    return true;
                }
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }
}
