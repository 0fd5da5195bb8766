// Stand-in for the renamed library alert-dialog parameters that e.g_2 builds a dialog from.
package e;

import android.content.Context;
import android.content.DialogInterface;

public final class c_2 {
  /** The context; d the title, f the message, g the positive button's text, h its listener. */
  public final Context a;
  public CharSequence d, f, g;
  public DialogInterface.OnClickListener h;
  public boolean i = true;
  public DialogInterface.OnDismissListener j;
  public c_2(Context a) { this.a = a; }
}
