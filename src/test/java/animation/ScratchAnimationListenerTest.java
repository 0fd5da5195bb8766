/*
 * Checks under Robolectric that a ScratchAnimationListener built from a target and the held view
 * redraws that view's parent while a ValueAnimator runs. The view is put inside a FrameLayout, and
 * the target's b is pointed at the holder so the listener can reach the container.
 */
package animation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.emoji2.text.o_2;

import host.ContainerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchAnimationListenerTest {

  @Test public void kindZeroRedrawsTheParentOfTheHoldersContainerOnEachFrame() {
    Context app = RuntimeEnvironment.getApplication();
    FrameLayout parent = new FrameLayout(app);
    ContainerHolder holder = new ContainerHolder();
    holder.container = new View(app);
    parent.addView(holder.container);
    o_2 target = new o_2();
    target.b = holder;
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.addUpdateListener(new ScratchAnimationListener(target, holder.container));
    // Clears the flag first, because adding the child already invalidated the parent; without this
    // the assertion would pass with no frame run.
    shadowOf(parent).clearWasInvalidated();
    animator.start();
    // Idling the main looper runs the animator's frames, and each frame calls the listener's
    // update.
    shadowOf(getMainLooper()).idle();
    assertTrue(shadowOf(parent).wasInvalidated());
  }
}
