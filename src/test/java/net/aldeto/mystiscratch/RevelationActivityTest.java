/*
 * Drives RevelationActivity under Robolectric through the settings it reads from preferences,
 * which are written before each launch. A tap picks a grid cell and shows its card under a scratch
 * layer, strokes erase only after a hold-off, back goes to the newest dispatcher callback, and
 * with slide on, tilting the phone pushes the card off the top. The helpers build raw MotionEvents
 * and fake accelerometer readings, and they identify a card by comparing the top-left pixel of its
 * bitmap with the expected drawable's.
 */
package net.aldeto.mystiscratch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.listeners.ScratchView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

/** The screen is 320x470: columns of 106 px, rows of 117 px. */
@RunWith(RobolectricTestRunner.class)
public class RevelationActivityTest {

  static Context app() { return RuntimeEnvironment.getApplication(); }

  static RevelationActivity start(String version, boolean delay, boolean vibrate, boolean slide) {
    // commit writes synchronously, so the launch below reads these values.
    app().getSharedPreferences("MystiScratchSettings", 0).edit().putString("version", version)
        .putBoolean("delay", delay).putBoolean("vibrate", vibrate).putBoolean("slide", slide).commit();
    // The shadow SensorManager starts with no sensors, so an accelerometer is added before the
    // build, and only in the slide tests that need one.
    if (slide) {
      shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE))
          .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }
    return Robolectric.buildActivity(RevelationActivity.class).setup().get();
  }

  static void touch(RevelationActivity activity, int action, float x, float y) {
    // Both timestamps are zero for every event. Since the delay tests pass only after a real
    // sleep, the hold-off must be timed by the clock and not by the event time.
    activity.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0));
  }

  static void tap(RevelationActivity activity, float x, float y) {
    touch(activity, MotionEvent.ACTION_DOWN, x, y);
    touch(activity, MotionEvent.ACTION_UP, x, y);
  }

  /** A first touch, then a stroke once the 1 s delay has passed. */
  static void scratch(RevelationActivity activity) throws InterruptedException {
    touch(activity, MotionEvent.ACTION_DOWN, 100f, 100f);
    // 1100 ms leaves 100 ms of margin over the one-second hold-off.
    Thread.sleep(1100L);
    touch(activity, MotionEvent.ACTION_MOVE, 100f, 200f);
    touch(activity, MotionEvent.ACTION_UP, 100f, 200f);
  }

  /** An accelerometer reading with the top of the phone tipped down by the given degrees. */
  static void tilt(RevelationActivity activity, double degrees) {
    // Worked numbers: at 35 degrees, y = -9.81 sin 35 ≈ -5.63 and z = 9.81 cos 35 ≈ 8.04. The
    // vector's length stays 9.81 at every angle, so only its direction changes.
    double radians = Math.toRadians(degrees);
    SensorManager manager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setTimestamp(0L)
        .setValues(new float[] {0f, (float) (-9.81 * Math.sin(radians)), (float) (9.81 * Math.cos(radians))}).build());
  }

  static void assertCard(int expected, ScratchView view) {
    // Only the top-left pixel is compared, so two cards with the same corner colour would pass for
    // each other. Hex strings keep a failure message readable.
    int colour = BitmapFactory.decodeResource(app().getResources(), expected).getPixel(0, 0);
    assertEquals(Integer.toHexString(colour), Integer.toHexString(view.bottomBitmap.getPixel(0, 0)));
  }

  /**
   * The shadow Vibrator reports the duration of the last vibrate call, or 0 if there was none.
   */
  static long vibration() { return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds(); }

  @Test public void tapPicksTheCellsCardUnderABlackLayerThatStrokesEraseAfterOneSecond() throws Exception {
    RevelationActivity activity = start("v1", false, true, false);
    ScratchView card = activity.getScratchCardView();
    assertEquals(View.INVISIBLE, card.getVisibility());
    // Worked cell: x 250 lies in column 2 (212 to 317) and y 300 in row 2 (234 to 350), the cell
    // that holds the king of diamonds in v1.
    tap(activity, 250f, 300f);
    assertEquals(View.VISIBLE, card.getVisibility());
    assertCard(R.drawable.king_of_diamonds2, card);
    assertEquals(card.getWidth(), card.topBitmap.getWidth());

    touch(activity, MotionEvent.ACTION_DOWN, 100f, 100f);
    // With vibrate on, the first touch on the shown card vibrates for 80 ms.
    assertEquals(80L, vibration());
    touch(activity, MotionEvent.ACTION_MOVE, 100f, 200f);
    // A stroke within the first second erases nothing.
    assertFalse(card.hasScratched);
    Thread.sleep(1100L);
    touch(activity, MotionEvent.ACTION_MOVE, 100f, 300f);
    assertTrue(card.hasScratched);

    // A down then up key pair, as a hardware back key sends; the screen must finish whichever
    // handler takes the press.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());
  }

  @Test public void backGoesToTheNewestCallbackAdded() {
    RevelationActivity activity = start("v1", false, true, false);
    boolean[] pressed = {false};
    // Added after setup, this callback is the newest and takes the press ahead of any added
    // earlier, so the activity stays open.
    activity.callbackDispatcher().addCallback(activity, () -> pressed[0] = true);
    activity.onBackPressed();
    assertTrue(pressed[0]);
    assertFalse(activity.isFinishing());
  }

  @Test public void eachVersionPicksFromItsDeckAndEdgeTapsFallInTheLastCell() {
    String[] versions = {"v1", "v2", "v3", "v4"};
    int[] lastCards = {R.drawable.king_of_clubs2, R.drawable.ace_of_clubs, R.drawable.king_of_clubs_fr, R.drawable.uno_plus4};
    for (int i = 0; i < versions.length; i++) {
      RevelationActivity activity = start(versions[i], false, true, false);
      // Worked edge: 319 / 106 = 3 and 469 / 117 = 4, one past the last column and row. Each
      // version still shows its deck's last card, so out-of-range positions fall into the last
      // cell.
      tap(activity, 319f, 469f);
      assertCard(lastCards[i], activity.getScratchCardView());
    }
  }

  @Test public void withDelayAStrokeAfterOneSecondErasesNothingAndVibrateOffStaysStill() throws Exception {
    RevelationActivity activity = start("v1", true, false, false);
    tap(activity, 50f, 50f);
    // With delay on, waiting 1.1 s is not enough, so the hold-off in this mode lasts longer than
    // one second.
    scratch(activity);
    assertFalse(activity.getScratchCardView().hasScratched);
    // With vibrate off, the shadow recorded no vibration at all.
    assertEquals(0L, vibration());
  }

  @Test public void withSlideATiltOfMoreThanThirtyDegreesSlidesTheScratchedCardAway() throws Exception {
    RevelationActivity activity = start("v1", false, true, true);
    ScratchView card = activity.getScratchCardView();
    tap(activity, 50f, 50f);
    scratch(activity);
    // After a first reading of 10 degrees, a reading of 35 starts no animator, but 45 does; the
    // other slide test goes from 0 to 40.
    tilt(activity, 10.0);
    tilt(activity, 35.0);
    assertNull(activity.getAnimator());
    tilt(activity, 45.0);
    // 500 ms of looper time lets the slide finish: the card ends a full height above its place and
    // counts as revealed.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500L));
    assertEquals(-card.getHeight(), card.getTranslationY(), 0.01f);
    assertTrue(activity.getRevealed());

    // Once the card has slid away, a new tap selects again and shows the card.
    tap(activity, 50f, 50f);
    assertTrue(activity.getCardSelected());
    assertEquals(View.VISIBLE, card.getVisibility());
  }

  @Test public void aTapBelowASlidingCardCancelsTheSlideAndANewCellCanBePicked() throws Exception {
    // Frames follow the clock, so the slide can be caught halfway; the first one lays out the screen.
    ShadowChoreographer.setPaused(true);
    RevelationActivity activity = start("v1", false, true, true);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20L));
    ScratchView card = activity.getScratchCardView();
    tap(activity, 50f, 50f);
    scratch(activity);
    tilt(activity, 0.0);
    tilt(activity, 40.0);
    // Eight 50 ms steps, 400 ms in all, leave the slide still running but already more than 100 px
    // up.
    for (int frame = 0; frame < 8; frame++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50L));
    assertTrue(card.getTranslationY() < -100f);

    // This tap at x 160, y 460 lies below the rising card. It cancels the slide, hides the card
    // and puts it back at translation 0 at once.
    tap(activity, 160f, 460f);
    assertEquals(View.INVISIBLE, card.getVisibility());
    assertEquals(0f, card.getTranslationY(), 0f);
    // Even after the slide's remaining time has passed, revealed stays false, so a cancelled slide
    // does not count as a reveal.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500L));
    assertFalse(activity.getRevealed());
    // The same cell as in the first test gives the same card, so picking works again after the
    // reset.
    tap(activity, 250f, 300f);
    assertEquals(View.VISIBLE, card.getVisibility());
    assertCard(R.drawable.king_of_diamonds2, card);
  }
}
