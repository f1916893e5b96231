// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Added effects are just appended, always returning true; Minecraft merges repeats of one effect.
 */
public abstract class class_1309 extends class_1297 {
    private final List<class_1293> statusEffects = new ArrayList<>();
    private class_1799 mainHand = class_1799.field_8037;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6092(class_1293 effect) {
        statusEffects.add(effect);
        return true;
    }

    public class_1799 method_6047() { return mainHand; }

    /** The host shows no break effect. */
    public void method_20235(class_1792 item, class_1304 slot) {
    }

    // Host-only members below.

    public List<class_1293> statusEffects() { return statusEffects; }
    public void setMainHandStack(class_1799 stack) { mainHand = stack; }
}
