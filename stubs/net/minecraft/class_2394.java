// Stand-in for Minecraft's ParticleEffect (class_2394).
package net.minecraft;

public interface class_2394 {
    // Host-only: the particle type id, e.g. minecraft:end_rod.
    class_2960 getId();
}
