/*
 * Client-only Mixin into class_310 that adds a handler at the head of method_1514. The handler's
 * body is empty, so the target method's behaviour is unchanged.
 */
package com.cymeto.meccha_chmilin.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class ExampleClientMixin {

	/** Injected at the start of method_1514; does nothing. */
	@Inject(at = @At("HEAD"), method = "method_1514")
	private void init(CallbackInfo info) {

	}
}
