// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the project plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14671 = of("entity.ender_dragon.growl");
    public static final class_3414 field_14731 = of("block.chest.locked");
    public static final class_3414 field_14792 = of("entity.wither.spawn");
    public static final class_3414 field_15163 = of("entity.wither.ambient");
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete");
    public static final class_3414 field_19197 = of("block.end_portal_frame.fill");
    public static final class_3414 field_26980 = of("block.amethyst_block.chime");
    public static final class_3414 field_37358 = of("block.sculk.charge");
    public static final class_3414 field_37359 = of("block.sculk.break");
    public static final class_3414 field_37364 = of("block.sculk_catalyst.bloom");
    public static final class_3414 field_38060 = of("block.sculk_shrieker.shriek");
    public static final class_3414 field_38061 = of("entity.warden.agitated");
    public static final class_3414 field_38062 = of("entity.warden.ambient");
    public static final class_3414 field_38063 = of("entity.warden.angry");
    public static final class_3414 field_38068 = of("entity.warden.heartbeat");
    public static final class_3414 field_38071 = of("entity.warden.listening_angry");
    public static final class_3414 field_38072 = of("entity.warden.nearby_close");
    public static final class_3414 field_38073 = of("entity.warden.nearby_closer");
    public static final class_3414 field_38075 = of("entity.warden.roar");
    public static final class_3414 field_38078 = of("entity.warden.tendril_clicks");
    public static final class_3414 field_43154 = of("block.amethyst_block.resonate");

    private class_3417() {
    }

    /**
     * Each sound here only wraps its id and is never registered, unlike Minecraft, whose
     * SoundEvents registers every sound in the sound-event registry.
     */
    private static class_3414 of(String id) {
        return new class_3414(class_2960.method_60656(id));
    }
}
