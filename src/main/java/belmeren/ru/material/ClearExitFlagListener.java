/*
 * Dialog button handler that clears MainActivity.reviewShown and leaves the activity open, unlike
 * ExitAppListener, which sets the flag and finishes.
 */
package belmeren.ru.material;

import android.content.DialogInterface;

class ClearExitFlagListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearExitFlagListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reviewShown = false;
    }
}
