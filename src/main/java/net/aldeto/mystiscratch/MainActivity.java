/*
 * Runs the main menu in portrait. onCreate first compares the clock with a fixed expiry date; once
 * past it, only a non-cancelable expiry dialog is shown and the layout is never inflated.
 * Otherwise it inflates the menu, hides the system bars, keeps three views in fields and gives
 * each of four buttons its own MenuClickListener. onResume runs after onCreate and on each return
 * to the foreground, and it re-reads the stored settings and the clock to refresh the background,
 * start label and days-left label.
 */
package net.aldeto.mystiscratch;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import host.HostContext;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.DialogButtonListener;
import app.listeners.MenuClickListener;

/** An activity that displays the main menu. */
public final class MainActivity extends HostContext {
	/**
	 * These three views are assigned only on the non-expired path of onCreate, so all of them stay
	 * null once the expiry dialog has been shown.
	 */
	public ImageView background;
	public Button startButton;
	public TextView demoVersionTextView;

	@Override
	public final void onCreate(android.os.Bundle bundle) {
		super.onCreate(bundle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The demo stops working after July 1, 2026
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		java.util.Calendar expiredCalendar = java.util.Calendar.getInstance();
		// set changes only the year, month and day, so expiredCalendar keeps the time of day taken
		// a moment after calendar. On the expiry date itself calendar is therefore not after it,
		// and the dialog first appears the next day.
		expiredCalendar.set(2026, java.util.Calendar.JULY, 1);
		if (calendar.after(expiredCalendar)) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(R.string.demo_expired_title);
			dialogBuilder.setMessage(R.string.demo_expired_message);
			DialogButtonListener dialogButtonListener = new DialogButtonListener(this, 1);
			dialogBuilder.setPositiveButton(R.string.ok, dialogButtonListener);
			dialogBuilder.setCancelable(false);
			dialogBuilder.create().show();
			// Returning before setContentView skips the layout, the bar hiding and every view
			// lookup below, leaving only the dialog on screen.
			return;
		}
		setContentView(R.layout.activity_main);
		// Hide the status and navigation bars
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			android.view.WindowInsetsController windowInsetsController = getWindow().getInsetsController();
			if (windowInsetsController != null) {
				windowInsetsController.hide(android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
				windowInsetsController.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
		} else {
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
		View view = findViewById(R.id.main_background);
		// checkNotNullExpressionValue throws at once if the layout lacks this id, so a layout
		// change that drops a view fails here.
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.main_background)");
		background = (ImageView)view;
		view = findViewById(R.id.start_main_activity_button);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.start_main_activity_button)");
		startButton = (Button)view;
		view = findViewById(R.id.demo_version_textview);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.demo_version_textview)");
		demoVersionTextView = (TextView)view;
		// Each button receives this activity and a distinct index, 0 to 3 here; the settings
		// screen's close button uses 4.
		MenuClickListener menuClickListener = new MenuClickListener(this, 0);
		view = startButton;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("startButton");
			throw null;
		}
		view.setOnClickListener(menuClickListener);
		view = findViewById(R.id.settings_button);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.settings_button)");
		((Button)view).setOnClickListener(new MenuClickListener(this, 1));
		view = findViewById(R.id.start_splash_activity_button);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.start_splash_activity_button)");
		((Button)view).setOnClickListener(new MenuClickListener(this, 2));
		view = findViewById(R.id.quit_button);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.quit_button)");
		((Button)view).setOnClickListener(new MenuClickListener(this, 3));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The views are not set up when the demo has expired
		if (background == null) {
			// Returning here keeps the reads of startButton and demoVersionTextView below from
			// throwing UninitializedPropertyAccessException.
			return;
		}
		SharedPreferences sharedPreferences = getSharedPreferences("MystiScratchSettings", MODE_PRIVATE);
		// Absent keys read as version v1 and delay off. A stored version other than v1 to v4
		// matches no case and leaves the background as it was.
		String version = sharedPreferences.getString("version", "v1");
		boolean delay = sharedPreferences.getBoolean("delay", false);
		if (version != null) {
			switch (version) {
				case "v4":
					ImageView imageView = background;
					if (imageView != null) {
						imageView.setImageResource(R.drawable.noticev4);
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("background");
						throw null;
					}
					break;
				case "v3":
					imageView = background;
					if (imageView != null) {
						imageView.setImageResource(R.drawable.noticev3);
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("background");
						throw null;
					}
					break;
				case "v2":
					imageView = background;
					if (imageView != null) {
						imageView.setImageResource(R.drawable.noticev2);
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("background");
						throw null;
					}
					break;
				case "v1":
					imageView = background;
					if (imageView != null) {
						imageView.setImageResource(R.drawable.noticev1);
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("background");
						throw null;
					}
					break;
			}
		}
		// Here the delay flag only chooses between the two start button labels.
		if (delay) {
			TextView textview = startButton;
			if (textview != null)
				textview.setText(getString(R.string.home_button_start_delay));
			else {
				Intrinsics.throwUninitializedPropertyAccessException("startButton");
				throw null;
			}
		} else {
			TextView textview = startButton;
			if (textview != null)
				textview.setText(getString(R.string.home_button_start));
			else {
				Intrinsics.throwUninitializedPropertyAccessException("startButton");
				throw null;
			}
		}
		// Days left before the demo expires
		java.util.Calendar expiredCalendar = java.util.Calendar.getInstance();
		expiredCalendar.set(2026, java.util.Calendar.JULY, 1);
		java.util.Calendar calendar2 = java.util.Calendar.getInstance();
		// expiredCalendar is built first, so its time of day is no later than calendar2's. Apart
		// from any daylight-saving shift, the difference is a whole number of days minus the few
		// milliseconds between the two calls.
		long l = expiredCalendar.getTimeInMillis() - calendar2.getTimeInMillis();
		// toDays truncates toward zero, so a difference of 9 days 23 hours gives 9. On the expiry
		// date itself the difference is zero or slightly negative, which gives 0.
		long l2 = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(l);
		TextView textview = demoVersionTextView;
		if (textview != null) {
			// The day count fills the format argument of the demo_version string, and the label is
			// made visible only after its text is set.
			textview.setText(getString(R.string.demo_version, Long.valueOf(l2)));
			TextView textview2 = demoVersionTextView;
			if (textview2 != null) {
				textview2.setVisibility(View.VISIBLE);
				return;
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("demoVersionTextView");
				throw null;
			}
		}
		Intrinsics.throwUninitializedPropertyAccessException("demoVersionTextView");
		throw null;
	}
}
