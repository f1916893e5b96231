// Stand-in for DataFixerUpper's MapCodec: decodes a value from the fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {

    /** Decodes from a map-shaped input (other keys are ignored). */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return self.decode(ops, input);
            }
        };
    }

    /** Names the getter of a record field; only decoding is built here. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // Drops the getter, which DFU keeps for encoding.
        return new RecordCodecBuilder<>(this);
    }
}
