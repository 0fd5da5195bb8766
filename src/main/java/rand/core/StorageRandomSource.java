/*
 * Supplies its Random from implStorage: getRandom fetches the stored object, throws if it is null,
 * then casts it, so a non-Random value fails with ClassCastException.
 */
package rand.core;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import rand.core.b;

/**
 * A <code>RandomSource</code> whose generator is kept in <code>implStorage</code>.
 */
public final class StorageRandomSource extends RandomSource {
    public final b implStorage = new b();

    @Override
    public final Random getRandom() {
        Object random = implStorage.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return (Random) random;
    }
}
