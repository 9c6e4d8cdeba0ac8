/*
 * Schedules and cancels one wakeup alarm that sends the "fire_notification" broadcast to
 * AlarmReceiver. startAlarm chooses the delay from the current hour, and stopAlarm clears both
 * stored fields.
 */
package com.QuaraRen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class AlarmService {
    public Context context;
    public AlarmService(Context context) {
        this.context = context;
    }
    public PendingIntent mAlarmSender;
    public AlarmManager am;
 
    public void startAlarm() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 1);     
  
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("fire_notification");
        mAlarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        int czasDoNastepnejNotif;
        // The hour is read one minute ahead, so 09:59 counts as 10. Before 10 the wait is 34 h,
        // from 10 to 19 it is 24 h, and from 20 on it is 14 h: 08:30 fires at 18:30 the next day,
        // and 21:00 fires at 11:00, keeping fires between 10:00 and 20:00.
        int whatTimeIsItNow = c.get(Calendar.HOUR_OF_DAY);
        if (whatTimeIsItNow < 10)	{
        	czasDoNastepnejNotif = 34;
        } else if (whatTimeIsItNow < 20)	{
        	czasDoNastepnejNotif = 24;
        } else	{
        	czasDoNastepnejNotif = 14;
        }
 
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + (czasDoNastepnejNotif * 60 * 60 * 1000)), mAlarmSender);
    }
 
    public void stopAlarm() {
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(mAlarmSender);
 
        mAlarmSender = null;
        am = null;
    }
}
