package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sends the reminder broadcast on a chosen weekday and checks the posted notification. On weekdays
 * it carries one of two texts, picked by a counter in the default preferences, and it opens the
 * home screen. At the weekend nothing is posted and the counter stays at 0. The default time zone
 * is shifted to set the weekday and is restored after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	private final TimeZone zone = TimeZone.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
	private final NotificationManager notifications =
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void restoreZone() {
		// The tests change the JVM-wide default zone, so it must be put back or later tests would
		// see a shifted day.
		TimeZone.setDefault(zone);
	}

	/** Makes the local day the given day of the week by shifting the default time zone whole days. */
	private static void today(int dayOfWeek) {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		int now = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// The offset is (wanted − today + 7) % 7 whole days, from 0 to 6. With today a Friday (6)
		// and Wednesday (4) wanted, (4 − 6 + 7) % 7 = 5 days ahead lands on Wednesday.
		TimeZone.setDefault(new SimpleTimeZone((dayOfWeek - now + 7) % 7 * 86400000, "Shifted"));
	}

	/** The alarm's broadcast, delivered to the receiver that the manifest registers. */
	private Notification remind() {
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		// The receiver runs on the main looper, so the looper must be idled before notification 1
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications).getNotification(1);
	}

	@Test
	public void weekdayRemindersCycleThroughTheTitlesAndOpenHome() {
		today(Calendar.WEDNESDAY);
		Notification first = remind();
		assertEquals("Play For Recharge", shadowOf(first).getContentTitle());
		assertEquals("It's time to open Play For Recharge", shadowOf(first).getContentText());
		assertEquals(1, pref.getInt("counter", 0));
		Intent[] opened = shadowOf(first.contentIntent).getSavedIntents();
		assertEquals(HomeActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());

		// A counter of 4 shows the wrap: that turn gives the second text, and the next gives the
		// first text again and leaves the counter at 1.
		pref.edit().putInt("counter", 4).commit();
		assertEquals("Would you like to use the App now", shadowOf(remind()).getContentText());
		assertEquals("It's time to open Play For Recharge", shadowOf(remind()).getContentText());
		assertEquals(1, pref.getInt("counter", 0));
	}

	@Test
	public void noReminderAtTheWeekend() {
		for (int day : new int[] {Calendar.SATURDAY, Calendar.SUNDAY}) {
			today(day);
			remind();
		}
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertEquals(0, pref.getInt("counter", 0));
	}
}
