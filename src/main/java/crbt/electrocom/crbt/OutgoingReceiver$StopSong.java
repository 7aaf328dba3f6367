package crbt.electrocom.crbt;

final class OutgoingReceiver$StopSong implements Runnable {
     final OutgoingReceiver receiver;

     OutgoingReceiver$StopSong(OutgoingReceiver OutgoingReceiver) {
       receiver = OutgoingReceiver;
     }
     
	 @Override
	 public void run() {
     	
    	 receiver.StopPlayer();
     	
     }
   }
