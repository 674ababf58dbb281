/*
 * Checks the offline ApiBridge methods on the instance that MainActivity registers, as set up by
 * AppTest. List calls return a JSON array whose entries are themselves JSON-array strings, so each
 * row is parsed a second time. Saved favourites show up as the last column of greeting rows.
 * Started intents are read from the activity's shadow in the order they were started. Dialog
 * clicks are followed by idling the main looper so that posted work runs.
 */
package belmeren.ru.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;

/** The offline jobs, through the bridge that MainActivity registers for its page. */
public class ApiBridgeTest extends AppTest {

    @Test
    public void sectionsAndSubsectionList() throws Exception {
        // "razdel" gives two rows; column 2 of a row is a key that can be fed back to GetR for
        // that row's sub-list, as the next lines do.
        String sections = bridge.GetR("razdel");
        assertEquals(2, new JSONArray(sections).length());
        assertEquals("[\"С днём рождения\",\"birthday\",\"\",\"1\",\"\",\"2\",\"false\"]",
                row(sections, 0).toString());
        String sub = row(sections, 1).getString(2);
        assertEquals("Новый год", row(bridge.GetR(sub), 0).getString(0));
    }

    @Test
    public void greetingsAreDecryptedWithAuthorApart() throws Exception {
        // Columns of a greeting row: the text with <br> after each line, the id, two numeric
        // fields, a size label, the author split off with its leading space kept, and the liked
        // flag, which is "0" because nothing has been saved yet.
        JSONArray greeting = row(bridge.GetP("birthday"), 0);

        assertEquals("С днём рождения!<br>Пусть каждый день приносит радость,<br>а мечты сбываются легко.<br>",
                greeting.getString(0));
        assertEquals("101", greeting.getString(1));
        assertEquals("1", greeting.getString(2));
        assertEquals("2 SMS", greeting.getString(3));
        assertEquals(" Анна Светлова", greeting.getString(4));
        assertEquals("0", greeting.getString(5));
    }

    @Test
    public void unknownListIsEmpty() {
        // An unknown key yields the string "[]", not null or an exception.
        assertEquals("[]", bridge.GetP("no_such_list"));
        assertEquals("[]", bridge.GetR("no_such_list"));
    }

    @Test
    public void favouritesToggleListAndDelete() throws Exception {
        // SaveFavorit toggles: the first call adds 102, and the birthday row at index 1 then shows
        // "1" as its liked flag.
        bridge.SaveFavorit("102", "Счастья!");
        assertEquals("Счастья!", row(bridge.GetFavorits(), 0).getString(0));
        assertEquals("1", row(bridge.GetP("birthday"), 1).getString(5));

        // The same id a second time removes it again.
        bridge.SaveFavorit("102", "Счастья!");
        assertEquals("[]", bridge.GetFavorits());
        assertFalse(bridge.IsLikePozdrav("102"));

        bridge.SaveFavorit("201", "С Новым годом!");
        // DeleteFavorit takes a position in the favourites list, not an id; 0 is the only entry
        // here, and removing it also clears the liked state of "201".
        bridge.DeleteFavorit(0);
        assertEquals("[]", bridge.GetFavorits());
        assertFalse(bridge.IsLikePozdrav("201"));
    }

    @Test
    public void smsShareAndLinkStartTheirIntents() {
        bridge.SendSMS("Привет");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertEquals("Привет", sms.getStringExtra("sms_body"));

        // Sharing goes through a chooser, so the send intent sits in EXTRA_INTENT; everything from
        // the first <br> on is dropped, turning "Счастья!<br>Автор: Анна" into "Счастья!".
        bridge.ShareText("Счастья!<br>Автор: Анна");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Счастья!", share.getStringExtra(Intent.EXTRA_TEXT));

        bridge.openLink("http://www.greetings.example/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.greetings.example/", view.getDataString());
    }

    @Test
    public void copyAsksThenCopiesWithSiteName() {
        // Nothing is copied until the confirmation's positive button is clicked; the clip is then
        // the text, a space and the site_copy string.
        bridge.CopyToClipboard("Счастья!");
        AlertDialog notice = latestDialog();
        assertEquals("Копирование поздравления", shadowOf(notice).getTitle());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Счастья! " + activity.getString(R.string.site_copy),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cacheFilesKeysAndNetwork() {
        bridge.WriteCacheFile("list.txt", "one\ntwo");
        // Each line is read back with a trailing "\n", so "one\ntwo" returns "one\ntwo\n";
        // CanGetFileFromCache answers "1" or "".
        assertEquals("one\ntwo\n", bridge.ReadCacheFile("list.txt"));
        assertEquals("1", bridge.CanGetFileFromCache("list.txt"));
        assertEquals("", bridge.CanGetFileFromCache("missing.txt"));

        bridge.setKey("city", "Москва");
        assertEquals("Москва", bridge.getKey("city"));

        // Holds under Robolectric's default connectivity, which reports an active connection.
        assertTrue(bridge.isNetworkConnected());
    }
}
