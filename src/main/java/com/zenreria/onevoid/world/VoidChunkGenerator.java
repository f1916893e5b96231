/*
 * Chunk generator that leaves every chunk empty. Its codec stores a biome source and three
 * integers, with defaults when a field is missing. Its fill step hands back the chunk unchanged,
 * and its other generation hooks do nothing. Height queries return the accessor's minimum, sample
 * columns hold no blocks, and structure search finds nothing. VoidDimension registers CODEC under
 * the id "void".
 */
package com.zenreria.onevoid.world;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1966;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3485;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7138;
import net.minecraft.class_7869;

import org.jetbrains.annotations.Nullable;

public class VoidChunkGenerator extends class_2794 {

    /**
     * A missing min_y, height or sea_level falls back to -64, 384 and -63. With those defaults the
     * range runs from -64 up to -64 + 384 = 320, and the sea level sits one block above the
     * bottom.
     */
    public static final MapCodec<VoidChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter(g -> g.field_12761),
                    Codec.INT.optionalFieldOf("min_y", -64).forGetter(g -> g.minY),
                    Codec.INT.optionalFieldOf("height", 384).forGetter(g -> g.height),
                    Codec.INT.optionalFieldOf("sea_level", -63).forGetter(g -> g.seaLevel)
            ).apply(instance, VoidChunkGenerator::new));

    /**
     * These three values come only from the constructor or the codec, and are returned unchanged
     * by the getters below.
     */
    private final int minY;
    private final int height;
    private final int seaLevel;

    /**
     * The values are not range-checked, so a negative height passes through as given.
     */
    public VoidChunkGenerator(class_1966 biomeSource, int minY, int height, int seaLevel) {
        super(biomeSource);
        this.minY = minY;
        this.height = height;
        this.seaLevel = seaLevel;
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public void method_12108(class_3233 region, long seed, class_7138 random, class_4543 biomeManager, class_5138 structureManager, class_2791 chunkAccess, class_2893.class_2894 decoration) {
        // 不在这里做任何操作
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 random, class_2791 chunkAccess) {
        // 不生成任何地表
    }

    @Override
    public void method_12107(class_3233 level) {

    }

    @Override
    public int method_12104() {
        return this.height;
    }

    /**
     * The future is already complete, so no other thread does any work. The chunk keeps whatever
     * blocks it held and gains none.
     */
    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 random, class_5138 structureManager, class_2791 chunkAccess) {
        // 不操作，直接返回 chunk
        return CompletableFuture.completedFuture(chunkAccess);
    }

    @Override
    public int method_16398() {
        return this.seaLevel;
    }

    @Override
    public int method_33730() {
        return this.minY;
    }

    /**
     * The same value comes back for every x, z and heightmap type. It is the accessor's minimum,
     * not the minY field, so the two can differ.
     */
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 types, class_5539 levelHeightAccessor, class_7138 random) {
        // 使用 LevelHeightAccessor 拿到世界最低高度
        return levelHeightAccessor.method_31607();
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 levelHeightAccessor, class_7138 random) {
        // A column with zero blocks, starting at the accessor's minimum, so every sampled column
        // is empty.
        return new class_4966(
                levelHeightAccessor.method_31607(),
                new class_2680[0]
        );
    }

    @Override
    public void method_40450(List<String> list, class_7138 random, class_2338 blockPos) {
        // Adds a single line, whatever the position.
        list.add("OneVoid empty chunk generator");
    }

    @Override
    public void method_16129(class_5455 registryAccess, class_7869 chunkGeneratorStructureState, class_5138 structureManager, class_2791 chunkAccess, class_3485 structureTemplateManager) {

    }

    @Override
    public void method_16130(class_5281 worldGenLevel, class_5138 structureManager, class_2791 chunkAccess) {

    }

    @Override
    public void method_12102(class_5281 worldGenLevel, class_2791 chunkAccess, class_5138 structureManager) {

    }

    /**
     * Returning null means no structure is found, whatever the radius.
     */
    @Override
    public @Nullable Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 serverLevel, class_6885<class_3195> holderSet, class_2338 blockPos, int radius, boolean skipReferencedStructures) {
        return null;
    }
}
