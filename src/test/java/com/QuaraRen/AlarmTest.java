/*
 * Robolectric tests for the background-unlock alarm. Each test seeds the Brojac count in the
 * shared preferences, then arms, fires or boots. It checks the posted notification, the new count,
 * and whether another alarm is scheduled. At a count of 10 neither firing nor boot is expected to
 * arm again. The last test shifts the default time zone so the local hour is known, and tearDown
 * restores it.
 */
package com.QuaraRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	/**
	 * Captured once, before any test changes the default, so tearDown can put it back for the
	 * tests that follow.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();

	private Context context;
	private SharedPreferences prefs;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0);
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(ZONE);
	}

	private void broadcast(Intent intent) {
		context.sendBroadcast(intent);
		// The broadcast is delivered on the main looper; idling it runs the receiver before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theAlarmPostsTheNextBackgroundAndReArms() throws Exception {
		prefs.edit().putInt("Brojac", 5).commit();
		new AlarmService(context).startAlarm();

		// getNextScheduledAlarm removes the alarm from the shadow's list, so the list stays empty
		// until the receiver runs on the idle below and re-arms.
		alarms.getNextScheduledAlarm().operation.send();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1250);
		assertNotNull(notification);
		assertEquals(context.getString(R.string.notification_from), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(context.getString(R.string.notification_main_text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
		// each bgN.jpg is one colour of its own; the notification shrinks the picture
		Bitmap picture = (Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE);
		// A count of 5 before firing becomes 6, so the picture is expected to come from bg6.
		assertEquals(BitmapFactory.decodeStream(context.getAssets().open("gfx/bg6.jpg")).getPixel(0, 0), picture.getPixel(0, 0));
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(1, notification.actions.length);
		assertEquals(MainActivity.class.getName(), shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());

		assertEquals(6, prefs.getInt("Brojac", 0));
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void theTenthBackgroundIsTheLast() {
		prefs.edit().putInt("Brojac", 9).commit();

		broadcast(new Intent(context, AlarmReceiver.class).setAction("fire_notification"));

		assertNotNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1250));
		assertEquals(10, prefs.getInt("Brojac", 0));
		// At 10 a notification is still posted, but no further alarm is scheduled.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void bootReArmsTheAlarmUntilAllAreUnlocked() {
		prefs.edit().putInt("Brojac", 7).commit();
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(7, prefs.getInt("Brojac", 0));

		// Removes the alarm left by the first boot, so the second check sees only what the second
		// boot schedules.
		alarms.getNextScheduledAlarm();
		prefs.edit().putInt("Brojac", 10).commit();
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void theAlarmWaitsLongerTheEarlierTheHour() {
		long now = System.currentTimeMillis() + 60 * 1000;
		int[][] hoursAndDelays = {{5, 34}, {15, 24}, {22, 14}};
		for (int[] hourAndDelay : hoursAndDelays) {
			Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			utc.setTimeInMillis(now);
			// This is the offset that makes local time read the wanted hour. With UTC hour 20 and
			// target 5, (5 - 20 + 24) % 24 = 9, giving GMT+09:00, and 20 + 9 is 5 the next day.
			int offset = (hourAndDelay[0] - utc.get(Calendar.HOUR_OF_DAY) + 24) % 24;
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", offset)));

			new AlarmService(context).startAlarm();

			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
			// Expected delays are 34 hours at 5, 24 hours at 15 and 14 hours at 22. They are
			// measured against elapsed realtime, which matches the ELAPSED_REALTIME_WAKEUP type
			// checked above.
			assertEquals(hourAndDelay[1] * 60 * 60 * 1000L, alarm.triggerAtTime - SystemClock.elapsedRealtime());
			assertEquals("fire_notification", shadowOf(alarm.operation).getSavedIntent().getAction());
		}
	}
}
