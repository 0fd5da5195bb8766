/*
 * A plain holder whose one view field callers assign directly; it starts out null.
 */
package host;

import android.view.View;

/** Holds the container view whose parent ScratchAnimationListener kind 0 redraws. */
public class ContainerHolder {
  public View container;
}
