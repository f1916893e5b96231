// Stand-in for Minecraft's DirectionProperty (class_2753); only the horizontal one is needed.
package net.minecraft;

import java.util.Arrays;

public class class_2753 extends class_2769<class_2350> {
    class_2753(String name) {
        super(name, class_2350.class,
                Arrays.stream(class_2350.values()).filter(class_2350.class_2353.field_11062).toList());
    }
}
