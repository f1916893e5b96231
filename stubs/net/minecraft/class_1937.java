// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocks live in one map with no chunks or height limits, so every unset position reads as air;
 * sounds are only recorded, never played.
 */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    public final class_5819 field_9229 = class_5819.method_43047();
    /** Positions of every random tick a block state was given (see class_2680.method_26199). */
    public final List<class_2338> randomTicks = new ArrayList<>();

    private final class_5321<class_1937> registryKey;
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    long time;

    /** A sound the world was asked to play. */
    public record PlayedSound(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
                              float volume, float pitch) {}

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.WORLD, class_2960.method_60656(path));
    }

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    public class_5321<class_1937> method_27983() { return registryKey; }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Sets the state; a new block gets a fresh block entity from the block (or none). */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored, so no neighbor updates or client syncing follow, unlike
        // Minecraft.
        class_2338 key = pos.method_10062();
        class_2680 old = method_8320(key);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(key);
        else blocks.put(key, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(key);
            class_2586 blockEntity = state.method_26204().createBlockEntity(key, state);
            if (blockEntity != null) blockEntities.put(key, blockEntity);
        }
        return true;
    }

    public long method_8510() { return time; }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
                            float volume, float pitch) {
        sounds.add(new PlayedSound(except, pos.method_10062(), sound, category, volume, pitch));
    }

    // Host-only members below.
    public List<PlayedSound> sounds() { return sounds; }
    public Map<class_2338, class_2680> blocks() { return java.util.Collections.unmodifiableMap(blocks); }
}
