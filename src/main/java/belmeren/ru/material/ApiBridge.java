/*
 * Exposes device, account, preference, cache-file and greeting-list operations to JavaScript
 * running in a WebView through @JavascriptInterface methods, most of which delegate to
 * CacheManager. Greeting and section lists come from two places: bundled XML resources (GetR,
 * GetP) or network pages (GetNextPrazd, GetPozd, GetNewPozd). Network pages are fetched through
 * GetUrlP, which caches each page and falls back to the cached copy. Every list method returns a
 * JSON array whose elements are JSON array strings, one row per item, and greeting texts are
 * Base64-decoded and then decrypted by aesDecrypt. Favorites live in the "favorit" preference and
 * are mirrored in the static favorits array, which IsLikePozdrav reads to flag each greeting row.
 * The constructor loads that array and relaxes StrictMode so the blocking Jsoup calls can run on
 * the calling thread.
 */
package belmeren.ru.material;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xmlpull.v1.XmlPullParser;

class ApiBridge {                
	Context context;
	
    /**
     * Static, so it is shared by every ApiBridge instance. The constructor, SaveFavorit and
     * DeleteFavorit each replace it wholesale, and IsLikePozdrav reads it.
     */
    private static JSONArray favorits = null;
    private CacheManager storage;
    
    private static StrictMode.ThreadPolicy savedThreadPolicy;

    // Allows network and disk access on the calling thread
    protected static void relaxStrictMode() {
        // The previous policy is kept and used as the base of the new one, so only the network and
        // disk permits change.
        savedThreadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(savedThreadPolicy)
                .permitNetwork().permitDiskReads().permitDiskWrites().build());
    }

    public ApiBridge(Context context) {
    	storage = CacheManager.getInstance(context);
    	this.context = context;
    
    	// Starts as an empty array, so if the decoded preference is not valid JSON the parse below
    	// throws and favorits stays empty rather than null.
    	favorits = new JSONArray();
		try {
			favorits = new JSONArray(URLDecoder.decode(storage.getPreferenceOrEmpty("favorit"), "UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
        // Applies only to the thread that constructs this object.
        relaxStrictMode();

	}
    
	@JavascriptInterface
	public String getUserName() {
		return storage.getUserName();
	}


	@JavascriptInterface
	public String getAcc() {
		return storage.getAccount();
	}

	
	@JavascriptInterface
	public String getDeviceName() {
		return CacheManager.getDeviceName();
	}

	@JavascriptInterface
	public String getDeviceId() {

		return storage.getDeviceId();
	}
	
	@JavascriptInterface
	public boolean isNetworkConnected() {
		
		return storage.isNetworkAvailable();
	}
	
	
	@JavascriptInterface
	public String ReadCacheFile(String filename) {
		return storage.readCache(filename);
	}
	
	@JavascriptInterface
	public void WriteCacheFile(String filename, String data) {
		storage.writeCache(filename, data);
	}
	
	
	@JavascriptInterface
	public String getKey(String key) {
		return storage.getPreferenceOrEmpty(key);
	}
	
	/**
     * Return '[]' empty json array if no value set in preferences
     */
    public String getKeyOrEmptyArray(String key) {
        // Not annotated with @JavascriptInterface, so only Java callers such as GetFavorits can
        // reach it; "[]" is the default when the key is unset.
        return storage.getPreference(key, "[]");
    }
	
	
	@JavascriptInterface	
	public void setKey(String key, String data) {
		storage.setPreference(key, data);		
	}
	

	@JavascriptInterface
	public void openLink(String link) {
		// Started through storage.context rather than the context field held here.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        storage.context.startActivity(i);                        
	}

	
	
	@JavascriptInterface
	public String CanGetFileFromCache(String filename) {
		return storage.isCacheFresh(filename);
	}	
	
	
	@JavascriptInterface
	public String GetR(String razd) {
		// getIdentifier returns 0 when no XML resource has this name; getXml(0) then throws and
		// the catch below returns "[]".
		final int id =  context.getResources()
				.getIdentifier(razd, "xml", context.getPackageName());
	
		JSONArray out = new JSONArray();
		
		try {
			XmlPullParser _xml = context.getResources().getXml(id);
			
			
		    // Walks every parse event until END_DOCUMENT, and only razditem start tags produce
		    // rows.
		    while(_xml.getEventType() != XmlPullParser.END_DOCUMENT) {
		        if(_xml.getEventType() == XmlPullParser.START_TAG) {
		            if (_xml.getName().equals("razditem")) {
		            	// Column order is name, uri, subrazdel, id, pic, count, then "false";
		            	// GetNextPrazd builds the same layout but puts "true" last, which
		            	// separates bundled sections from network ones.
		            	JSONArray row = new JSONArray();
		            	
		            	row.put(_xml.getAttributeValue(null, "razdname"));
		            	row.put(_xml.getAttributeValue(null, "uri"));
		            	row.put(_xml.getAttributeValue(null, "subrazdel"));
		            	row.put(_xml.getAttributeValue(null, "id"));
		            	row.put(_xml.getAttributeValue(null, "pic"));
		            	row.put(_xml.getAttributeValue(null, "count"));
		            	row.put("false");
		            	
		            	// Each row is stored as its string form, so JavaScript must parse the
		            	// outer array and then each element again.
		            	out.put(row.toString());		            	
		            }
		        }
		        _xml.next();
		    }			
		} catch (Throwable t) {
		}
		
		// Any failure during parsing ends the loop, but the rows collected before it are still
		// returned.
		return out.toString();
	}

	@JavascriptInterface
	public String GetP(String razd) {
		final int id =  context.getResources()
				.getIdentifier(razd, "xml", context.getPackageName());
			
		// Counts only item tags from 0 and serves as the default for both ids.
		Integer count = 0;
		
		JSONArray out = new JSONArray();
		
		try {
			XmlPullParser _xml = context.getResources().getXml(id);
			
		    while(_xml.getEventType() != XmlPullParser.END_DOCUMENT) {
		        if(_xml.getEventType() == XmlPullParser.START_TAG) { 
		            if (_xml.getName().equals("item")) {
		            	
		            	// the first attribute holds the Base64 encoded, AES encrypted text
		            	String inp_text_comp = _xml.getAttributeValue(0);		  		         
		  
		          		// The text is taken from the first attribute whatever its name. The key
		          		// and the 16-byte IV are fixed byte strings that differ from those in
		          		// parsePozdravs.
		          		byte[] key = "PLACEHOLDER_KEY1".getBytes();
		          		byte[] iv = "2234527890223452".getBytes();
		          		byte[] encrypted = null;
		      			try {
		      				encrypted = Base64.decode(inp_text_comp.getBytes("UTF-8"), Base64.DEFAULT);
		      			} catch (IOException e1) {
		      				e1.printStackTrace();
		      			}

		          		// If decoding or decryption fails, html stays empty, so the item still
		          		// gets a row with empty text.
		          		String html = "";
		          		try {
		          			// The decrypted bytes are turned into a String using the platform
		          			// default charset.
		          			html = new String(aesDecrypt(key, iv, encrypted ));
		          			             			
		                } catch (Exception ex) {
		        	            ex.printStackTrace();
		                }
		          		
		                String og_id = Integer.toString(count);
		                String dd_id = Integer.toString(count);		          		
		          		   
		           		      		
		          		// Line breaks become newlines only in this copy, which is used for
		          		// counting SMS parts and extracting the author; column 0 keeps the HTML.
		          		String html_cmp = html.replaceAll("<br>", "\n").replaceAll("<BR>", "\n");
		          		      		
		          		try {		          			
		          			// The second and third attributes, when present, replace the
		          			// index-based ids; for example, a third item with only one attribute
		          			// gets "2" as both og_id and dd_id.
		          			if (_xml.getAttributeCount() >= 2) {
		          				og_id = _xml.getAttributeValue(1);
		          			}
		          		} catch (Throwable t) {
		          		}
		          		try {
		          			if (_xml.getAttributeCount() >= 3) {
		          				dd_id = _xml.getAttributeValue(2);
		          			}
		          		} catch (Throwable t) {
		          		}

		          		// Row layout: text without author, og_id, dd_id, SMS part count, author,
		          		// favorite flag "1" or "0".
		          		JSONArray row = new JSONArray();
		          		
		          		
		          		row.put(storage.removeAuthor(html));
		          		row.put(og_id);
		          		row.put(dd_id);
		          		row.put(storage.countSmsParts(storage.removeAuthor(html_cmp)));
		          		row.put(storage.extractAuthor(html_cmp));
		          		
		          		if (IsLikePozdrav(og_id)) {
		          			row.put("1");
		          		} else {
		          			row.put("0");
		          		}
		          		
		          		out.put(row.toString());     
		          		count++;		            	
		            }
		        }
		        _xml.next();
		    }
		} catch (Throwable t) {
		} 
		
		
		return out.toString();
	}

	/**
	 * Decrypts with AES in CBC mode with PKCS5 padding. A wrong key, IV or damaged input surfaces
	 * as one of the declared exceptions, which every caller catches as Exception.
	 */
	private byte[] aesDecrypt(byte[] key, byte[] iv, byte[] encrypted) 
								throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skey = new SecretKeySpec(key, "AES");
		
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(iv));

		return c.doFinal(encrypted);

	}
	
	/**
	 * Each favorites element is a URL-encoded JSON array string. It is decoded and parsed, and its
	 * element 1 must be a String equal to proizv_id, because equals is called on the stored
	 * object. Entries that fail to parse are skipped, and the scan stops at the first match.
	 */
	@JavascriptInterface
	public boolean IsLikePozdrav(String proizv_id) {
		boolean likes = false;
		if (favorits == null) {
			return likes;
		}
		for(int i = 0; i < favorits.length(); i++) {			
			try {
				JSONArray o;
				o = new JSONArray(URLDecoder.decode(favorits.getString(i), "UTF-8"));
				
				if (o.get(1).equals(proizv_id)) {	
					likes = true;
					break;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return likes;
	}
	
	/**
	 * Toggles a favorite. An entry whose id matches is removed; otherwise a new row is appended.
	 * The list is then stored, mirrored into favorits, and reported to the server.
	 */
	@JavascriptInterface
	public void SaveFavorit(String proizv_id, String text) {
		boolean exists_in_favor = false;
		   
		Log.d("greetings", storage.getPreferenceOrEmpty("favorit"));
		
		JSONArray saved = null;
		try {
			// When the stored value is not valid JSON, the list starts empty instead.
			saved = new JSONArray(URLDecoder.decode(storage.getPreferenceOrEmpty("favorit"), "UTF-8"));
		} catch (JSONException e1) {
			e1.printStackTrace();
			saved = new JSONArray();			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    
	    Log.d("greetings", proizv_id);
	    
	    if (saved != null) {
		    for (int i = 0; i < saved.length(); i++) {
	        	
	        	try {
					JSONArray o = new JSONArray(URLDecoder.decode(saved.getString(i), "UTF-8"));
					
		            // Compares through toString, so numeric stored ids match here even though
		            // IsLikePozdrav would not match them.
		            if (o.get(1).toString().equals(proizv_id)) {

		            	saved = storage.removeJsonItem(saved, i);

		                exists_in_favor = true;    		                
		                Log.d("greetings", "exists_in_favor");
	        		}
        		
	        	} catch (JSONException e) {
	    			e.printStackTrace();
	    		} catch (UnsupportedEncodingException e) {
	    			e.printStackTrace();
	    		}

		    } 
	    }
	    
	    if (!exists_in_favor) {

	    	// The new row follows the GetP layout (text, id, empty dd_id, SMS parts, empty author,
	    	// flag "1"), but the text keeps its author part.
	    	JSONArray row2 = new JSONArray();
        	
	    	row2.put(text);
	    	row2.put(proizv_id);
	    	row2.put("");
	    	row2.put(storage.countSmsParts(text));
	    	row2.put("");
	    	row2.put("1");
	    	
	    	saved.put(row2.toString());
		    
	    }
	    
	    // The static copy is updated together with the preference, so later IsLikePozdrav calls
	    // see the toggle at once.
	    ApiBridge.favorits = saved; 
	    storage.setPreference("favorit", saved.toString());     
    
        try {		             	
	        String login_android = storage.getUserName();
	        String device_id = storage.getDeviceId();
	        // The response is discarded and an IOException is only logged, so the local toggle
	        // stands even when offline.
	        Jsoup.connect("http://greetings.example/mgreetings/?act=set_favorit&mail=" + login_android + "&key=&dev=" + device_id + "&razd_id=0&proizv_id=" + proizv_id + "&devn=" + CacheManager.getDeviceName()).get();		                                    
		} catch (IOException e) {
			e.printStackTrace();
		}    
		

	}
  
	/**
	 * Parses the preference text as-is and removes the entry at position. Android's
	 * JSONArray.remove returns null for an out-of-range index instead of throwing, and invalid
	 * JSON is only logged, leaving the favorites unchanged.
	 */
	@JavascriptInterface	
	public void DeleteFavorit(int position) {
				
		String key = getKey("favorit");
		
        try {
        	JSONArray jo = new JSONArray(key);
        	
        	jo.remove(position);
        	
        	setKey("favorit", jo.toString());
        	favorits = jo;
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
	}
    
	@JavascriptInterface	
	public String GetFavorits() {
			
		return getKeyOrEmptyArray("favorit");	
		
	}	
	
	
	@JavascriptInterface	
	public String GetNextPrazd() {
		
		String login_android = storage.getUserName();
        String device_id = storage.getDeviceId();
        
		// The status response is cached under the name "nextp".
		String html = GetUrlP("http://www.greetings.example/cgi/newproizv.php?act=get_status1&mail=" +login_android +"&dev=" + device_id + "&devn=" + CacheManager.getDeviceName(), "nextp");
        
        JSONArray retJson = new JSONArray();
        try { 
        	            
        	JSONObject result = new JSONObject(html);	
        	
        	int status = result.getInt("status");
            // Only a positive status is saved, but checkBlockedStatus receives every value,
            // including 0 and negative ones.
            if (status > 0)
            {
                storage.saveUserStatus(status);
            }

            // If the response has no "texts" array, this lookup throws, and none of the enabling
            // logic below runs.
            storage.checkBlockedStatus(status);
        	
            // получаем список из JSON
            JSONArray json_array_prazdniki = result.getJSONArray("texts");

            // Status 1 stores msg under "Key" in the userdetails preferences and in lastMessage,
            // and enables the account.
            if (status == 1)
            {
                 SharedPreferences.Editor prefEdit = context.getSharedPreferences("userdetails", Context.MODE_PRIVATE).edit();
                                 
                 
                prefEdit.putString("Key", result.getString("msg"));
                prefEdit.commit();
                prefEdit.apply();
                
                storage.lastMessage = result.getString("msg");
                                
                storage.enabled = true;
            }

            // These checks run after the status check, so accountstatus 3 or 4 disables even after
            // status 1 enabled. Values other than 0, 3 and 4 leave enabled as it was, and a
            // missing accountstatus throws, so the method returns "[]".
            if (result.getInt("accountstatus") == 0)
            {
            	storage.enabled = true;
            }

            if (result.getInt("accountstatus") == 3)
            {
            	storage.enabled = false;
            }

            if (result.getInt("accountstatus") == 4)
            {
            	storage.enabled = false;
            }
        	
            if (storage.enabled)
            {
            	for (int i = 0; i < json_array_prazdniki.length(); i++ ) {
            		         	
            		// получаем список из JSON                 
                    JSONObject result_prazdn = new JSONObject(json_array_prazdniki.get(i).toString());
                    
                 	// A bay of "0" becomes "empty" and anything else becomes "". For example, id
                 	// "12", bay "0" and count "5" give
                 	// ["name","razd_12","","12","empty","5","true"].
                 	String bay = result_prazdn.getString("bay");
                       	
                 	if (bay.equals("0")) {
                 		bay = "empty";
                 	} else {
                 		bay = "";
                 	}

                 	JSONArray row2 = new JSONArray();
                 	
                 	row2.put(result_prazdn.getString("name"));
                 	row2.put("razd_" + result_prazdn.getString("id"));
                 	row2.put("");
                 	row2.put(result_prazdn.getString("id"));
                 	row2.put(bay);
                 	row2.put(result_prazdn.getString("count"));
                 	row2.put("true");
                 	
        		
            		retJson.put(row2.toString());
            	}
            }
        } catch (JSONException e1) {
			e1.printStackTrace();
		}
		        
		return retJson.toString();
	}
	


	@JavascriptInterface
	public String GetPozd(String url) {

        String login_android = storage.getUserName();
        String device_id = storage.getDeviceId();
  
        // The cache file is named after url, so each section is cached separately as
        // cache_r_<url>.dbb.
        String html = GetUrlP("http://www.greetings.example/mgreetings/?act=get_pozdravs&razd_id=" + url + "&mail=" +login_android +"&razd_id=" + url + "&dev=" + device_id + "&devn=" + CacheManager.getDeviceName(), url);
        
		return parsePozdravs(html).toString();
	}

	@JavascriptInterface
	public String GetNewPozd() {

        String login_android = storage.getUserName();
        String device_id = storage.getDeviceId();
        
        // The newest greetings are cached under the name "new-pozdrav".
        String html = GetUrlP("http://www.greetings.example/greeting_new/?mail=" +login_android +"&dev=" + device_id + "&devn=" + CacheManager.getDeviceName(), "new-pozdrav");
		 
		return parsePozdravs(html).toString();
	}	
	
	// Loads the page text and caches it; falls back to the cached copy when offline
	@JavascriptInterface
	public String GetUrlP(String url, String file) {
		 
        // Only an IOException triggers the cache fallback; other exceptions reach the caller.
        String result = "";
        try
        {    
            
            // Jsoup parses the response as HTML, and text() returns its whitespace-normalised text
            // content, which is what the callers parse as JSON.
            Document doc = Jsoup.connect(url).get();
            
            result = doc.text();
                        
            storage.writeCache("cache_r_" + file + ".dbb", result);
        }
        catch (IOException ex)
        {        
        	result = storage.readCache("cache_r_" + file + ".dbb");
        	
        	ex.printStackTrace();
        	
        }
  
		return result;
	}	
	/**
	 * Expects an object with parallel "texts" and "ids" arrays, each text being Base64-encoded and
	 * AES-encrypted. Rows follow the GetP layout, except that dd_id is empty and column 0 also
	 * drops a fixed decorative image tag. When the ids array is shorter, the index is used as the
	 * id. Any JSON failure, for example a missing "texts" array, shows a message through
	 * MainActivity and returns the rows built so far, so context must be a MainActivity.
	 */
	public JSONArray parsePozdravs(String html) {
		JSONArray retJson = new JSONArray(); 
		
		try {
			
			JSONObject result = new JSONObject(html);
			
            JSONArray json_array_texts = result.getJSONArray("texts");
            JSONArray json_array_ids = result.getJSONArray("ids");
            
                        
			for (int i = 0; i < json_array_texts.length(); i++ ) {		
				
	          	String inp_text_comp = json_array_texts.get(i).toString();	
	          		
	            // These key and IV bytes differ from the ones used for bundled items in GetP.
	            byte[] key = "PLACEHOLDER_KEY2".getBytes();
	      		byte[] iv = "1001100000101101".getBytes();
	      		byte[] encrypted = null;
	      		
	      		
				try {
					encrypted = Base64.decode(inp_text_comp.getBytes("UTF-8"), Base64.DEFAULT);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
	      		String html_decrypted = "";
	      		try {
	      			html_decrypted = new String(aesDecrypt(key, iv, encrypted ));	      		
	            } catch (Exception ex) {
	        	            ex.printStackTrace();
	            }     		      		
	          		    
	          		      	        
	            String dd_id = Integer.toString(i);              
	            String html_gip = html_decrypted.replace("<img class=zavitok src=/images/zavitok.jpg />", "");

	            String html_cmp = html_decrypted.replaceAll("<br>", "\n").replaceAll("<BR>", "\n");

	            String og_id = "";
	            
                try {
                    og_id = json_array_ids.get(i).toString();
                } catch (Throwable t) {
                	og_id = Integer.toString(i);
                }	            

	            JSONArray row2 = new JSONArray();
	            
	            row2.put(storage.removeAuthor(html_gip));
	            row2.put(og_id);
	            row2.put("");
	            row2.put(storage.countSmsParts(storage.removeAuthor(html_cmp)));
	            row2.put(storage.extractAuthor(html_cmp));
	            
	            if (IsLikePozdrav(og_id)) {
	            	row2.put("1");
	            } else {
	            	row2.put("0");
				
	            }
	            
	            retJson.put(row2.toString());	            
			}

                
        } catch (JSONException e) {
			((MainActivity) context).showMessage("Данный раздел зависит от интернета, но его сейчас нет. В приложении есть поиск по оффлайн разделам - это поможет Вам найти нужный раздел!");   
			e.printStackTrace();
		}  
		
		return retJson;
	}

	
	/**
	 * Opens the messaging app through an sms: URI with the text in the sms_body extra.
	 */
	@JavascriptInterface
	public void SendSMS(String text) {

    	Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
    	sendIntent.setData(Uri.parse("sms:"));
    	sendIntent.putExtra("sms_body", text);     
    	context.startActivity(sendIntent);
	}

	

	@JavascriptInterface
	public void ShareText(String html) {
		
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
    	sendIntent.setType("text/plain");
    	
    	// Html.fromHtml turns the HTML into plain text before it is shared.
    	CharSequence sequence = Html.fromHtml(html);
    	String text = sequence.toString();
    	
    	// cut off the author signature
    	if (text.indexOf("Автор:") > 0) {
    		// The cut is made only when the marker is past position 0, and it ends one character
    		// before the marker to drop the separator. For example, "Text\nАвтор: X" has the
    		// marker at 5 and becomes "Text".
    		text = text.substring(0, text.indexOf("Автор:") - 1);
    	}
   	
		
    	sendIntent.putExtra(Intent.EXTRA_TEXT,  text);
              	            	

    	context.startActivity(Intent.createChooser(sendIntent, context.getResources().getText(R.string.share_text))); 
	}

	@JavascriptInterface
	public void CopyToClipboard(String html) {

	    // The copied text is the plain-text form plus the site_copy string. Only the positive
	    // button copies, through CopyClickListener, and the negative button just closes the
	    // dialog.
	    CharSequence sequence = Html.fromHtml(html);
	    final String text = sequence.toString() + " " +context.getResources().getText(R.string.site_copy);
	    
	    final AlertDialog.Builder adb=new AlertDialog.Builder(context);
		adb.setTitle("Копирование поздравления"); 
		adb.setMessage("Приложение содержит произведения, права на которые принадлежат нам.\n " +
				"Мы рады копированию материалов, но не забывайте, что при полном или частичном воспроизведении материалов прямая активная гиперссылка на www.greetings.example обязательна!!!\n\n " +
				"Использование материалов поздравительными сайтами строго запрещается!!! \n\n " +
				"Использование информации сайта в оффлайн-СМИ (радио, телевидение, газеты и т.п.) требует особого, письменного согласования!");
		adb.setIcon(android.R.drawable.ic_dialog_alert); 
		adb.setPositiveButton("Я Соглас(ен/на)", new CopyClickListener(this, text)); 
				
		adb.setNegativeButton("Нет", null);
		
		adb.show();
	}	
}
