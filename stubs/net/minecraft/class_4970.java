// Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings (class_2251).
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public static class class_2251 {
        boolean randomTicks;
        boolean notSolid;
        Supplier<class_2248> dropsItemOf;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        // Host-only: the block takes random ticks.
        public class_2251 randomTicks() {
            randomTicks = true;
            return this;
        }

        // Host-only: BlockState.isSolid() is false (plants, torches, water, air).
        public class_2251 notSolid() {
            notSolid = true;
            return this;
        }

        // Host-only: Block.getDroppedStacks gives the item of another block (stone -> cobblestone).
        public class_2251 dropsItemOf(Supplier<class_2248> block) {
            dropsItemOf = block;
            return this;
        }
    }
}
