// Stand-in for Minecraft's Direction (class_2350) and Direction.Type (class_2353); only the horizontal
// directions are needed.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    NORTH(0, -1),
    SOUTH(0, 1),
    WEST(-1, 0),
    EAST(1, 0);

    final int dx;
    final int dz;

    class_2350(int dx, int dz) {
        this.dx = dx;
        this.dz = dz;
    }

    public class_2350 method_10153() {
        for (class_2350 d : values()) {
            if (d.dx == -dx && d.dz == -dz) return d;
        }
        throw new IllegalStateException();
    }

    // Host-only: the horizontal direction a yaw (degrees) faces; 0 is south, 90 west.
    public static class_2350 fromRotation(double yaw) {
        class_2350[] byQuarter = {SOUTH, WEST, NORTH, EAST};
        return byQuarter[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(NORTH, EAST, SOUTH, WEST).iterator();
        }
    }
}
