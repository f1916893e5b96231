// Stand-in for Minecraft's ParticleTypes (class_2398): simple particle types with their ids.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11207 = of("end_rod");
    public static final class_2394 field_11211 = of("happy_villager");
    public static final class_2394 field_23114 = of("soul");
    public static final class_2394 field_38002 = of("sculk_soul");

    private class_2398() {
    }

    private static class_2394 of(String id) {
        // An unregistered record, while Minecraft registers each particle type.
        return new SimpleParticleType(class_2960.method_60656(id));
    }

    private record SimpleParticleType(class_2960 id) implements class_2394 {
    }
}
