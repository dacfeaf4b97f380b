/*
 * Client-side entry point whose initializer is left empty, so it registers nothing.
 */
package com.cymeto.meccha_chmilin.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Meccha_chmilinClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {

	}
}
