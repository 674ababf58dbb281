/*
 * Timer task that, when fired on the Timer's background thread, calls
 * first_screen.openMainActivity.
 */
package belmeren.ru.material;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final first_screen screen;

    SplashTimerTask(first_screen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.openMainActivity();
    }
}
