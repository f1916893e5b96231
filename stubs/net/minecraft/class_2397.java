// Stand-in for Minecraft's LeavesBlock (class_2397): random ticks (decay) only while not PERSISTENT.
package net.minecraft;

public class class_2397 extends class_2248 {
    public static final class_2746 field_11200 = new class_2746("persistent");

    public class_2397(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11200, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11200);
    }

    @Override
    boolean hasRandomTicks(class_2680 state) {
        return !state.method_11654(field_11200);
    }
}
