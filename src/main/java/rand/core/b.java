/*
 * Each thread gets its own unseeded Random on its first get, and no thread shares another's.
 */
package rand.core;

import java.util.Random;

/** Keeps one java.util.Random per thread, made on that thread's first get. */
public final class b extends ThreadLocal<Random> {
  @Override protected Random initialValue() { return new Random(); }
}
