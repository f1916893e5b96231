// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // Reads the message at once; DataFixerUpper keeps the supplier and calls it only when
        // asked.
        return new DataResult<>(null, message.get());
    }

    /** The error message, if this is an error. */
    public Optional<String> error() {
        return Optional.ofNullable(message);
    }

    public R getOrThrow() {
        if (message != null) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return message == null ? success(function.apply(value)) : new DataResult<>(null, message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return message == null ? function.apply(value) : new DataResult<>(null, message);
    }
}
