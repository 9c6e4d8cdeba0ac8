/*
 * Resets a process-wide static counter to zero whenever the application process starts.
 */
package com.QuaraRen;

import android.app.Application;

public class UIApplication extends Application {
	public static int fire_counter;
	
	@Override
	public void onCreate() {        
	    super.onCreate();
	    fire_counter = 0;
	}
}
