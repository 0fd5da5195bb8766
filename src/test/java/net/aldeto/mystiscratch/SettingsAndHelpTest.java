/*
 * Checks the settings and help screens against the preferences file they share. Settings shows the
 * saved checkbox and version values, switches the notice image as the version radio buttons
 * change, and writes every value back when closed. Help shows the notice of the saved version,
 * hides the system bars behind a swipe, and opens a dialog that cannot be cancelled; dismissing it
 * by any route closes the screen.
 */
package net.aldeto.mystiscratch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest {

  static SharedPreferences prefs() {
    // Mode 0 is MODE_PRIVATE. Robolectric resets app data between tests, so each test starts from
    // an empty file unless it writes first.
    return RuntimeEnvironment.getApplication().getSharedPreferences("MystiScratchSettings", 0);
  }

  /**
   * The shadow records the resource id each drawable was created from, so the shown image is
   * compared by id rather than by pixels.
   */
  static int shownImage(ImageView view) { return shadowOf(view.getDrawable()).getCreatedFromResId(); }

  @Test public void settingsShowSavedValuesSwitchImageAndCloseSavesAll() {
    prefs().edit().putBoolean("vibrate", false).putBoolean("slide", true).putString("version", "v2").commit();
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    assertFalse(activity.vibrateCheckbox.isChecked());
    // delay was never written, so its default shows as unchecked.
    assertFalse(activity.delayCheckbox.isChecked());
    assertTrue(activity.slideCheckbox.isChecked());
    assertTrue(activity.v2RadioButton.isChecked());
    assertEquals(R.drawable.noticev2, shownImage(activity.background));

    // Clicking v4 unchecks v2, so the buttons act as one group. The image changes at once, not
    // when the screen closes.
    activity.v4RadioButton.performClick();
    assertFalse(activity.v2RadioButton.isChecked());
    assertEquals(R.drawable.noticev4, shownImage(activity.background));
    activity.delayCheckbox.performClick();
    // Close both saves and finishes. The values checked afterwards mix the untouched vibrate and
    // slide with the changed delay and version.
    activity.findViewById(R.id.close_button).performClick();

    assertTrue(activity.isFinishing());
    assertFalse(prefs().getBoolean("vibrate", true));
    assertTrue(prefs().getBoolean("delay", false));
    assertTrue(prefs().getBoolean("slide", false));
    assertEquals("v4", prefs().getString("version", null));
  }

  @Test public void settingsWithNothingSavedShowAndSaveTheDefaults() {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    assertTrue(activity.vibrateCheckbox.isChecked());
    assertTrue(activity.v1RadioButton.isChecked());
    assertEquals(R.drawable.noticev1, shownImage(activity.background));
    // Defaults are written on close even when left untouched, which is why vibrate and version are
    // found in the file afterwards.
    activity.findViewById(R.id.close_button).performClick();
    assertTrue(prefs().getBoolean("vibrate", false));
    assertEquals("v1", prefs().getString("version", null));
  }

  @Test public void helpShowsNoticeHidesBarsAndItsCloseButtonClosesTheScreen() {
    prefs().edit().putString("version", "v3").commit();
    HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
    assertEquals(R.drawable.noticev3, shownImage(activity.findViewById(R.id.help_image_view)));
    // With this behaviour the bars stay hidden and come back only briefly when the user swipes.
    assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
        activity.getWindow().getInsetsController().getSystemBarsBehavior());

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.help_dialog_title), shadowOf(dialog).getTitle().toString());
    assertEquals(activity.getString(R.string.help_dialog_message), shadowOf(dialog).getMessage().toString());
    assertFalse(((ShadowDialog) shadowOf(dialog)).isCancelable());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test public void anyDismissalOfTheHelpDialogClosesTheScreen() {
    HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
    // dismiss is called rather than a button click, so the screen must close because of the
    // dismissal itself.
    ShadowAlertDialog.getLatestAlertDialog().dismiss();
    shadowOf(getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }
}
