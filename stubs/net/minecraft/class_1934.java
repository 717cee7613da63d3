// Stand-in for Minecraft's GameMode.
package net.minecraft;

public enum class_1934 {
    field_9215,
    field_9220,
    field_9216,
    field_9219;

    /**
     * Unknown names throw; Minecraft returns survival.
     */
    public static class_1934 byName(String name) {
        return values()[java.util.List.of("survival", "creative", "adventure", "spectator").indexOf(name)];
    }
}
