/*
 * Routes a click by the fixed index given at construction. Indexes 0 to 2 open the revelation,
 * settings or help screen from the main screen, and 3 finishes the main screen and the activities
 * below it in its task. Any other index saves the settings screen's choices to private preferences
 * and closes that screen. The host is cast to the activity the index expects, so a mismatched pair
 * throws ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import host.HostContext;

import net.aldeto.mystiscratch.HelpActivity;
import net.aldeto.mystiscratch.MainActivity;
import net.aldeto.mystiscratch.RevelationActivity;
import net.aldeto.mystiscratch.SettingsActivity;

/** Indexes 0-3 are the main menu buttons; any other index saves the settings screen. */
public final class MenuClickListener implements View.OnClickListener {
  public final int index;
  public final HostContext host;
  public MenuClickListener(HostContext host, int index) { this.index = index; this.host = host; }
  @Override public void onClick(View view) { switch (index) {
    case 0: { MainActivity activity = (MainActivity) host; activity.startActivity(new Intent(activity, RevelationActivity.class)); break; }
    case 1: { MainActivity activity = (MainActivity) host; activity.startActivity(new Intent(activity, SettingsActivity.class)); break; }
    case 2: { MainActivity activity = (MainActivity) host; activity.startActivity(new Intent(activity, HelpActivity.class)); break; }
    case 3: { MainActivity activity = (MainActivity) host; activity.finishAffinity(); break; }
    default: { SettingsActivity activity = (SettingsActivity) host;
      // ScratchView reads its vibrate and delay values from this same preference file name.
      SharedPreferences prefs = activity.getSharedPreferences("MystiScratchSettings", Context.MODE_PRIVATE);
      if (prefs != null) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("vibrate", activity.vibrateCheckbox.isChecked());
        editor.putBoolean("delay", activity.delayCheckbox.isChecked());
        editor.putBoolean("slide", activity.slideCheckbox.isChecked());
        // The first checked button from v1 to v3 wins, and v4 is stored when none of those three
        // is checked.
        editor.putString("version", activity.v1RadioButton.isChecked() ? "v1" : activity.v2RadioButton.isChecked() ? "v2" : activity.v3RadioButton.isChecked() ? "v3" : "v4");
        // apply hands the write to the background, so finish can run straight after it.
        editor.apply();
      }
      activity.finish(); break; }
  } }
}
