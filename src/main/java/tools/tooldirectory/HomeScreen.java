/*
 * Splash screen that fills a progress bar and, after 4000 ms, opens ToolList and finishes. A
 * background thread sends a message about every 30 ms to a Handler, which raises the progress by
 * one. The switch to the next screen is posted separately with a delay, so it does not wait for
 * the bar to reach 100.
 */
package tools.tooldirectory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

public class HomeScreen extends Activity {
	int myProgress = 0;
	ProgressBar myProgressBar;
	Handler splashHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		myProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
		// The bar takes roughly 100 × 30 ms, about three seconds, so it is normally full before
		// the 4000 ms switch.
		new Thread(myThread).start();
		splashHandler = new Handler();
		splashHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent mainIntent = new Intent(HomeScreen.this,ToolList.class);
                HomeScreen.this.startActivity(mainIntent);
                HomeScreen.this.finish();
            }
        },4000); 
	}

	/**
	 * Back or a rotation before the 4000 ms pass destroys this screen, so its switch is dropped;
	 * a recreated screen posts its own.
	 */
	@Override
	protected void onDestroy() {
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * The loop checks myProgress, but only the handler raises it, so the thread may send a few
	 * extra messages before it sees 100 and stops.
	 */
	private Runnable myThread = new Runnable(){
    public void run(){
        while(myProgress<100){
            try {
                myHandle.sendMessage(myHandle.obtainMessage());                
                Thread.sleep(30);
            }
            catch (Throwable t){
            }
        }
    }
    // The Handler is created along with the activity on the main thread, so handleMessage runs
    // there and may update the bar.
    Handler myHandle = new Handler(){
        public void handleMessage(Message msg){
            myProgress++;
            myProgressBar.setProgress(myProgress);
        }
    };
};   	
		
}
