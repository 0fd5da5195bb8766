/*
 * Holds the context addition that Element.plus delegates to. A right side of EmptyContext folds
 * nothing and returns left itself.
 */
package util

import context.CombinedContext
import context.CoroutineContext
import context.EmptyContext

object Functions {

    /**
     * Adds right's elements onto left, each replacing left's element of the same key. One element
     * left over stands alone; more make a CombinedContext chain.
     */
    fun plusContext(left: CoroutineContext, right: CoroutineContext): CoroutineContext =
        right.fold(left) { acc, element ->
            val rest = acc.minusKey(element.key)
            // A replaced key's element is added last: [a, b, c] plus a2 gives [b, c, a2].
            if (rest === EmptyContext) element else CombinedContext(element, rest)
        }
}
