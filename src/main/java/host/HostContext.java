/*
 * Gives each screen a stack of back-press callbacks. addCallback appends to an ArrayDeque, and
 * onBackPressed runs only the newest entry. Nothing here removes an entry, so after the first add
 * the activity's default back handling no longer runs.
 */
package host;

import android.app.Activity;

import java.util.ArrayDeque;

/** The base of every screen: an Activity whose back presses go first to its dispatcher's callbacks. */
public class HostContext extends Activity {
  private final CallbackDispatcher dispatcher = new CallbackDispatcher();
  public CallbackDispatcher callbackDispatcher() { return dispatcher; }
  /** The newest callback added takes the press; only with none does the activity's own handling run. */
  @Override public void onBackPressed() {
    Runnable callback = dispatcher.callbacks.peekLast();
    if (callback != null) callback.run(); else super.onBackPressed();
  }

  public static final class CallbackDispatcher {
    /**
     * peekLast gives null on an empty deque, which is the only case that reaches super.
     */
    final ArrayDeque<Runnable> callbacks = new ArrayDeque<>();
    /** The owner is the activity the callback serves; the dispatcher belongs to it already. */
    public void addCallback(Activity owner, Runnable callback) { callbacks.addLast(callback); }
  }
}
