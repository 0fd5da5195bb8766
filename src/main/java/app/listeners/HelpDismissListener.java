/*
 * Closes the help activity whenever the dialog is dismissed, however the dismissal happened.
 */
package app.listeners;

import android.content.DialogInterface;

import net.aldeto.mystiscratch.HelpActivity;

public final class HelpDismissListener implements DialogInterface.OnDismissListener {
  public final HelpActivity activity;
  public HelpDismissListener(HelpActivity activity) { this.activity = activity; }
  @Override public void onDismiss(DialogInterface dialog) { activity.finish(); }
}
