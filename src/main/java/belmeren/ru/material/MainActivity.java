package belmeren.ru.material;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

public class MainActivity extends Activity {

    Context context;
    /**
     * Read on Back together with the stored mark: only while this is false and the mark is not "1"
     * does Back offer rating instead of the exit question.
     */
    boolean reviewShown;
    /**
     * Kept as a field so that onKeyDown can query its history; the tests also reach the bridge
     * through it.
     */
    WebView webView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.main);

        // Must come after setContentView, since the view is looked up in the layout set there.
        webView = findViewById(R.id.webView);
        // Scripts must be enabled and the interface added before loadUrl, because a WebView
        // injects JavaScript interfaces on the next page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ApiBridge(this), "Android");
        webView.setOnLongClickListener(new NoopLongClickListener(this));
        webView.loadUrl("file:///android_asset/index.html");
    }

    public void showMessage(String text) {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes Back, so the activity stays while there is page history.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // "MODE_WORLD_READABLE" is only the preferences file name here; it is opened private. A
        // missing "add_mark" gives "", so a fresh install gets the rating prompt.
        String mark = getSharedPreferences("MODE_WORLD_READABLE", Context.MODE_PRIVATE).getString("add_mark", "");
        if (!reviewShown && !mark.equals("1")) {
            new AlertDialog.Builder(this)
                    .setTitle("Оцените приложение")
                    .setMessage("Если Вам нравится приложение, поставьте ему оценку!")
                    .setPositiveButton("Оценить", new MarketClickListener(this))
                    .setNegativeButton("Выйти", new ExitAppListener(this))
                    .setOnCancelListener(new FinishOnCancelListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Выход")
                    .setMessage("Вы действительно хотите выйти?")
                    .setPositiveButton("Да", new ExitClickListener(this))
                    .setNegativeButton("Нет", new ClearExitFlagListener(this))
                    .show();
        }
        // Every Back branch returns true, so the activity finishes only through the dialog
        // listeners.
        return true;
    }
}
