// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.UUID;

/**
 * Only type, world, UUID, position and angles are kept; there is no velocity, bounding box or
 * ticking here.
 */
public abstract class class_1297 {
    private final class_1299<?> type;
    class_1937 world;
    UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public UUID method_5667() { return uuid; }

    /** The host moves no entity by its velocity, so it is not kept. */
    public void method_18800(double vx, double vy, double vz) {
    }

    /** Takes the entity out of its server world. */
    public void method_31472() {
        // No removed flag or removal reason is set, unlike Minecraft's discard.
        if (world instanceof class_3218 serverWorld) serverWorld.removeEntity(this);
    }

    public double method_5649(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2350 method_5735() { return class_2350.fromRotation(yaw); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    // Host-only members below.

    public class_1299<?> type() { return type; }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
