/*
 * Static helpers shared across the app: intent resolution counts, store-specific links picked by
 * the fixed APP_TYPE, network and storage checks, XML parsing and analytics events. Each store
 * method tests Bazaar first and then CanDo. Any other value falls through to the Myket form.
 * getFinalPath reads the static context field, so that field must be set before the method is
 * called while external storage is unmounted.
 */
package com.velvelio.khalafi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.parse.ParseAnalytics;
import com.velvelio.khalafi.items.AppType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Commons {
	/**
	 * Used by getFinalPath to reach the internal files directory. It stays null until some caller
	 * assigns it.
	 */
	public static Context context;
	public static Typeface _tf;
    
	/**
	 * Counts the activities that can handle the intent. A null list from the package manager
	 * counts as zero, meaning starting the intent would find no handler.
	 */
	public static int getNumberOfResults(Intent intent, Context c){
		PackageManager manager = c.getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
		return (infos!=null) ? infos.size() : 0;
	}
	/**
	 * Gives the same count for broadcast receivers matching the intent.
	 */
	public static int getNumberOfReceiverResults(Intent intent, Context c){
		PackageManager manager = c.getPackageManager();
		List<ResolveInfo> infos = manager.queryBroadcastReceivers(intent, 0);
		return (infos!=null) ? infos.size() : 0;
	}
	/**
	 * Chooses the store whose links and intents every method below builds. The methods compare it
	 * by identity against the AppType constants.
	 */
	public static final Enum<?> APP_TYPE = AppType.Bazaar;
	public static String getAuthorAppsUrl(){
		return (APP_TYPE==AppType.Bazaar) ? "bazaar://collection?slug=by_author&aid=YOUR_AUTHOR_ID" :
				((APP_TYPE==AppType.CanDo) ? "cando://publisher?id=developer@mail.example" : "myket://application/#Intent;scheme=myket;package=com.velvelio.khalafi;end");
	}
	public static String getDownloadMarketUrl(){
		return (APP_TYPE==AppType.Bazaar) ? "http://cafebazaar.ir" :
				((APP_TYPE==AppType.CanDo) ? "http://apps.asr24.com/apps/CanDo.apk" : "http://myket.ir");
	}
	
	/**
	 * Checks whether the chosen store's client is installed by resolving its details URI for this
	 * package. For example, a count of 1 returns true and 0 returns false. The Bazaar case uses
	 * ACTION_EDIT, as getLeaveReviewIntent does, while the other stores use ACTION_VIEW.
	 */
	public static boolean isMarketExist(Context context){
		int numResults;
		String pack = context.getPackageName();
		
		if (APP_TYPE==AppType.Bazaar){
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setData(Uri.parse("bazaar://details?id=" + pack));
			numResults = getNumberOfResults(intent, context);
		}
		else if (APP_TYPE==AppType.CanDo){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("cando://details?id=" + pack));
			numResults = getNumberOfResults(intent, context);
		}
		else{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("myket://application/#Intent;scheme=myket;package=" + pack + ";end"));
			numResults = getNumberOfResults(intent, context);
		}
		
		return (numResults>0);
	}
	public static String getAppUrl(Context context){
    	return (APP_TYPE==AppType.Bazaar) ? "http://cafebazaar.ir/app/" + context.getPackageName() + "/?l=fa" :
    			((APP_TYPE==AppType.CanDo) ? "http://cando.asr24.com/app.jsp?package=" + context.getPackageName() : ("http://myket.ir/Appdetail.aspx?id=" + context.getPackageName()));
	}
    
    /**
     * Builds the intent but does not start it, so callers can check it with getNumberOfResults
     * first.
     */
    public static Intent getLeaveReviewIntent(Context context){
    	Intent intent;
    	if (APP_TYPE==AppType.Bazaar){
    		String bazaarURL= "bazaar://details?id="+ context.getPackageName();
            intent = new Intent(Intent.ACTION_EDIT, Uri.parse(bazaarURL));
    	}
    	else if (APP_TYPE==AppType.CanDo){
            String candoURI = "cando://leave-review?id="+ context.getPackageName();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(candoURI));
    	}
    	else{
            String myketURI = "myket://comment/#Intent;scheme=comment;package="+ context.getPackageName() +";end";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myketURI));
    	}
        return intent;
    }

    public static boolean isNetworkAvailable(Context _context){ 
    	ConnectivityManager connMgr = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself available.
        return networkInfo != null && networkInfo.isAvailable();
    }
	
	/**
	 * Parses an XML string into a DOM document. On any configuration, parse or read failure it
	 * logs the error and returns null, so callers must check for null.
	 */
	public static Document getDomElement(String rawData){ 
        Document doc = null; 
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Keep external entities out of the parse; parsers lacking these features are left as they are
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        // Entity references are kept as nodes instead of being replaced by their text.
        dbf.setExpandEntityReferences(false);
        try { 
 
            DocumentBuilder db = dbf.newDocumentBuilder();
            ByteArrayInputStream bis = new ByteArrayInputStream(rawData.getBytes());
            doc = db.parse(bis);
 
        } catch (ParserConfigurationException e) { 
        	Log.e("KHALAFI","Error:ParserConfigurationException");
            e.printStackTrace(); 
            return null; 
        } catch (SAXException e) { 
        	Log.e("KHALAFI","Error:SAXException");
            e.printStackTrace(); 
            return null; 
        } catch (IOException e){
        	Log.e("KHALAFI","Error:IOException");
        	e.printStackTrace(); 
        	return null; 
        }
        return doc; 
    }

	@SuppressWarnings("deprecation")
	public static void trackEvent(String category, String label, String value){
		// Analytics runs only on API level 8 and above. On older devices the call does nothing.
		if (Build.VERSION.SDK_INT>7){
			Map<String, String> dimensions = new HashMap<String, String>();
			// Sends a single dimension keyed by label. For example, label "level" with value "3"
			// sends {level=3} under the category event.
			dimensions.put(label, value);
		    // Send the dimensions to Parse along with the given event
			try{
				ParseAnalytics.trackEventInBackground(category, dimensions);
			}
			catch(Exception ex){}
		}
	}
	@SuppressWarnings("deprecation")
	public static void trackActivityOpened(Context context){
		if (Build.VERSION.SDK_INT>7){
			Map<String, String> dimensions = new HashMap<String, String>();
		    // The runtime class name of the passed context identifies the screen.
		    dimensions.put("activity", context.getClass().getName());
		    // Send the dimensions to Parse along with the 'screen' event
		    try{
		    	ParseAnalytics.trackEventInBackground("screen", dimensions);
		    }
		    catch(Exception ex){}
		}
	}
	
	
	/**
	 * Resolves path under external storage when it is mounted, and otherwise under the app's
	 * internal files directory. Only a File object is returned; nothing is created on disk.
	 */
	public static File getFinalPath(String path){
		File newFile;
		
		if (isSDAvailable()){
			newFile = new File(Environment.getExternalStorageDirectory(), path);
		}
		else{
			newFile = new File(context.getFilesDir(), path);
		}
		
		return newFile;
	}
	
	public static boolean isSDAvailable(){
		boolean mExternalStorageAvailable = false;
		
		String state = Environment.getExternalStorageState();
		// Only the mounted state counts. Read-only, removed or unmounted media all return false.
		if (Environment.MEDIA_MOUNTED.equals(state)){
		    mExternalStorageAvailable = true;
		} else {
		    mExternalStorageAvailable = false;
		}
		
		return mExternalStorageAvailable;
	}
    
}
