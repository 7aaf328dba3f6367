/*
 * Handles a referral broadcast carrying the "SWID" and "UID" extras. SWID is parsed and stored
 * through SaveData along with a last-out record. When UID is present, an invite with the SIM
 * serial goes to the panel through CallSoap. Each step has its own try, so a bad SWID does not
 * stop the invite.
 */
package crbt.electrocom.crbt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class ReffReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle bundle = intent.getExtras();
		
		if (bundle!=null){
			try{
				SWID = bundle.getString("SWID");
				new SaveData(context).setSWID(Integer.parseInt(SWID));
				new SaveData(context).InsertLastOut();
			}
			catch (Exception ex){ }
			try{
				UID = bundle.getString("UID");
			}
			catch (Exception ex){ }

			try{
				if (UID!= null){
					
					new CallSoap(context).SendInviteToPanel(getSerial(context), Integer.parseInt(UID));
					
				}
			}
			catch (Exception ex){ }

		}
		
		
	}
	
	public String getSerial(Context context){

	    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

	    return mTelephonyManager.getSimSerialNumber();

	}
	
	/**
	 * These statics hold the values from the most recent broadcast in this process.
	 */
	public static String SWID = null;
	public static String UID = null;

}
