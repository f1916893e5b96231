// Stand-in for Minecraft's MobEntity (class_1308); concrete here, mob types build it directly.
package net.minecraft;

public class class_1308 extends class_1309 {
    private class_3730 spawnReason;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) {
        spawnReason = reason;
        return data;
    }

    // Host-only: the reason given to initialize, null while not initialized.
    public class_3730 spawnReason() { return spawnReason; }
}
