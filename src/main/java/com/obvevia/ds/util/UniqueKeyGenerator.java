/*
 * Produces string IDs as the seed, an underscore, then a counter that all instances share.
 */
package com.obvevia.ds.util;

public class UniqueKeyGenerator {

    private long seed = 0;
    private static long counter = 0;

    public UniqueKeyGenerator(long seed) {
        super();
        this.seed = seed;
    }

    public String getUniqueID() {
        // The class lock makes the shared counter's increment and read atomic, so with seed 42 the
        // first call anywhere returns "42_1".
        synchronized (UniqueKeyGenerator.class) {
            UniqueKeyGenerator.counter += 1;
            return this.seed + "_" + counter;
        }
    }

}
