/*
 * Returns ThreadLocalRandom.current(), so each calling thread gets its own generator, including
 * through the inherited nextPositiveInt; the instance should stay on the thread that obtained it.
 */
package rand.threadlocal;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;
import rand.core.RandomSource;

/** A <code>RandomSource</code> backed by <code>ThreadLocalRandom</code>. */
public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(random, "current()");
        return random;
    }
}
