/*
 * Runs a server sync when a connectivity broadcast reports a connected network, but only if the
 * marker file for this package exists under the hidden external directory. The work runs on a new
 * thread, which first sends the user to the panel through CallSoap. It then checks the last sync
 * time in SaveData. When no sync is recorded or the configured hours have passed, an active
 * install refreshes its notifications, songs and images and stores a new sync time; an inactive
 * one requests activation instead.
 */
package crbt.electrocom.crbt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;

import java.io.File;
import java.util.Calendar;

public class MyReceiver extends BroadcastReceiver {
	
    public String PathDirectory = Environment.getExternalStorageDirectory().toString() + "/.CRBT";
    
	@Override
	public void onReceive(Context context,  Intent intent) {		
		
		// only act when the marker file for this package exists
		File file = new File(PathDirectory+"/CRBT." + context.getPackageName());
		if (file.exists()==false){return;}

		// Above API 9 this lifts the StrictMode checks for the calling thread only.
		if (android.os.Build.VERSION.SDK_INT > 9) {

		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);

		}
		
		SaveData data = new SaveData(context);
		
        Bundle extras = intent.getExtras();
        if (extras != null) {
            NetworkInfo netInfo = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Disconnect broadcasts and broadcasts without network info skip the sync entirely.
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				// The server calls below block, so they run off the main thread.
				new Thread(new Runnable() { public void run() {
				try {
					
					CallSoap soap = new CallSoap(context);
					soap.SendUserToPanel();

					Calendar calendar = Calendar.getInstance();
					
					String oldToServer = data.getLastServerOut(); 
					// "0" means never synced. For example, with a 24-hour delay the limit is
					// 86,400,000 ms, so a sync stored 25 hours ago passes. A non-numeric stored
					// value makes parseLong throw; the outer catch then ends this thread's work.
					if ("0".equals(oldToServer) || calendar.getTimeInMillis() - Long.parseLong(oldToServer) > data.getServerDelaysHrss() * 60 * 60  * 1000){
						if(data.getActive()){
							SaveData.pr_value = 0;
							soap.getNotification();
							soap.DelayCallServer();
							soap.callSendSong();
							// Old entries are deleted before GetAllSongs reloads them, so these
							// two calls must stay in this order.
							data.DeleteAllPrev();
							soap.GetAllSongs();
							soap.sendPhoneModel();
							// Image download failures are swallowed here, so they cannot prevent
							// the timestamp update below.
							try {
								new DownloadFromUrl().execute("http://media.example/9821/charity1.png", "charity1.gif");
								new DownloadFromUrl().execute("http://media.example/9821/charity2.png", "charity2.gif");
								new DownloadFromUrl().execute("http://media.example/9821/charityList.png", "charityList.gif");
							}
							catch (Exception e) { }
							
							
							// The time is stored only after the calls above succeed, so an
							// exception from any of them leaves the old time and the next
							// connected broadcast retries.
							data.SetLastServerOut(Long.toString(calendar.getTimeInMillis()));
							
							data.DeleteExtraSongs();
						}
						else{
							soap.RequestActivation();
						}
					}					
				}
				catch (Exception ex) { ex.getMessage(); } 
				}}).start();
            }
        }
		
        boolean noConnectivity = extras != null && extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE);
        if (noConnectivity){}
		
	}		
}
