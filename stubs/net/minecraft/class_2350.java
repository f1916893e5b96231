// Stand-in for Minecraft's Direction (class_2350) and Direction.Type (class_2353).
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    final int dx;
    final int dy;
    final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public class_2350 method_10153() {
        for (class_2350 d : values()) {
            if (d.dx == -dx && d.dy == -dy && d.dz == -dz) return d;
        }
        throw new IllegalStateException();
    }

    // Host-only: the horizontal direction a yaw (degrees) faces; 0 is south, 90 west.
    public static class_2350 fromRotation(double yaw) {
        class_2350[] byQuarter = {SOUTH, WEST, NORTH, EAST};
        return byQuarter[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(NORTH, EAST, SOUTH, WEST).iterator();
        }

        @Override
        public boolean test(class_2350 direction) {
            return direction.dy == 0;
        }
    }
}
