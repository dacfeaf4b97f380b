// Stand-in for the Fabric Loader: the config folder of the game folder that the host sets.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
