/*
 * View click handler that forwards every click to first_screen.openSite on the screen it was built
 * with.
 */
package belmeren.ru.material;

import android.view.View;

class FirstScreenButtonListener implements View.OnClickListener {
    final first_screen screen;

    FirstScreenButtonListener(first_screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.openSite();
    }
}
