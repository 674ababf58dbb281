/*
 * Caches text in files under the app cache directory with a one-hour freshness check, stores
 * string preferences of the hosting Activity, and offers author-marker, SMS-count, network and
 * JSON helpers. getInstance hands out one shared instance whose context serves all file,
 * preference and dialog work, cast to Activity for preferences and the blocked dialog. The
 * preferences field is set only by getPreference or setPreference, so one of them must run before
 * saveUserStatus.
 */
package belmeren.ru.material;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class  CacheManager {
    public String lastValue = "";
    public String lastError = "";
    public boolean enabled = true;
    public String lastMessage = "";
    Context context;
    SharedPreferences preferences;

    private static CacheManager instance = null;


    /**
     * Only the first call creates the instance; later calls return it with the first context and
     * ignore their argument.
     */
    public static CacheManager getInstance (Context context) {
        if (instance == null) { // если объект еще не создан
            instance = new CacheManager(context); // создать новый объект
            instance.context = context;
        }
        return instance;
    }

    public CacheManager(Context context) {
        this.context = context;
        allowNetworkAndDiskAccess();
    }


    private static android.os.StrictMode.ThreadPolicy savedThreadPolicy;

    protected static void allowNetworkAndDiskAccess() {
        savedThreadPolicy = StrictMode.getThreadPolicy();
        // Built from the saved policy so its other rules stay, adding only network and disk
        // permission for the calling thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder(
                savedThreadPolicy).permitNetwork().permitDiskReads().permitDiskWrites().build();
        StrictMode.setThreadPolicy(policy);
    }


    /**
     * Overwrites cacheDir/filename; finally closes the writer even if write fails, and an
     * IOException is only printed, so callers see no failure.
     */
    public void writeCache(String filename, String value) {
        File cacheDir= context.getCacheDir();
        File wfile = new File(
                cacheDir.getPath() + "/" + filename);
        try {
            FileWriter writer = new FileWriter(wfile);
            try {
                writer.write(value);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "1" if the file changed within the last hour, else ""; a file written 20 minutes ago
     * is after now minus one hour, so "1". A missing file has lastModified 0 and reads as stale.
     */
    public String isCacheFresh(String filename) {
        File cacheDir= context.getCacheDir();
        File wfile = new File(cacheDir.getPath() + "/"
                + filename);
        Date cacheDate = new Date(wfile.lastModified());
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR, -1);
        Date cacheMaxAge = cal.getTime();
        if(cacheDate.after(cacheMaxAge)) {
            return "1";
        } else {
            return "";
        }
    }
    /**
     * Each line gets a trailing "\n", so "a\nb" comes back as "a\nb\n"; a missing file shows a
     * toast and yields "".
     */
    public String readCache(String filename) {
        String result = "";
        File cacheDir = context.getCacheDir();
        File wfile = new File(cacheDir.getPath() + "/"
                + filename);
        try
        {
            FileReader reader = new FileReader(wfile);
            BufferedReader bufferedreader = new BufferedReader(reader);
            try {
                String line;
                while ((line = bufferedreader.readLine()) != null) {
                    result = result + line + "\n";
                }
            } finally {
                bufferedreader.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context,"Ошибка загрузки данных из кэша. Данные отсутствуют.", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getPreferenceOrEmpty(String preference) {
        return getPreference(preference, "");
    }
    public String getPreference(String preference, String defValue) {
        // getPreferences is private to this Activity, so preferences stored through another
        // Activity are not seen here.
        preferences = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
        return preferences.getString(preference, defValue);
    }
    public void setPreference(String key, String value) {
        preferences = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(key, value);
        ed.commit();
    }
    public void saveUserStatus(int userStatus) {
        preferences.edit().putInt("userStatus", userStatus).commit();
    }
    /**
     * Only status 15 shows the blocked dialog, finishes the activity and ends the process; any
     * other value returns 0.
     */
    public int checkBlockedStatus (int userStatus) {
        if(userStatus==15) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_input_add)
                    .setTitle("Вы заблокированы")
                    .setMessage("К сожалению Вы более не сможете пользоваться нашим приложением, т.к. вы были заблокированы!")
                    .setPositiveButton("Да, я знаю", new BlockedPositiveListener(this))
                    .setNegativeButton("Жаль", new BlockedNegativeListener(this))
                    .show();
            ((Activity) context).finish();
            System.exit(0);
            return 1;
        }
        return 0;
    }



    /**
     * Cuts everything from "Автор:" on, so "Text Автор: Ivan" becomes "Text "; a marker at index
     * 0, or none, leaves input as is.
     */
    public String removeAuthor(String input) {
        String result = input;
        if(result.indexOf("Автор:")>0) {
            result = result.substring(0, result.indexOf("Автор:"));
        }
        return result;
    }

    /**
     * Returns the text after "Автор:" up to the next newline or the end, or "" if the marker is
     * absent or at index 0.
     */
    public String extractAuthor(String input) {
        String result = "";

        if(input.indexOf("Автор:")>0) {
            if(input.indexOf("\n",input.indexOf("Автор:"))>0) {
                // +6 skips the 6-character marker; "Hi\nАвтор: Ivan\nx" gives " Ivan", keeping the
                // leading space.
                result = input.substring(input.indexOf("Автор:")+6, input.indexOf("\n",input.indexOf("Автор:")));
            } else {
                result = input.substring(input.indexOf("Автор:")+6, input.length());
            }
        }
        return result;
    }

    public String countSmsParts(String text) {
        int length = text.length();
        int sms;
        if(length<=70) {
            return "1 SMS";
        } if(length>326) {
            return "MMS";
        } else {
            // (length-70)/64 is integer division and Math.round lifts the .5, so the count is
            // (length-70)/64+2: 71 chars give 2 SMS, 134 give 3, 326 give 6.
            sms = (int) Math.round((text.length() - 70)/64+1 + 0.5); // length <= 326
            return sms + " SMS";
        }
    }
    public String getAccount() {
        return("not");
    }

    public String getUserName() {
        return "not";
    }
    public static String getDeviceName() {
        return "not";
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever any active network is reported, without checking that it is connected.
        return activeNetworkInfo != null;
    }

    public String getDeviceId() {
        return "not";
    }

    /**
     * Copies all elements except index position into a new array, leaving resArray unchanged;
     * three items with position 1 keep items 0 and 2.
     */
    public JSONArray removeJsonItem(JSONArray resArray, int position) {
        JSONArray newArray = new JSONArray();
        int length = resArray.length();
        for(int i=0; i<length; i++) {
            if(i != position) {
                try {
                    newArray.put(resArray.get(i));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return newArray;
    }
}
