/*
 * Checks the home screen: each of four buttons starts its own screen, resuming schedules a
 * repeating wake-up alarm for the reminder receiver, and back leads to the exit screen while other
 * keys pass through.
 */
package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void buttonsOpenTheirScreens() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// The two arrays are matched by index, so a new button needs its screen at the same place.
		// getNextStartedActivity takes each intent off the queue, so each turn sees only its own
		// click.
		int[] buttons = {R.id.play, R.id.term, R.id.accountdetail, R.id.offeroftheday};
		Class<?>[] screens = {PlayActivity.class, TermsActivity.class, AccountDetail.class, Main_Activity.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void resumeSchedulesTheReminderEvery43Hours() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 43 hours in milliseconds: 1000 × 60 × 60 × 43 = 154,800,000.
		assertEquals(1000L * 60 * 60 * 43, alarm.getIntervalMs());
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void backOpensExitAndClosesHomeWhileOtherKeysPassOn() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// false means the key was not handled, so the system may still act on it and home stays
		// open.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(home.isFinishing());
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(ExitActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
