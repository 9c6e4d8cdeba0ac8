/*
 * Handles two broadcasts. After boot it re-arms the notification alarm. On "fire_notification" it
 * posts a notification with a bundled background picture, advances the "Brojac" counter, and
 * re-arms the alarm while the counter is still at most 9. The counter is kept in shared
 * preferences and defaults to 5; it picks which image is shown, and PartSelectableList reads the
 * same "Brojac" key as its count of unlocked backgrounds. AlarmService does the actual scheduling.
 */
package com.QuaraRen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;

public class AlarmReceiver extends BroadcastReceiver {
    public Bitmap pozadina;
    
	InputStream bg6, bg7, bg8, bg9, bg10;
	public Bitmap bitmap;


    @Override
    public void onReceive(Context context, Intent intent) {
		// recupero delle SharedPreference
        SharedPreferences prefs = context.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // The default of 5 applies before any notification has fired; each value from 5 through 9
        // maps to one image below.
        int brojacNotifikacija = prefs.getInt("Brojac", 5);
        
		AssetManager assetManager = context.getAssets();
		// Counter n loads gfx/bg(n+1).jpg, so 5 gives bg6.jpg and 9 gives bg10.jpg; above 9 no
		// branch runs and pozadina is not set here.
		if (brojacNotifikacija == 5) {
			try {
				bg6 = assetManager.open("gfx/bg6.jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			pozadina = BitmapFactory.decodeStream(bg6);
		} else if (brojacNotifikacija == 6) {
			try {
				bg7 = assetManager.open("gfx/bg7.jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			pozadina = BitmapFactory.decodeStream(bg7);
		} else if (brojacNotifikacija == 7) {
			try {
				bg8 = assetManager.open("gfx/bg8.jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			pozadina = BitmapFactory.decodeStream(bg8);
		} else if (brojacNotifikacija == 8) {
			try {
				bg9 = assetManager.open("gfx/bg9.jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			pozadina = BitmapFactory.decodeStream(bg9);
		} else if (brojacNotifikacija == 9) {
			try {
				bg10 = assetManager.open("gfx/bg10.jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			pozadina = BitmapFactory.decodeStream(bg10);
		}
		// Decoding is finished by this point, so each stream that was opened can be closed;
		// streams never opened are still null and are skipped.
		for (InputStream stream : new InputStream[] {bg6, bg7, bg8, bg9, bg10}) {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
        // Alarms set through AlarmManager do not survive a reboot, so boot re-arms one unless the
        // counter has already passed 9.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            // set the alarm here
        	if (brojacNotifikacija <= 9) {
                AlarmService alarm = new AlarmService(context);
                alarm.stopAlarm();
                alarm.startAlarm();
        	}
        	
        } else if (intent.getAction().equalsIgnoreCase("fire_notification")) {
            Intent resultIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
            // makes a tap open MainActivity in a fresh task; the same PendingIntent serves both
            // the body tap and the action button.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);            
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.notification_from))
                    .setContentText(context.getString(R.string.notification_main_text))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(pozadina))
                    .setAutoCancel(true);
            
            builder.setContentIntent(resultPendingIntent);
            builder.addAction(R.drawable.ic_launcher, context.getString(R.string.notification_icon_text), resultPendingIntent);
            // With a fixed id of 1250, a newer notification replaces an earlier one that is still
            // showing.
            mNM.notify(1250, builder.build());
            
        	AlarmService alarm = new AlarmService(context);
			// Counting from 5 to 9 gives five notifications; the one fired at 9 raises the counter
			// to 10, and no further alarm is set.
			brojacNotifikacija++;
        	if (brojacNotifikacija <= 9) {
        		alarm.stopAlarm();
        		alarm.startAlarm();
        	}
        	

            // Persisting the new value lets the next broadcast, including the one after boot, pick
            // the next image and decide whether to re-arm.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("Brojac", brojacNotifikacija);
            editor.commit();
            
    		editor.apply();
        }
    }
}
