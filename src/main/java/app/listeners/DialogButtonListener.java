package app.listeners;

import android.content.DialogInterface;

import host.HostContext;

import net.aldeto.mystiscratch.HelpActivity;
import net.aldeto.mystiscratch.MainActivity;

/** Index 0 closes the help screen; any other index closes the whole app from the main screen. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final int index;
  public final HostContext host;
  public DialogButtonListener(HostContext host, int index) { this.index = index; this.host = host; }
  /**
   * The host is cast only on click. Index 0 needs a HelpActivity host and any other index a
   * MainActivity, or a ClassCastException is thrown.
   */
  @Override public void onClick(DialogInterface dialog, int which) { switch (index) {
    case 0: { HelpActivity activity = (HelpActivity) host; activity.finish(); break; }
    default: { MainActivity activity = (MainActivity) host; activity.finishAffinity(); break; }
  } }
}
