/*
 * Holds the one key mapping that opens the potion radial menu. It defaults to R and is active only
 * in-game, and ClientEvents registers and polls it.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class KeyBindings {

    public static final KeyMapping OPEN_RADIAL = new KeyMapping(
            "key.meccha_chmilin.open_radial",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            "key.categories.meccha_chmilin"
    );
}
