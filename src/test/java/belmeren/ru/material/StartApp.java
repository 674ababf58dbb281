/*
 * Walks the launch path: it starts first_screen, waits for its timer with
 * FirstScreenTest.awaitStart, then builds MainActivity from the intent the splash started. It
 * prints the loaded URL, the bridge class, the offline sections and the holidays. The holidays
 * line goes through the network, like OnlineTest, so the greetings site must be reachable through
 * the proxy.
 */
package belmeren.ru.material;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Not a test: the README's start command runs it. Robolectric plays the host: it launches
 * first_screen, starts the activity that the splash asks for and prints what the user then has.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        first_screen splash = Robolectric.buildActivity(first_screen.class).setup().get();
        System.out.println("Launched first_screen");

        Intent next = FirstScreenTest.awaitStart(splash);
        System.out.println("Splash started " + next.getComponent().getClassName());

        // Built from the splash's own intent, so MainActivity starts as the splash asked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowWebView web = shadowOf(main.webView);
        ApiBridge bridge = (ApiBridge) web.getJavascriptInterface("Android");
        System.out.println("MainActivity shows " + web.getLastLoadedUrl() + " with "
                + bridge.getClass().getSimpleName() + " as window.Android");

        // what the page lists at load: the offline sections, then the site's holidays
        System.out.println("Sections: " + bridge.GetR("razdel"));
        System.out.println("Holidays: " + bridge.GetNextPrazd());
    }
}
