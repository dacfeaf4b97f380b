// Stand-in for the Fabric Loader: the client entrypoint type.
package net.fabricmc.api;

public interface ClientModInitializer {

    void onInitializeClient();
}
