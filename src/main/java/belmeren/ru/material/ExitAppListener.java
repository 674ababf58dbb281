/*
 * Dialog button handler that sets MainActivity.reviewShown to true and then finishes the activity,
 * so the flag is set before it closes.
 */
package belmeren.ru.material;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reviewShown = true;
        activity.finish();
    }
}
