// Stand-in for Minecraft's StatusEffectInstance (class_1293).
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier,
                      boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    // Host-only: the effect.
    public class_6880<class_1291> getEffectType() {
        return effect;
    }

    @Override
    public String toString() {
        return effect + " x" + (amplifier + 1) + ", " + duration + " ticks";
    }
}
