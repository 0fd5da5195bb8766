// Stand-in for the renamed library class whose field b ScratchAnimationListener kind 0 reads.
package androidx.emoji2.text;

public final class o_2 {
  public Object b;
}
