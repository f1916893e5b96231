// Stand-in for Minecraft's BiomeSource (class_1966); the codec knows only the fixed biome source.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/**
 * Only the fixed type decodes, and its biome id is kept without checking that the biome exists.
 */
public abstract class class_1966 {
    public static final Codec<class_1966> field_24713 = new Codec<>() {
        @Override
        public <T> DataResult<class_1966> parse(DynamicOps<T> ops, T input) {
            return Codec.STRING.fieldOf("type").decode(ops, input).flatMap(type -> {
                if (!class_2960.method_60656("fixed").equals(class_2960.method_12829(type))) {
                    return DataResult.error(() -> "Unknown biome source type: " + type);
                }
                return Codec.STRING.fieldOf("biome").decode(ops, input).flatMap(biome -> {
                    class_2960 id = class_2960.method_12829(biome);
                    return id == null ? DataResult.error(() -> "Invalid biome id: " + biome)
                            : DataResult.success(new Fixed(id));
                });
            });
        }
    };

    /** Host-only: one biome everywhere. */
    public static final class Fixed extends class_1966 {
        private final class_2960 biome;

        public Fixed(class_2960 biome) {
            this.biome = biome;
        }

        public class_2960 biome() {
            return biome;
        }
    }
}
