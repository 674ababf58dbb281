/*
 * Finishes the given MainActivity when the dialog it is attached to is cancelled rather than
 * dismissed by a button.
 */
package belmeren.ru.material;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    FinishOnCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
