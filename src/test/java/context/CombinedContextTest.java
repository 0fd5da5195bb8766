/*
 * Exercises CombinedContext chains built only through Functions.plusContext, starting from
 * EmptyContext, so each test sees exactly what repeated addition produces. Each Item is an Element
 * under one of four anonymous keys and prints as its name, which makes fold and toString order
 * visible.
 */
package context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import util.Functions;

public class CombinedContextTest {

  static final class Item implements Element {
    final Key<Item> key;
    final String name;
    Item(Key<Item> key, String name) { this.key = key; this.name = name; }
    @Override public Key<Item> getKey() { return key; }
    @Override public String toString() { return name; }
  }

  /**
   * Each anonymous subclass instance is its own key, and none overrides equals, so A to D never
   * match one another.
   */
  static final Key<Item> A = new Key<Item>() {}, B = new Key<Item>() {}, C = new Key<Item>() {}, D = new Key<Item>() {};
  static final Item a = new Item(A, "a"), b = new Item(B, "b"), c = new Item(C, "c"), d = new Item(D, "d");

  static CoroutineContext of(CoroutineContext... parts) {
    CoroutineContext context = EmptyContext.INSTANCE;
    // Starting from EmptyContext, the first part stands alone: EmptyContext.minusKey gives
    // EmptyContext back, so plusContext returns the element itself.
    for (CoroutineContext part : parts) context = Functions.INSTANCE.plusContext(context, part);
    return context;
  }

  @Test public void chainFindsByKeyFoldsRemovesAndPrints() {
    CoroutineContext abc = of(a, b, c);
    assertTrue(abc instanceof CombinedContext);
    assertSame(a, abc.get(A));
    assertSame(c, abc.get(C));
    assertNull(abc.get(D));
    // Fold visits the elements in the order they were added, the same order toString prints.
    assertEquals("abc", abc.fold("", (text, element) -> text + element));
    assertEquals("[a, b, c]", abc.toString());
    assertNull(abc.minusKey(B).get(B));
  }

  @Test public void minusKeyAtTheHeadInTheMiddleAndAtTheTail() {
    CoroutineContext abc = of(a, b, c);
    assertEquals("[a, b]", abc.minusKey(C).toString());
    assertEquals("[a, c]", abc.minusKey(B).toString());
    assertEquals("[b, c]", abc.minusKey(A).toString());
    // Removing a key that is absent returns the very same chain, not a copy.
    assertSame(abc, abc.minusKey(D));
    // Taking one key from a two-element chain collapses it to the remaining element rather than
    // leaving a chain of one.
    assertSame(b, of(a, b).minusKey(A));
  }

  @Test public void plusReplacesTheElementOfTheSameKeyAndEmptyChangesNothing() {
    CoroutineContext abc = of(a, b, c);
    Item newA = new Item(A, "a2");
    CoroutineContext replaced = abc.plus(newA);
    assertSame(newA, replaced.get(A));
    assertEquals("[b, c, a2]", replaced.toString());
    // Adding EmptyContext to a chain, or an element to EmptyContext, returns the other side
    // itself.
    assertSame(abc, abc.plus(EmptyContext.INSTANCE));
    assertSame(a, EmptyContext.INSTANCE.plus(a));
    // When both sides share a key, the right element wins and stands alone.
    assertSame(a, new Item(A, "old").plus(a));
  }

  @Test public void equalsAndHashCodeIgnoreOrderButNotContent() {
    CoroutineContext abc = of(a, b, c);
    // The chains are built in different orders yet are equal, so equals compares the sets of
    // elements, not their order.
    assertEquals(abc, of(c, b, a));
    assertEquals(abc.hashCode(), of(c, a, b).hashCode());
    assertNotEquals(abc, of(a, b));
    assertNotEquals(abc, of(a, b, d));
  }
}
