/*
 * Tests, on Robolectric's paused main looper, a poller that reports a view's visibility to a
 * listener, and the percentage rule in isVisible; time moves only when idle advances the looper
 * clock.
 */
package com.startapp.sdk.adsbase.visibility;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityPollerTest {
    private final List<Boolean> updates = new ArrayList<>();
    private View view;

    @Before
    public void show() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new View(activity);
        view.setTranslationX(270); // 50 of its 100 px on a 320 px screen
        activity.setContentView(view, new FrameLayout.LayoutParams(100, 100));
        idle(0);
    }

    private void idle(int ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pollsWhileListenerReturnsTrue() {
        // The listener records each value and returns it, so polling should go on while the view
        // is visible and end after the first false report.
        new ViewVisibilityPoller(view, 50, v -> updates.add(v) && v);
        idle(99);
        assertTrue(updates.isEmpty());
        // Reaching 200 ms should give two true reports; going GONE then yields one false, after
        // which nothing more is added.
        idle(101);
        view.setVisibility(View.GONE);
        idle(500);
        assertEquals(Arrays.asList(true, true, false), updates);
    }

    @Test
    public void stopEndsPolling() {
        new ViewVisibilityPoller(view, 0, updates::add).stop();
        idle(500);
        assertTrue(updates.isEmpty());
    }

    @Test
    public void thresholdRule() {
        // Visible area is 50 by 100, so 100*5000 = 500000 meets 50*10000 but not 51*10000 =
        // 510000.
        assertTrue(ViewVisibility.isVisible(view, 50));
        assertFalse(ViewVisibility.isVisible(view, 51));
        assertFalse(ViewVisibility.isVisible(null, 0));
    }
}
