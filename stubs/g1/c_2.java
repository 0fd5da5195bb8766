// Stand-in for the renamed library holder of the platform's default random source.
package g1;

import rand.core.RandomSource;
import rand.threadlocal.ThreadLocalRandomSource;

public final class c_2 {
  public static final c_2 a = new c_2();
  /** The default RandomSource (RandomSource.DEFAULT). */
  public RandomSource b() { return new ThreadLocalRandomSource(); }
}
