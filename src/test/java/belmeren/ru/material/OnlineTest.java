/*
 * Checks the bridge calls that go through the network: the holiday list, with the status it
 * stores, decrypted greetings, the newest greetings and the offline fallback. Each holiday row
 * carries its section key, count and a "true" flag, and some values end up in two preference
 * stores. Likes are matched against favourites saved locally. With the connection cut, a section
 * that was fetched earlier is served from cache.
 */
package belmeren.ru.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;

/**
 * The online jobs, through the bridge that MainActivity registers, against the greetings site's
 * stand-in (stubs/GreetingsSite.java) that the README's test command starts as the HTTP proxy.
 */
public class OnlineTest extends AppTest {

    @Test
    public void holidaysAndStatusFromSite() throws Exception {
        // Besides returning rows, this stores userStatus in the activity's own preferences and the
        // site's message under "Key" in "userdetails".
        String holidays = bridge.GetNextPrazd();

        assertEquals(2, new JSONArray(holidays).length());
        assertEquals("[\"День учителя\",\"razd_10\",\"\",\"10\",\"\",\"2\",\"true\"]", row(holidays, 0).toString());
        assertEquals("empty", row(holidays, 1).getString(4));
        assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("userStatus", 0));
        assertEquals("Добро пожаловать!", activity.getSharedPreferences("userdetails", Context.MODE_PRIVATE).getString("Key", ""));
    }

    @Test
    public void holidayGreetingsDecryptedWithAuthorAndLikes() throws Exception {
        // Saved before fetching so that greeting 1001 comes back liked ("1") while the other row
        // stays "0".
        bridge.SaveFavorit("1001", "Спасибо за знания и терпение!");

        String greetings = bridge.GetPozd("10");

        assertEquals(2, new JSONArray(greetings).length());
        JSONArray first = row(greetings, 0);
        assertEquals("Спасибо за знания и терпение!<br>С Днём учителя!<br>", first.getString(0));
        assertEquals("1001", first.getString(1));
        assertEquals(" Ольга Лебедева", first.getString(4));
        assertEquals("1", first.getString(5));
        assertEquals("0", row(greetings, 1).getString(5));
    }

    @Test
    public void newGreetingsNewestFirst() throws Exception {
        // Three rows, newest first, so the row at index 0 is greeting 1102.
        String greetings = bridge.GetNewPozd();

        assertEquals(3, new JSONArray(greetings).length());
        assertEquals("1102", row(greetings, 0).getString(1));
        assertEquals("С Днём матери! Пусть дом будет полон тепла.<br>", row(greetings, 0).getString(0));
    }

    @Test
    public void offlineFallsBackToCacheOrNotice() throws Exception {
        // The online call fills the cache for section 11. Pointing the proxy at port 9 then makes
        // connections fail, so the repeated call must return the cached copy unchanged.
        String online = bridge.GetPozd("11");
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "9"); // nothing listens there
        try {
            assertEquals(online, bridge.GetPozd("11"));

            // Section 10 was not fetched in this test, so there is nothing cached: the result is
            // "[]" and a notice dialog appears.
            assertEquals("[]", bridge.GetPozd("10"));
            assertEquals("Данный раздел зависит от интернета, но его сейчас нет. В приложении есть поиск по оффлайн разделам - это поможет Вам найти нужный раздел!",
                    shadowOf(latestDialog()).getMessage());
        } finally {
            // Restored because system properties are process-wide, and later tests need to reach
            // the server again.
            System.setProperty("http.proxyPort", port);
        }
    }
}
