package animation;

import android.view.WindowInsetsController;

public final class InsetsHelper {
  /** Called right after the bars are hidden: they come back only as transient bars on a swipe. */
  public static void configureBehavior(WindowInsetsController controller) {
    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
  }
}
