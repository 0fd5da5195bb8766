/*
 * Checks the two RandomSource kinds. The default draws from the calling thread's
 * ThreadLocalRandom, and StorageRandomSource keeps one Random for each thread.
 */
package rand.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

import rand.threadlocal.ThreadLocalRandomSource;

public class RandomSourceTest {

  @Test public void defaultSourceGivesNonNegativeIntsFromThisThreadsRandom() {
    assertTrue(RandomSource.DEFAULT instanceof ThreadLocalRandomSource);
    assertSame(ThreadLocalRandom.current(), RandomSource.DEFAULT.getRandom());
    for (int i = 0; i < 1000; i++) {
      int value = RandomSource.DEFAULT.nextPositiveInt();
      assertTrue(value >= 0 && value < 2147418112);
    }
  }

  @Test public void storageSourceKeepsOneRandomPerThread() throws InterruptedException {
    StorageRandomSource source = new StorageRandomSource();
    Random mine = source.getRandom();
    assertSame(mine, source.getRandom());
    Random[] other = new Random[1];
    // A second thread must get a different instance, which shows the Random is kept per thread,
    // not per source.
    Thread thread = new Thread(() -> other[0] = source.getRandom());
    thread.start();
    thread.join();
    assertNotNull(other[0]);
    assertNotSame(mine, other[0]);
    assertTrue(source.nextPositiveInt() >= 0);
  }
}
