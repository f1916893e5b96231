// Stand-in for Minecraft's BlockEntity (class_2586).
package net.minecraft;

public abstract class class_2586 {
    private boolean dirty;

    public void method_5431() {
        dirty = true;
    }

    // Host-only: whether markDirty was called.
    public boolean isDirty() {
        return dirty;
    }
}
