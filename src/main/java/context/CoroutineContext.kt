/*
 * Models an immutable keyed set of elements: a lone Element is a context of one, EmptyContext is a
 * context of none, and an Element's plus hands off to Functions.plusContext. Keys are matched with
 * ==, so two Key objects count as one key only when they are equal.
 */
package context

import util.Functions

/** A set of elements, at most one for each key. */
interface CoroutineContext {
    operator fun get(key: Key<*>): Element?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    operator fun plus(context: CoroutineContext): CoroutineContext
    fun minusKey(key: Key<*>): CoroutineContext
}

/** Finds the element of type [E] in a context. */
interface Key<E : Element>

/** A context of one element. */
interface Element : CoroutineContext {
    val key: Key<*>

    override fun get(key: Key<*>): Element? = if (this.key == key) this else null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

    override fun plus(context: CoroutineContext): CoroutineContext = Functions.plusContext(this, context)

    /**
     * Returning EmptyContext itself, not a new empty object, lets plusContext test by identity
     * whether anything is left.
     */
    override fun minusKey(key: Key<*>): CoroutineContext = if (this.key == key) EmptyContext else this
}

/** The context that holds nothing. */
object EmptyContext : CoroutineContext {
    override fun get(key: Key<*>): Element? = null
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: Key<*>): CoroutineContext = this
}

/** Joins elements as "a, b"; CombinedContext.toString folds with it. */
class ElementJoiner private constructor() : (String, Element) -> String {
    /**
     * Folding a then b from "" gives "a", then "a, b": the empty start adds no leading separator.
     */
    override fun invoke(acc: String, element: Element): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"

    companion object {
        @JvmField val INSTANCE = ElementJoiner()
    }
}
