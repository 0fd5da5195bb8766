/*
 * Holds a coroutine-style context as a chain of nodes, each pairing one element with the context
 * to its left. Lookup, removal and equality walk from the outer node inward to the final left
 * value, which is not a chain node. Fold handles the left side first, so elements arrive innermost
 * first. Addition is handed to Functions.plusContext.
 */
package context

import java.io.Serializable

import util.Functions

class CombinedContext(
    val element: Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun get(key: Key<*>): Element? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        Functions.plusContext(this, context)

    /**
     * If this node's element has the key, dropping it leaves the left side; otherwise removal
     * recurses left, keeping this node when nothing changed and returning the bare element when
     * the left becomes empty.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        val elem = element[key]
        val l = left
        if (elem != null) return l
        val newL = l.minusKey(key)
        return when {
            newL === l -> this
            newL === EmptyContext -> element
            else -> CombinedContext(element, newL)
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    // Equal when both chains have the same length and every element of this chain is found in the other.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Counts start at 2 because the last node holds two elements, its own and its non-combined
        // left, and each further node adds one.
        var thisSize = 2
        var otherSize = 2
        var otherCur: CombinedContext = other
        while (true) {
            otherCur = otherCur.left as? CombinedContext ?: break
            otherSize++
        }
        var thisCur: CombinedContext = this
        while (true) {
            thisCur = thisCur.left as? CombinedContext ?: break
            thisSize++
        }
        if (otherSize != thisSize) return false
        var cur: CombinedContext = this
        while (true) {
            val currentKey = cur.element.key
            if (other[currentKey] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                val last = next as Element
                return other[last.key] == last
            }
            cur = next
        }
    }

    override fun hashCode(): Int =
        left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("", ElementJoiner.INSTANCE) + "]"
}
