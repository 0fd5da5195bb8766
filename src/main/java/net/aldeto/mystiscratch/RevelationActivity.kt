/*
 * Lets the user pick one of twelve cards full screen in portrait. A touch maps to a cell of a 3 by
 * 4 grid, and that cell's image from a deck chosen by a stored setting goes onto a scratch view.
 * If the slide setting is on, tilting the phone after scratching slides the card up off screen.
 * Flags link the steps in order: cardSelected, the view's hasScratched, angleRecorded,
 * animationStarted, and finally revealed, which the animation listener sets.
 */
package net.aldeto.mystiscratch

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator

import androidx.fragment.app.m_2

import host.HostContext

import animation.ScratchAnimationListener

import app.listeners.ScratchView

import kotlin.math.atan2

class RevelationActivity : HostContext(), SensorEventListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Set in onCreate; the animation listener also writes its translationY, so it must exist
     * before any slide starts.
     */
    lateinit var scratchCardView: ScratchView
    var cardSelected = false
    var ready = false
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var slideEnabled = false
    var animationStarted = false
    var animator: ValueAnimator? = null
    /**
     * Tilt from the first accelerometer reading after scratching, used as the baseline; null until
     * recorded and cleared on reset.
     */
    var startAngle: Float? = null
    var angleRecorded = false
    /**
     * Set only by the animation listener when the slide finishes; while true, onTouchEvent
     * consumes every touch.
     */
    var revealed = false
    /**
     * Always one of the four 12-entry decks below, indexed by row * 3 + column from 0 to 11.
     */
    lateinit var cardResources: Array<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val prefs = getSharedPreferences("MystiScratchSettings", MODE_PRIVATE)
        val version = prefs.getString("version", "v1")
        slideEnabled = prefs.getBoolean("slide", false)

        // A missing version falls back to v1 through the getString default, while any other
        // unknown value selects the default deck.
        cardResources = when (version) {
            "v1" -> deckV1
            "v2" -> deckV2
            "v3" -> deckV3
            else -> deckDefault
        }

        // The sensor is looked up only with slide on, and onResume and onPause check the same
        // flag; with no accelerometer, sensor stays null and nothing is registered.
        if (slideEnabled) {
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }

        callbackDispatcher().addCallback(this, m_2(this))

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        scratchCardView = ScratchView(this).apply {
            visibility = View.INVISIBLE
        }

        setContentView(scratchCardView)

        // API 30 and later hide the bars through the insets controller, so a swipe shows them
        // briefly; older versions use the deprecated immersive sticky flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
    }


    /**
     * Repeats the bar hiding from onCreate each time the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                window.insetsController?.let { controller ->
                    controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                        )
            }
        }
    }



    override fun onPause() {
        super.onPause()
        if (slideEnabled) sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (slideEnabled) {
            sensor?.let {
                sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }
    override fun onSensorChanged(event: SensorEvent?) {
        // A null event also returns here, since its type is then null; readings are ignored until
        // a card is chosen and scratched.
        if (event?.sensor?.type != Sensor.TYPE_ACCELEROMETER) return
        if (!cardSelected) return
        if (!scratchCardView.hasScratched) return
        val y = event.values[1]
        val z = event.values[2]
        // atan2 of the y and z axes gives the tilt in degrees between -180 and 180: about 0 lying
        // face up, about 90 held upright. The first qualifying reading only sets the baseline.
        val angle = Math.toDegrees(atan2(y.toDouble(), z.toDouble())).toFloat()
        if (!angleRecorded) {
            startAngle = angle
            angleRecorded = true
            return
        }
        val deltaAngle = startAngle!! - angle
        // Starts once the angle drops more than 30 degrees below the baseline while staying above
        // -150. Example: baseline 80 and reading 45 give delta 35, which starts it; a reading of
        // -160 never does. animationStarted allows one animator per card.
        if (!animationStarted && deltaAngle > 30f && angle > -150f) {
            animationStarted = true
            // Runs from 0 to the view height in 400 ms, speeding up as it goes; the listener
            // negates each value, so the card rises by its full height.
            val animatedAnimation = ValueAnimator.ofFloat(0f, scratchCardView.height.toFloat()).apply {
                duration = 400L
                interpolator = AccelerateInterpolator(2f)
                addUpdateListener(ScratchAnimationListener(this@RevelationActivity))
            }
            animatedAnimation.start()
            animator = animatedAnimation
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (revealed) return true

        if (event.action == MotionEvent.ACTION_DOWN) {
            // A touch-down on a scratched card resets it: the slide is cancelled, the view is
            // hidden and moved back, and the tilt baseline is cleared, so the next touch-down
            // picks a new cell.
            if (cardSelected && scratchCardView.hasScratched) {
                animator?.cancel()
                scratchCardView.visibility = View.INVISIBLE
                scratchCardView.translationY = 0f
                animationStarted = false
                angleRecorded = false
                startAngle = null
                cardSelected = false
                return true
            }

            if (!cardSelected) {
                val screenWidth = resources.displayMetrics.widthPixels
                val screenHeight = resources.displayMetrics.heightPixels
                // Integer division splits the screen into 3 columns and 4 rows. coerceAtMost clamps an
                // edge touch into the last cell. Example: width 1080 gives 360-pixel columns, so
                // x=1079 is column 2. Height 2340 gives 585-pixel rows, so y=1200 is row 2, and
                // the index is 2*3+2=8.
                val col = (event.x / (screenWidth / 3)).toInt().coerceAtMost(2)
                val row = (event.y / (screenHeight / 4)).toInt().coerceAtMost(3)
                val selectedIndex = row * 3 + col
                // Rows 0 to 3 and columns 0 to 2 give indexes 0 to 11, matching the 12-entry
                // decks.
                val selected = cardResources[selectedIndex]

                scratchCardView.setScratchBitmap(selected)
                scratchCardView.visibility = View.VISIBLE
                cardSelected = true
                return true
            }
        }
        // Once a card is chosen, moves, releases and touch-downs before any scratch go to the
        // scratch view.
        return if (cardSelected) scratchCardView.onTouchEvent(event) else super.onTouchEvent(event)
    }
    /**
     * Each deck is laid out row by row to match the grid; here rows are suits and columns are
     * ranks, so the top-left cell shows the jack of spades.
     */
    val deckV1 = arrayOf(
        R.drawable.jack_of_spades2, R.drawable.queen_of_spades2, R.drawable.king_of_spades2,
        R.drawable.jack_of_hearts2, R.drawable.queen_of_hearts2, R.drawable.king_of_hearts2,
        R.drawable.jack_of_diamonds2, R.drawable.queen_of_diamonds2, R.drawable.king_of_diamonds2,
        R.drawable.jack_of_clubs2, R.drawable.queen_of_clubs2, R.drawable.king_of_clubs2
    )

    val deckV2 = arrayOf(
        R.drawable.queen_of_spades2, R.drawable.king_of_spades2, R.drawable.ace_of_spades2,
        R.drawable.queen_of_hearts2, R.drawable.king_of_hearts2, R.drawable.ace_of_hearts,
        R.drawable.queen_of_diamonds2, R.drawable.king_of_diamonds2, R.drawable.ace_of_diamonds,
        R.drawable.queen_of_clubs2, R.drawable.king_of_clubs2, R.drawable.ace_of_clubs
    )

    val deckV3 = arrayOf(
        R.drawable.jack_of_spades_fr, R.drawable.queen_of_spades_fr, R.drawable.king_of_spades_fr,
        R.drawable.jack_of_hearts_fr, R.drawable.queen_of_hearts_fr, R.drawable.king_of_hearts_fr,
        R.drawable.jack_of_diamonds_fr, R.drawable.queen_of_diamonds_fr, R.drawable.king_of_diamonds_fr,
        R.drawable.jack_of_clubs_fr, R.drawable.queen_of_clubs_fr, R.drawable.king_of_clubs_fr
    )

    val deckDefault = arrayOf(
        R.drawable.uno_blue_1, R.drawable.uno_yellow_2, R.drawable.uno_red_3,
        R.drawable.uno_blue_4, R.drawable.uno_yellow_5, R.drawable.uno_red_6,
        R.drawable.uno_blue_7, R.drawable.uno_yellow_8, R.drawable.uno_red_9,
        R.drawable.uno_blue_skip, R.drawable.uno_yellow_reverse, R.drawable.uno_plus4
    )
}
