// Stand-in for the renamed library alert-dialog builder: b holds the parameters, a() builds the
// framework AlertDialog from them.
package e;

import android.app.AlertDialog;
import android.content.Context;

public final class g_2 {
  public final c_2 b;
  public g_2(Context context) { b = new c_2(context); }
  public AlertDialog a() {
    return new AlertDialog.Builder(b.a).setTitle(b.d).setMessage(b.f).setPositiveButton(b.g, b.h)
      .setCancelable(b.i).setOnDismissListener(b.j).create();
  }
}
