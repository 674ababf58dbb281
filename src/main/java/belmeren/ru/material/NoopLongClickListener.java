/*
 * Long-click handler that returns true, which consumes the long click so the view's default
 * long-click handling does not run.
 */
package belmeren.ru.material;

import android.view.View;

class NoopLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;
	
	NoopLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

    @Override
    public boolean onLongClick(View view) {

        return true;          
    }
    
}
