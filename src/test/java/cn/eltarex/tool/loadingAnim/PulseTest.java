package cn.eltarex.tool.loadingAnim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import cn.eltarex.tool.loadingAnim.style.Pulse;
import cn.eltarex.tool.loadingAnim.style.PulseRing;

@RunWith(RobolectricTestRunner.class)
public class PulseTest {

    @Before
    public void framesFollowTheClock() {
        // Otherwise each frame moves the clock on by itself and one idle plays the whole animation;
        // paused, a frame comes only when the clock is moved past the next vsync.
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock on a frame at a time; each step delivers one vsync. */
    private static void advance(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static Pulse startedOnAView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        Pulse pulse = new Pulse();
        view.setBackground(pulse);
        activity.setContentView(view);
        pulse.start();
        return pulse;
    }

    @Test
    public void aStartedPulseScalesAndFadesBetweenItsKeyframesAndRepeats() {
        Pulse pulse = startedOnAView();
        advance(400);
        assertTrue(pulse.isRunning());
        assertTrue(pulse.getScale() > 0f && pulse.getScale() < 1f);
        assertTrue(pulse.getAlpha() > 0 && pulse.getAlpha() < 255);
        // Past the first 1000 ms it starts over (Robolectric caps an endless repeat at one).
        advance(1000);
        assertTrue(pulse.isRunning());
        assertTrue(pulse.getScale() < 1f);
    }

    @Test
    public void pulseRingReachesFullScaleAndAlpha178AtSevenTenths() {
        PulseRing ring = new PulseRing();
        ring.onCreateAnimation().setCurrentFraction(0.7f);
        assertEquals(1f, ring.getScale(), 0.001f);
        assertEquals(178, ring.getAlpha());
    }

    @Test
    public void stopEndsTheAnimation() {
        Pulse pulse = startedOnAView();
        advance(300);
        pulse.stop();
        assertFalse(pulse.isRunning());
        float scale = pulse.getScale();
        advance(300);
        assertEquals(scale, pulse.getScale(), 0f);
    }
}
