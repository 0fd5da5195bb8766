/*
 * Checks MainActivity under Robolectric. When launched, it is expected to show the expired-demo
 * dialog, which cannot be cancelled and whose OK finishes the activity. The four menu positions
 * are also driven directly through MenuClickListener: three of them start the Revelation, Settings
 * and Help screens, and the last one quits.
 */
package net.aldeto.mystiscratch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.listeners.MenuClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test public void launchAfterExpiryShowsTheExpiredDialogWhoseOkClosesTheApp() {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Confirms that the manifest's launcher entry is MainActivity, so the checks below cover what
    // a launcher actually starts.
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Demo expired", shadowOf(dialog).getTitle().toString());
    assertEquals(app.getString(R.string.demo_expired_message), shadowOf(dialog).getMessage().toString());
    // Because the dialog cannot be cancelled, neither back nor a touch outside it can skip it;
    // only its button leads on.
    assertFalse(((ShadowDialog) shadowOf(dialog)).isCancelable());
    // The menu stays behind the check.
    assertNull(activity.background);

    assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The button's click listener is delivered through the main looper, so the looper must be
    // idled before isFinishing turns true.
    shadowOf(getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test public void menuButtonsOpenTheThreeScreensAndQuitClosesTheApp() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Class<?>[] screens = {RevelationActivity.class, SettingsActivity.class, HelpActivity.class};
    for (int i = 0; i < screens.length; i++) {
      // Index i must start the i-th entry of screens. The clicked view passed in is null, so the
      // result cannot depend on it.
      new MenuClickListener(activity, i).onClick(null);
      // getNextStartedActivity removes the intent it returns, so each pass of the loop sees only
      // its own start.
      assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
    assertFalse(activity.isFinishing());
    // Position 3 starts no screen checked here and finishes the activity.
    new MenuClickListener(activity, 3).onClick(null);
    assertTrue(activity.isFinishing());
  }
}
