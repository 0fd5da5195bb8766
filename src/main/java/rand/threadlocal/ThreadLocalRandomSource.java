package rand.threadlocal;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import l1.e_2;
import rand.core.RandomSource;

/** A <code>RandomSource</code> backed by <code>ThreadLocalRandom</code>. */
public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random getRandom() {
        // Looked up on every call so the calling thread's generator is used. Do not cache it or
        // hand it to other threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        e_2.d(random, "current()");
        return random;
    }
}
