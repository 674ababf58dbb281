/*
 * Copies the text prepared by ApiBridge.CopyToClipboard to the system clipboard once the user
 * confirms the notice dialog, using the bridge's context, and reports the outcome in a toast.
 */
package belmeren.ru.material;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

class CopyClickListener implements DialogInterface.OnClickListener {
	final ApiBridge parent;
	
	final String text;
	CopyClickListener(ApiBridge parent, String text) {
		this.parent = parent;
		this.text = text;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try{
            // Before Honeycomb the older text ClipboardManager is used; later versions store a
            // ClipData labelled with the site_www string.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {                           	
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) parent.context.getSystemService(Context.CLIPBOARD_SERVICE);
        	clipboard.setText(text);
            } else {                	
        	android.content.ClipboardManager clipboard = (android.content.ClipboardManager) parent.context.getSystemService(Context.CLIPBOARD_SERVICE);
        	android.content.ClipData clip =  android.content.ClipData.newPlainText(parent.context.getResources().getText(R.string.site_www), text);
        		                	
        	clipboard.setPrimaryClip(clip);
            }

            Toast.makeText(parent.context, 
            				"Текст скопирован!", 
            				Toast.LENGTH_LONG).show();
        } catch(Exception e) {
            // Any failure shows an error toast instead of propagating out of the dialog callback.
            Toast.makeText(parent.context, 
            				"Error version OS: Could not copy to Clipboard", 
            				Toast.LENGTH_LONG).show();	    	
        }
	}		
	
}
