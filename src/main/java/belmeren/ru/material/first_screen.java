/*
 * Splash screen activity. It shows the load layout, hands image clicks to
 * FirstScreenButtonListener, and schedules SplashTimerTask on a background Timer. openMainActivity
 * starts MainActivity and finishes this activity, and the timer is cancelled both there and in
 * onDestroy so the task stops running.
 */
package belmeren.ru.material;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Timer;

public class first_screen extends Activity {    
    
    Timer timer;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        setContentView(R.layout.load_screen);
        
        ImageView imageView = findViewById(R.id.LoadScreenimageView1);
        
        imageView.setOnClickListener(new FirstScreenButtonListener(this));
        
        this.timer = new Timer();
        // The first run comes after 1500 ms, and the task then repeats every 300 ms until the
        // timer is cancelled.
        timer.schedule(new SplashTimerTask(this), 1500, 300); 
        
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


	final void openMainActivity()
  	{
  		Intent startMain = new Intent(this, MainActivity.class);
  		// Cancelling before finishing stops further ticks; the repeated cancel in onDestroy has no
  		// effect.
  		timer.cancel();
  		startActivityForResult(startMain, 0);
  		
  		this.finish();
  		
  	}		
    
	public void openSite() {
		String url = "http://greetings.example/";
		openUrl(url);
	}			
	
	
	public void openUrl(String url) {
		
			startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(url)));
	}	
}
