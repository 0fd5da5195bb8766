package compat;

import android.os.VibrationEffect;

public final class VibrationPattern {
  /** The one 80 ms pulse at the default strength, as vibrate(80) gives before Android O. */
  public static VibrationEffect createEffect() { return VibrationEffect.createOneShot(80L, VibrationEffect.DEFAULT_AMPLITUDE); }
}
