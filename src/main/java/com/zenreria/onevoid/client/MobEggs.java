package com.zenreria.onevoid.client;

import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;

/** Picks a recognizable "representative" item for an entity type: its spawn egg
 *  if one exists, otherwise a fallback item.
 */
public final class MobEggs {
    private MobEggs() {}

    /** Returns a stack representing the given mob, or the fallback item if type is null. */
    public static class_1799 eggFor(class_1299<?> type) {
        // A null type and a type with no spawn egg both get the same fallback item, so callers
        // never receive null.
        if (type == null) return new class_1799(class_1802.field_8803);
        class_1826 egg = class_1826.method_8019(type);
        return egg != null ? new class_1799(egg) : new class_1799(class_1802.field_8803);
    }
}
