// Stand-in for Minecraft's WorldCreator (class_8100): the create-world state; here only its world type.
package net.minecraft;

public class class_8100 {
    private final class_8101 worldType;

    /** Host: a world creator with the given preset selected (null: a type without a preset). */
    public class_8100(class_5321<class_7145> presetKey) {
        this.worldType = new class_8101(presetKey == null ? null : class_6880.reference(presetKey, new class_7145()));
    }

    public class_8101 method_48730() { return worldType; }

    public record class_8101(class_6880<class_7145> comp_1238) {
    }
}
