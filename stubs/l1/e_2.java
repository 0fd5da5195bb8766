// Stand-in for the renamed library null checks: hands both on to kotlin-stdlib's Intrinsics.
package l1;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 {
  /** Throws a NullPointerException naming the expression when the value is null. */
  public static void d(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
  /** Throws for a lateinit property that was never set. */
  public static void g(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
