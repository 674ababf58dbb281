/*
 * Dialog click handler that closes the given MainActivity by calling finish, whichever button was
 * pressed.
 */
package belmeren.ru.material;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FinishDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
