// Stand-in for Minecraft's StatusEffectInstance (class_1293): only the effect is kept.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier,
                      boolean ambient, boolean showParticles, boolean showIcon) {
        // Duration, amplifier and the three flags are dropped, unlike Minecraft, which keeps them.
        this.effect = effect;
    }

    // Host-only: the effect.
    public class_6880<class_1291> getEffectType() {
        return effect;
    }
}
