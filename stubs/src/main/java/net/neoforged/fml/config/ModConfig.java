// Stand-in for FML: config types.
package net.neoforged.fml.config;

public class ModConfig {

    public enum Type {
        CLIENT
    }
}
