/*
 * Shows the help screen in portrait. It inflates the help layout, picks a notice image from the
 * stored version setting and hides the system bars. It then opens a help dialog that cannot be
 * cancelled, whose button and dismissal are handled by listeners given this activity.
 */
package net.aldeto.mystiscratch;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import host.HostContext;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.DialogButtonListener;
import app.listeners.HelpDismissListener;

/**
 * An activity that displays the help screen.
 * It also shows a help dialog with a close button.
 */
public final class HelpActivity extends HostContext {
	@Override
	public final void onCreate(android.os.Bundle bundle) {
		Object obj;
		android.view.WindowInsetsController windowInsetsController;
		super.onCreate(bundle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_help);
		obj = findViewById(R.id.help_image_view);
		Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.help_image_view)");
		ImageView imageView = (ImageView) obj;
		// When no version has been stored, the default v1 applies, so the first notice image is
		// shown.
		String version = getSharedPreferences("MystiScratchSettings", MODE_PRIVATE).getString("version", "v1");
		if (version != null) {
			switch (version) {
				// Any other stored string matches no case and leaves the layout's own image in
				// place.
				default:
					break;
				case "v4":
					imageView.setImageResource(R.drawable.noticev4);
					break;
				case "v3":
					imageView.setImageResource(R.drawable.noticev3);
					break;
				case "v2":
					imageView.setImageResource(R.drawable.noticev2);
					break;
				case "v1":
					imageView.setImageResource(R.drawable.noticev1);
					break;
			}
		}
		// Hide the status and navigation bars
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			windowInsetsController = getWindow().getInsetsController();
			if (windowInsetsController != null) {
				windowInsetsController.hide(android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
				windowInsetsController.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
		} else {
			// Below API level R there is no insets controller, so the bars are hidden through the
			// decor view's system UI visibility flags instead.
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.help_dialog_title);
		dialogBuilder.setMessage(R.string.help_dialog_message);
		// Index 0 closes the help screen. MainActivity passes 1 for its expiry dialog.
		DialogButtonListener dialogButtonListener = new DialogButtonListener(this, 0);
		dialogBuilder.setPositiveButton(R.string.help_dialog_close_button, dialogButtonListener);
		// Back presses and outside touches cannot close the dialog, so its button is the way out;
		// HelpDismissListener still runs on any dismissal.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setOnDismissListener(new HelpDismissListener(this));
		dialogBuilder.create().show();
	}
}
