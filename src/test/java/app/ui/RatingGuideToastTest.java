/*
 * Checks that RatingGuideToast.showToast waits before showing its toast, then runs an animation
 * that fades the translation layout out and cancels the toast when the animator ends. The main
 * looper is advanced in two steps so the test sees both the still-empty state and the finished
 * animation.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.ironmeta.security.turbo.proxy.vpntomato.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingGuideToastTest {

    @Test
    public void toastIsShownAfterDelayAnimatesAndEnds() {
        RatingGuideToast.showToast(RuntimeEnvironment.getApplication());
        // At 1100 ms no toast exists yet, and 200 ms later one does, so the show delay lies
        // between 1100 and 1300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowToast.getLatestToast());

        // Robolectric plays the animator through at its first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RatingGuideToast toast = (RatingGuideToast) ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        View container = toast.getView().findViewById(R.id.translation_layout);
        // The last frame has faded the container out; then the end listener ended the toast.
        assertEquals(0f, container.getAlpha(), 0.001f);
        // The end listener drops the animator reference, so a null field shows that the end
        // callback ran, not merely that alpha reached zero.
        assertNull(toast.animator);
        assertTrue(shadowOf(toast).isCancelled());
    }
}
