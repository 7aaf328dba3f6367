/*
 * Plays a stored song on the voice-call stream when an outgoing call is placed. It only acts for a
 * number starting with "0" or "+", only when the marker file exists and SaveData reports the
 * install active, and at most once per configured number of minutes. startPlaying picks a song ID
 * from SaveData and publishes the image names in static fields. IDs above 10000 are played through
 * PlaySong, and points are updated for them. A StopSong posted to a Handler calls StopPlayer ten
 * seconds later, and the static mp links the two.
 */
package crbt.electrocom.crbt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.Calendar;

public class OutgoingReceiver extends BroadcastReceiver {
 
	public static MediaPlayer mp;
	/**
	 * startPlaying sets this to 1 and nothing in this class clears it, so the check in onReceive
	 * sees it set by this call or an earlier one.
	 */
	public static int WillShowImage = 0;
	public static String ImageFile;
	public static String GlobalGif;
	
  Context context;
  
	SaveData data;

	public AudioManager audioManager;
   
  @Override
  public void onReceive(Context context, Intent intent) {   

	// only act when the marker file for this package exists
	File file = new File(PathDirectory+"/CRBT." + context.getPackageName());
	if (file.exists()==false){return;}

    Bundle b = intent.getExtras();
    String phoneNumber = b.getString("android.intent.extra.PHONE_NUMBER");      

    // Numbers with any other first character, such as short service codes, are ignored.
    if (phoneNumber.startsWith("0") 
    	|| phoneNumber.startsWith("+")) {

		this.context = context;
		
		data = new SaveData(context);
    	
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
	    if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {	    	
	    	
	    	if (data.getActive()){
	    		
	    		// A null result means the outgoing call has been cancelled, so nothing is played.
	    		if (getResultData() != null) {
	    			
	    			if (data.getActive()){
	    				
				    	 String lastToServer = data.getLastCallOut(); 
				    	 Calendar now = Calendar.getInstance();
			    		 // For example, a 5-minute delay allows 300,000 ms, so a second call made
			    		 // 2 minutes after the first plays nothing.
			    		 if ("0".equals(lastToServer) || now.getTimeInMillis() - Long.parseLong(lastToServer) > data.getSongDelaysMins()  * 60 * 1000){
					    	 
				    		 // The time is saved before playback, so a failed playback still
				    		 // counts toward the delay.
				    		 data.SetLastCallOut(Long.toString(now.getTimeInMillis()));
				    		 
				    		 try {
				    			 
				    			 startPlaying();
				    			 
				    			 // stop the song after 10 seconds
				    			 final Handler handler = new Handler();
					    		 Runnable r = new StopSong(this);    		
					    		 // The StopSong holds this receiver, so StopPlayer works on the
					    		 // same audioManager that startPlaying set up.
					    		 handler.postDelayed(r, 1000*10);
			    		 	}
			    		 	catch (Exception ex){}

				    		 try {
				    		 	if (WillShowImage ==1){
				    		 		// The call waits six seconds for the image, without blocking the main thread.
				    		 		final PendingResult pendingResult = goAsync();
				    		 		new Handler().postDelayed(new Runnable() { public void run() { pendingResult.finish(); } }, 6000);
				    		 	}
			    			 }
			    		 	catch(Exception ex){}
			    		        
				    	 }
	    			}	    						    				    					    					    						    				    			
	    		}
	    		
	    	}
    	}
	}
  }
  
  
  /**
   * After stopping and releasing the shared player, this restores the microphone and normal audio
   * mode. Any exception is swallowed, including a null mp when nothing was played.
   */
  public  void StopPlayer() {
	
	  try{
		  mp.setAudioStreamType(AudioManager.STREAM_MUSIC );
		  mp.stop();
		  mp.release();
		  audioManager.setMicrophoneMute(false);
		  audioManager.setMode(AudioManager.MODE_NORMAL);
	  }
	  catch (Exception e){
		  
	  }
  }
  
  String PathDirectory = Environment.getExternalStorageDirectory().toString() + "/.CRBT";
  Thread thread = null;
  
  /**
   * Returns "0" if SaveData throws, and startPlaying then skips playback because 0 is not above
   * 10000.
   */
  public String getNameOfNextFile(){  
   String ans = "0";
	  
   try{

	   SaveData scs = new SaveData(context);
	   
	   ans = Integer.toString(scs.getSongToPlayRandom());
   }
   catch(Exception E){

   }
   return ans;
  }  
  
  public void startPlaying() {
	  
	  try{
	      SaveData scs = new SaveData(context);

	      String filename = getNameOfNextFile();
	      
	       filename = filename + ".mp3";
	       // Dropping the ".mp3" leaves the numeric ID. For example, "10025.mp3" becomes "10025"
	       // and GlobalGif becomes "//10025.mp3.png".
	       ImageFile = filename.substring(0, filename.length()-4);
	       GlobalGif = "//" + filename + ".png";
	       
		   if (Integer.parseInt(ImageFile)>10000){
			   
			  WillShowImage = 1; 
			  audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			  
			  PlaySong(PathDirectory, filename);
			  System.out.println(PathDirectory);
			  scs.UpdateSongPoint(Integer.parseInt(ImageFile), 1);
			  scs.UpdateUserPoint(1);
		   }
	      
	  }
	  catch (Exception e){
		  
	  }
  }
	  
  /**
   * The mode is set to communication before the player is routed to the voice-call stream. The
   * player then prepares synchronously from path plus fileName, and any failure leaves mp created
   * but not started.
   */
  public void PlaySong(String path, String fileName){
        
	        mp = new MediaPlayer();
	        try{
		        this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION );
		        
		        AudioManager audioManager = P1.audioManager;
		        		
		        mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL );
		        mp.setDataSource(path + File.separator + fileName);
		        
		       mp.prepare();
		       mp.setVolume(1.0f,1.0f);
		       
		       mp.start();
	        }
	        catch(Exception ex){
	        }
     
  }

    static final class StopSong implements Runnable {
        final OutgoingReceiver receiver;

        StopSong(OutgoingReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void run() {
            receiver.StopPlayer();
        }
    }
}
