// Stand-in for Minecraft's DirectionProperty (class_2753); only the horizontal one is needed.
package net.minecraft;

import java.util.List;

public class class_2753 extends class_2769<class_2350> {
    class_2753(String name) {
        super(name, class_2350.class, List.of(class_2350.values()));
    }
}
