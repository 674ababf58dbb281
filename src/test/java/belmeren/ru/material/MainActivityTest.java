/*
 * Checks MainActivity's setup and its Back handling, starting from AppTest's fresh activity. The
 * "add_mark" value in the "MODE_WORLD_READABLE" preferences decides whether Back offers rating or
 * the exit question. Dialog buttons are clicked directly, and the main looper is then idled so
 * that work posted by the listeners runs before the assertions.
 */
package belmeren.ru.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppTest {

    /**
     * Asserts the key was consumed and returns the dialog that Back opened; with only the first
     * page loaded, Back reaches the dialogs instead of page history.
     */
    private AlertDialog pressBack() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        return latestDialog();
    }

    @Test
    public void registersBridgeAndLoadsPage() {
        ShadowWebView web = shadowOf(activity.webView);

        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.getJavascriptInterface("Android") instanceof ApiBridge);
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
    }

    @Test
    public void backWithoutHistoryAsksForRatingAndRatingOpensMarket() {
        AlertDialog dialog = pressBack();
        assertEquals("Оцените приложение", shadowOf(dialog).getTitle());

        // Rating stores "1" as the mark, starts the market page for this package and finishes the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences marks = activity.getSharedPreferences("MODE_WORLD_READABLE", Context.MODE_PRIVATE);
        assertEquals("1", marks.getString("add_mark", ""));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=belmeren.ru.material", market.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingWithoutStoreStillCloses() {
        // With activity checking on, starting an intent that no activity resolves throws, so this
        // shows the app still closes when no store can open the market link.
        shadowOf(activity.getApplication()).checkActivities(true);

        pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void onceRatedBackAsksToExitAndNoStays() {
        // commit() writes synchronously, so onKeyDown already sees the mark and shows the exit
        // question.
        activity.getSharedPreferences("MODE_WORLD_READABLE", Context.MODE_PRIVATE).edit().putString("add_mark", "1").commit();

        AlertDialog dialog = pressBack();
        assertEquals("Выход", shadowOf(dialog).getTitle());

        // "Нет" must leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showMessageShowsText() {
        activity.showMessage("Нет сети");

        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Нет сети", shadowOf(dialog).getMessage());
    }
}
