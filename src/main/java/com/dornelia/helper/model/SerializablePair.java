package com.dornelia.helper.model;

import android.util.Pair;

import java.io.Serializable;

/**
 * Pair that can be put into a Bundle or Intent as a Serializable extra. Pair itself is not
 * serializable, so its values are written through {@link Form}.
 */
public class SerializablePair<F, S> extends Pair<F, S> implements Serializable {
    public SerializablePair(F first, S second) {
        super(first, second);
    }

    private Object writeReplace() {
        return new Form<>(first, second);
    }

    /** The serialized form: both values, read back into a new pair. */
    private static class Form<F, S> implements Serializable {
        private final F first;
        private final S second;

        Form(F first, S second) {
            this.first = first;
            this.second = second;
        }

        private Object readResolve() {
            return new SerializablePair<>(first, second);
        }
    }
}
