package com.dornelia.helper.model;

import android.util.Pair;

import java.io.Serializable;

/**
 * Pair that can be put into a Bundle or Intent as a Serializable extra.
 */
public class SerializablePair<F, S> extends Pair<F, S> implements Serializable {
    public SerializablePair(F first, S second) {
        super(first, second);
    }
}
