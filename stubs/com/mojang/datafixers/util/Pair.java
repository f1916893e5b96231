// Stand-in for DataFixerUpper's Pair; only used as a type (the void chunk generator's structure search result).
package com.mojang.datafixers.util;

/**
 * Holds no values, unlike DFU's Pair.
 */
public final class Pair<F, S> {
}
