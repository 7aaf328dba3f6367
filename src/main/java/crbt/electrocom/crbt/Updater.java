package crbt.electrocom.crbt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class Updater {
	/**
	 * Hidden ".CRBT" folder at the root of external storage.
	 */
	public String PathDirectory = (Environment.getExternalStorageDirectory()+ "/"+".CRBT");
	Context mContext;
	
	public Updater(Context context){
		mContext=context;
	}
	/**
	 * Opens the installer for CRBT.apk while package electrocom.crbt is not installed, and deletes
	 * the file once it is; a missing file or any exception leaves the folder unchanged.
	 */
	public void InstallApk() {
		try {
			File PathFileDirectory = new File(PathDirectory +File.separator +"CRBT.apk");
			if (PathFileDirectory.exists()) 
			{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://"+PathFileDirectory.toString()), "application/vnd.android.package-archive");
					
					if(isPackageInstalled("electrocom.crbt", mContext))
					{
						PathFileDirectory.delete();
					}
					else
					{
						mContext.startActivity(intent);
					}
			}
		}  catch (Exception e) {
		}
		
	}
	private boolean isPackageInstalled(String packagename, Context context) 
	{
		 PackageManager pm = context.getPackageManager();
	    try
	    {
	        // Throws NameNotFoundException when the package is absent, which is turned into false.
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	    }
	    catch (PackageManager.NameNotFoundException e) {
	    return false;
	    }
	    return true;
	}
}
