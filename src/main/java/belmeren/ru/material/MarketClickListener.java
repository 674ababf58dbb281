/*
 * Dialog button handler that records "add_mark"="1" in a private preferences file named
 * "MODE_WORLD_READABLE", opens this package's store page, and then finishes the activity.
 */
package belmeren.ru.material;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class MarketClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MarketClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences pref = activity.getSharedPreferences(
		        "MODE_WORLD_READABLE", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor prefEdit =  pref.edit();
		
		prefEdit.putString("add_mark", "1");
		// commit writes synchronously, so the flag is saved before the activity finishes.
		prefEdit.commit();
                             	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +  activity.context.getPackageName()));
		// Without an app for market: links, the error is only logged and the activity still
		// finishes.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
                
	    activity.finish();
	}		
}
