/*
 * Negative-button handler of CacheManager's blocked-user dialog; it keeps the manager, and a click
 * runs no code of its own.
 */
package belmeren.ru.material;

import android.content.DialogInterface;

class BlockedNegativeListener implements DialogInterface.OnClickListener {
    final CacheManager manager;

    BlockedNegativeListener(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
