/*
 * Swaps the settings screen's background to one of four notice drawables when this listener's
 * button becomes checked. The fixed index chosen at construction picks the drawable.
 */
package app.listeners;

import android.widget.CompoundButton;

import net.aldeto.mystiscratch.R;
import net.aldeto.mystiscratch.SettingsActivity;

/** Shows the notice image matching the checked version button. */
public final class BackgroundSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final int index;
  public final SettingsActivity activity;
  public BackgroundSwitchListener(SettingsActivity activity, int index) { this.index = index; this.activity = activity; }
  @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) { switch (index) {
    case 0: { if (isChecked) activity.background.setImageResource(R.drawable.noticev1); break; }
    case 1: { if (isChecked) activity.background.setImageResource(R.drawable.noticev2); break; }
    case 2: { if (isChecked) activity.background.setImageResource(R.drawable.noticev3); break; }
    // Any index other than 0 to 2, including negative ones, shows the fourth drawable. An
    // unchecked event leaves the current image in place.
    default: { if (isChecked) activity.background.setImageResource(R.drawable.noticev4); break; }
  } }
}
