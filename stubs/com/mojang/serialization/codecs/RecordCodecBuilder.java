// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a MapCodec from record fields (decoding only).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> decoder;

    public RecordCodecBuilder(MapCodec<F> decoder) {
        this.decoder = decoder;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.decoder;
    }

    public static final class Instance<O> {
        /**
         * Only four-field groups exist here; DataFixerUpper offers group for one to sixteen
         * fields.
         */
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                                           RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1.decoder, t2.decoder, t3.decoder, t4.decoder);
        }
    }

    /** Four fields, decoded in order; the first error wins. */
    public record P4<O, T1, T2, T3, T4>(MapCodec<T1> c1, MapCodec<T2> c2, MapCodec<T3> c3, MapCodec<T4> c4) {
        /**
         * Ignores the instance and builds only a decoder, so unlike DataFixerUpper's, the codec it
         * yields cannot encode.
         */
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            return new RecordCodecBuilder<>(new MapCodec<>() {
                @Override
                public <T> DataResult<R> decode(DynamicOps<T> ops, T input) {
                    return c1.decode(ops, input).flatMap(v1 -> c2.decode(ops, input).flatMap(v2 ->
                            c3.decode(ops, input).flatMap(v3 -> c4.decode(ops, input).map(v4 ->
                                    function.apply(v1, v2, v3, v4)))));
                }
            });
        }
    }
}
