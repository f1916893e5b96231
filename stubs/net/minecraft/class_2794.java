// Stand-in for Minecraft's ChunkGenerator (class_2794); every generation step is left to the subclass.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public abstract class class_2794 {
    protected final class_1966 field_12761;

    public class_2794(class_1966 biomeSource) {
        this.field_12761 = biomeSource;
    }

    /** Host-only: the biome source. */
    public class_1966 getBiomeSource() {
        return field_12761;
    }

    protected abstract MapCodec<? extends class_2794> method_28506();

    public abstract void method_12108(class_3233 region, long seed, class_7138 noise, class_4543 biomes,
                                      class_5138 structures, class_2791 chunk, class_2893.class_2894 step);

    public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 noise, class_2791 chunk);

    public abstract void method_12107(class_3233 region);

    public abstract int method_12104();

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noise, class_5138 structures, class_2791 chunk);

    public abstract int method_16398();

    public abstract int method_33730();

    public abstract int method_16397(int x, int z, class_2902.class_2903 type, class_5539 world, class_7138 noise);

    public abstract class_4966 method_26261(int x, int z, class_5539 world, class_7138 noise);

    public abstract void method_40450(List<String> text, class_7138 noise, class_2338 pos);

    /**
     * Concrete in Minecraft, but abstract in this stub, as are method_16130, method_12102 and
     * method_12103, so every subclass must implement all four.
     */
    public abstract void method_16129(class_5455 registries, class_7869 placement, class_5138 structures, class_2791 chunk, class_3485 templates);

    public abstract void method_16130(class_5281 world, class_5138 structures, class_2791 chunk);

    public abstract void method_12102(class_5281 world, class_2791 chunk, class_5138 structures);

    public abstract Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures,
                                                                         class_2338 center, int radius, boolean skipReferenced);
}
