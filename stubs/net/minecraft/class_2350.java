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

    // Host-only: the horizontal direction nearest to a yaw (degrees); 0 is south, 90 west, 180 north, 270 east.
    public static class_2350 fromRotation(double yaw) {
        double turn = ((yaw % 360.0) + 360.0) % 360.0;
        if (turn < 45.0 || turn >= 315.0) return SOUTH;
        if (turn < 135.0) return WEST;
        return turn < 225.0 ? NORTH : EAST;
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(NORTH, EAST, SOUTH, WEST).iterator();
        }
    }
}
