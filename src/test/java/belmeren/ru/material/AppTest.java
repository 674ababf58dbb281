/*
 * Base for the bridge and activity tests. Before each test it resets CacheManager's singleton so
 * that a fresh MainActivity is used, and takes that activity through its full lifecycle. It then
 * takes the ApiBridge the activity registered from the WebView's shadow. Its helpers give the most
 * recent dialog and unpack the rows of bridge lists.
 */
package belmeren.ru.material;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts MainActivity for each test and gives the bridge that it registers for its page. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;
    ApiBridge bridge;

    /**
     * Starts MainActivity as in a new process: CacheManager keeps the first context it is
     * given, so the one of an earlier test is dropped.
     */
    @Before
    public void startMain() throws Exception {
        // Reached by reflection; renaming the private static field makes every subclass fail at
        // setup with NoSuchFieldException.
        Field instance = CacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // setup() runs create, start and resume, so onCreate has registered the bridge before it
        // is read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = (ApiBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The row at index of a list that the bridge gives: a JSON array of JSON strings. */
    static JSONArray row(String list, int index) throws Exception {
        return new JSONArray(new JSONArray(list).getString(index));
    }
}
