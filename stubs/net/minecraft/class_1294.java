// Stand-in for Minecraft's StatusEffects (class_1294): registry entries keyed minecraft:<effect>.
package net.minecraft;

/**
 * Only seven effects exist here, each a bare effect with no category, color or attribute
 * modifiers.
 */
public final class class_1294 {
    private static final class_5321<class_2378<class_1291>> REGISTRY = class_5321.method_29180(class_2960.method_60656("mob_effect"));

    public static final class_6880<class_1291> field_38092 = of("darkness");
    public static final class_6880<class_1291> field_5903 = of("hunger");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5901 = of("mining_fatigue");
    public static final class_6880<class_1291> field_5922 = of("saturation");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_5926 = of("luck");

    private class_1294() {
    }

    private static class_6880<class_1291> of(String id) {
        return class_6880.reference(class_5321.method_29179(REGISTRY, class_2960.method_60656(id)), new class_1291());
    }
}
