package rand.core;

import java.util.Random;

/**
 * An abstract class used for random number generation.
 */
public abstract class RandomSource {
    /** The default <code>RandomSource</code> generator. */
    public static final RandomSource DEFAULT;

    static {
        // Runs once when the class initializes, and every caller shares this instance.
        DEFAULT = g1.c_2.a.b();
    }

    /**
     * Returns a random non-negative integer below 2147418112.
     *
     * @return a random non-negative <code>int</code>
     */
    public final int nextPositiveInt() {
        // The bound is exclusive, so results lie in 0..2147418111. getRandom is called again on
        // every call.
        return getRandom().nextInt(2147418112);
    }

    /** Returns a <code>java.util.Random generator</code>. */
    public abstract Random getRandom();
}
