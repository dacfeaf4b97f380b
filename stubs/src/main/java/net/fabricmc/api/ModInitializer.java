// Stand-in for the Fabric Loader: the main entrypoint type.
package net.fabricmc.api;

public interface ModInitializer {

    void onInitialize();
}
