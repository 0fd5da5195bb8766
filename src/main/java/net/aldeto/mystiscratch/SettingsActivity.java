/*
 * Shows the settings screen in portrait and fills its controls from the private settings
 * preferences file. onCreate looks up three checkboxes, four version radio buttons and a
 * background image. It checks the radio button for the stored version, shows that version's notice
 * image, then sets the checkboxes from the stored vibrate, delay and slide flags. Only after every
 * checked state is restored does it attach a BackgroundSwitchListener to each radio button and a
 * MenuClickListener to the close button, and the method itself writes nothing back to the
 * preferences.
 */
package net.aldeto.mystiscratch;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import host.HostContext;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.BackgroundSwitchListener;
import app.listeners.MenuClickListener;

/**
 * An activity that contains the settings of the application.
 * It allows to change the vibration, delay and slide options and the version
 * whose notice image is shown as background.
 */
public final class SettingsActivity extends HostContext {
    /**
     * Filled once in onCreate from the layout. Each later read checks for null and throws
     * UninitializedPropertyAccessException naming the field if it is still unset.
     */
    public CheckBox vibrateCheckbox;
    public CheckBox delayCheckbox;
    public CheckBox slideCheckbox;
    public RadioButton v1RadioButton;
    public RadioButton v2RadioButton;
    public RadioButton v3RadioButton;
    public RadioButton v4RadioButton;
    public ImageView background;

    @Override
    public final void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_settings);
        // checkNotNullExpressionValue throws as soon as an id is missing from the layout, so a
        // layout change that drops a control fails here rather than at first use.
        Object obj = findViewById(R.id.vibrate_checkbox);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.vibrate_checkbox)");
        vibrateCheckbox = (CheckBox) obj;
        obj = findViewById(R.id.delay_checkbox);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.delay_checkbox)");
        delayCheckbox = (CheckBox) obj;
        obj = findViewById(R.id.slide_checkbox);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.slide_checkbox)");
        slideCheckbox = (CheckBox) obj;
        obj = findViewById(R.id.v1_radiobutton);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.v1_radiobutton)");
        v1RadioButton = (RadioButton) obj;
        obj = findViewById(R.id.v2_radiobutton);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.v2_radiobutton)");
        v2RadioButton = (RadioButton) obj;
        obj = findViewById(R.id.v3_radiobutton);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.v3_radiobutton)");
        v3RadioButton = (RadioButton) obj;
        obj = findViewById(R.id.v4_radiobutton);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.v4_radiobutton)");
        v4RadioButton = (RadioButton) obj;
        obj = findViewById(R.id.settings_background);
        Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.settings_background)");
        background = (ImageView) obj;
        // Defaults apply only to keys never stored: vibration on, delay and slide off, and version
        // v1. A first launch therefore shows v1 checked with its notice image.
        SharedPreferences prefs = getSharedPreferences("MystiScratchSettings", MODE_PRIVATE);
        boolean vibrate = prefs.getBoolean("vibrate", true);
        boolean delay = prefs.getBoolean("delay", false);
        boolean slide = prefs.getBoolean("slide", false);
        String version = prefs.getString("version", "v1");
        CompoundButton button;
        ImageView imageView;
        // A null version skips the switch, leaving all four radio buttons unchecked.
        if (version != null) {
            // Each case leaves this labeled block with break versionSwitch once its radio button
            // and image are set. The throw statements after it run only when a field is null, so
            // no case falls through into the next.
            versionSwitch:
            {
                // A string outside v1 to v4 matches no case, so no radio button is checked and the
                // background keeps the layout's image.
                switch (version) {
                    case "v4":
                        button = v4RadioButton;
                        if (button != null) {
                            // No listener is attached yet, so this setChecked call is not seen by
                            // any BackgroundSwitchListener.
                            button.setChecked(true);
                            imageView = background;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.noticev4);
                                break versionSwitch;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("background");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("v4RadioButton");
                        throw null;
                    case "v3":
                        button = v3RadioButton;
                        if (button != null) {
                            button.setChecked(true);
                            imageView = background;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.noticev3);
                                break versionSwitch;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("background");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("v3RadioButton");
                        throw null;
                    case "v2":
                        button = v2RadioButton;
                        if (button != null) {
                            button.setChecked(true);
                            imageView = background;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.noticev2);
                                break versionSwitch;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("background");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("v2RadioButton");
                        throw null;
                    case "v1":
                        button = v1RadioButton;
                        if (button != null) {
                            button.setChecked(true);
                            imageView = background;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.noticev1);
                                break versionSwitch;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("background");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("v1RadioButton");
                        throw null;
                }
            }
        }

        // The remaining setup is a chain of nested else branches, each going on only if the
        // previous field is non-null. A missing field stops the chain with an exception and leaves
        // every later control without its state or listener.
        button = vibrateCheckbox;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vibrateCheckbox");
            throw null;
        } else {
            // The checkboxes get their stored state but no change listener in this method.
            button.setChecked(vibrate);
            button = delayCheckbox;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("delayCheckbox");
                throw null;
            } else {
                button.setChecked(delay);
                button = slideCheckbox;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("slideCheckbox");
                    throw null;
                } else {
                    button.setChecked(slide);
                    // Listener indices follow the radio button order, 0 for v1 through 3 for v4,
                    // with a new listener per button. Attaching them only now keeps the version
                    // checked above from being reported as a change, which would happen if these
                    // calls moved above the version switch.
                    BackgroundSwitchListener listener = new BackgroundSwitchListener(this, 0);
                    button = v1RadioButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v1RadioButton");
                        throw null;
                    } else {
                        button.setOnCheckedChangeListener(listener);
                        listener = new BackgroundSwitchListener(this, 1);
                        button = v2RadioButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v2RadioButton");
                            throw null;
                        } else {
                            button.setOnCheckedChangeListener(listener);
                            listener = new BackgroundSwitchListener(this, 2);
                            button = v3RadioButton;
                            if (button == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v3RadioButton");
                                throw null;
                            } else {
                                button.setOnCheckedChangeListener(listener);
                                listener = new BackgroundSwitchListener(this, 3);
                                button = v4RadioButton;
                                if (button == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("v4RadioButton");
                                    throw null;
                                } else {
                                    button.setOnCheckedChangeListener(listener);
                                    // The close button is not kept in a field; its
                                    // MenuClickListener uses index 4, after the indices 0 to 3
                                    // used by the main menu buttons.
                                    obj = findViewById(R.id.close_button);
                                    Intrinsics.checkNotNullExpressionValue(obj, "findViewById(R.id.close_button)");
                                    ((Button) obj).setOnClickListener(new MenuClickListener(this, 4));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
