/*
 * Checks the splash activity first_screen. Its timer must start MainActivity and finish the
 * splash. Leaving the splash early must start nothing, and a tap on its image must open the site.
 * The timer fires on its own thread, so the tests sleep and poll instead of idling a looper.
 * StartApp reuses awaitStart.
 */
package belmeren.ru.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    /** Waits for the splash timer and gives the intent it started. */
    static Intent awaitStart(first_screen splash) throws InterruptedException {
        Intent started = null;
        // Polls up to 100 times, 100 ms apart, so it gives up after about 10 seconds and returns
        // null.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(splash).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void timerStartsMainActivityAndFinishesSplash() throws Exception {
        // The timer is left running here so that it fires by itself.
        first_screen splash = Robolectric.buildActivity(first_screen.class).setup().get();

        Intent started = awaitStart(splash);

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingSplashBeforeTimerOpensNothing() throws Exception {
        ActivityController<first_screen> controller = Robolectric.buildActivity(first_screen.class).setup();

        // The splash is destroyed before the timer can fire; the test then waits 2 s and expects
        // no queued intent.
        controller.pause().stop().destroy();
        Thread.sleep(2000);

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void tapOnSplashImageOpensSite() {
        first_screen splash = Robolectric.buildActivity(first_screen.class).setup().get();
        // Cancelled first so that the only started intent is the click's; otherwise the timer
        // could queue MainActivity ahead of it.
        splash.timer.cancel();

        splash.findViewById(R.id.LoadScreenimageView1).performClick();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://greetings.example/", started.getDataString());
    }
}
