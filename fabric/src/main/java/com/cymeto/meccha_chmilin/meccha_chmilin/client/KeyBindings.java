package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyBindings {

    /** Hold this key (bound in Controls, default R) to open the radial menu. */
    public static final class_304 OPEN_RADIAL = new class_304(
            "key.meccha_chmilin.open_radial",      // translation key
            class_3675.class_307.field_1668,       // physical keyboard key
            GLFW.GLFW_KEY_R,                       // default: R
            "key.categories.meccha_chmilin"        // category header in Controls
    );

}
