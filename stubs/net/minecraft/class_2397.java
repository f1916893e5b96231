// Stand-in for Minecraft's LeavesBlock (class_2397): its PERSISTENT property; the host makes no leaves block.
package net.minecraft;

public class class_2397 extends class_2248 {
    public static final class_2746 field_11200 = new class_2746("persistent");

    public class_2397(class_4970.class_2251 settings) {
        super(settings);
    }
}
