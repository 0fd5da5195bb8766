// Stand-in for the renamed library back callback that RevelationActivity adds to its dispatcher:
// a back press closes the activity it was made with.
package androidx.fragment.app;

import android.app.Activity;

public final class m_2 implements Runnable {
  private final Activity activity;
  public m_2(Activity activity) { this.activity = activity; }
  @Override public void run() { activity.finish(); }
}
