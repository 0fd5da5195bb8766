/*
 * Listens for animator frames, and which constructor built it fixes the behaviour: the o_2
 * constructor sets kind 0, the activity constructor sets kind 1, and target holds the object that
 * was passed.
 */
package animation

import android.animation.ValueAnimator
import android.view.View

import androidx.emoji2.text.o_2

import host.ContainerHolder

import net.aldeto.mystiscratch.RevelationActivity

class ScratchAnimationListener : ValueAnimator.AnimatorUpdateListener {

    val kind: Int
    val target: Any

    constructor(target: o_2, view: View) {
        kind = 0
        this.target = target
    }

    constructor(activity: RevelationActivity) {
        kind = 1
        target = activity
    }

    // Kind 0 redraws the parent of the holder's container; kind 1 slides the scratch card up.
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> ((((target as o_2).b as ContainerHolder).container.parent) as View).invalidate()
            else -> {
                val activity = target as RevelationActivity
                // The activity animates from 0 to the card height, so the negated value lifts the
                // card by up to its full height, and a fraction of exactly 1 sets revealed.
                val animatedValue = animation.animatedValue as Float
                activity.scratchCardView.translationY = -animatedValue
                if (animation.animatedFraction == 1f) {
                    activity.revealed = true
                }
            }
        }
    }
}
