/*
 * Launches whatever activity the manifest marks MAIN/LAUNCHER, as a launcher would, and runs it
 * through setup under Robolectric. It then prints the showing alert dialog, or else the text of
 * every visible TextView in the window. It asserts nothing, so it passes whenever the launch
 * throws nothing, and its output has to be read by eye.
 */
package net.aldeto.mystiscratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test: starts the manifest's MAIN/LAUNCHER activity in Robolectric as a launcher
 * would and prints what the screen then shows. Run only when named: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test public void start() throws ClassNotFoundException {
    Context app = RuntimeEnvironment.getApplication();
    // getLaunchIntentForPackage returns null when no activity declares MAIN/LAUNCHER, so the next
    // line would then fail with a NullPointerException.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    System.out.println("Started " + launcher.getSimpleName());
    // Only the latest dialog is checked; if that dialog is already dismissed, the run falls
    // through to the view dump.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("Dialog: " + shadowOf(dialog).getTitle());
      System.out.println("  " + shadowOf(dialog).getMessage());
      System.out.println("  [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
    } else {
      print(activity.getWindow().getDecorView());
    }
  }

  static void print(View view) {
    // Visibility is checked on each TextView alone, so text inside a hidden parent still prints.
    // The walk recurses depth-first through every child of each ViewGroup.
    if (view.getVisibility() == View.VISIBLE && view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
    if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
  }
}
