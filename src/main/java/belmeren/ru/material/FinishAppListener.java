/*
 * Dialog button handler that finishes the given MainActivity on any button, since the which
 * argument is ignored.
 */
package belmeren.ru.material;

import android.content.DialogInterface;

class FinishAppListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FinishAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
