/*
 * Posts a reminder notification on each alarm broadcast on weekdays only; tapping it opens
 * HomeActivity on top of its parent back stack. The index into titles is kept in the default
 * preferences under "counter". Each weekday run reads it, wraps it to 0 when it equals the array
 * length, uses it, then increments and commits it. Weekend broadcasts leave the counter untouched.
 */
package com.fenronex.play.recharge;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.GregorianCalendar;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {

	int counter;
	SharedPreferences pref;
	int value;

	String[] titles = {
			"It's time to open Play For Recharge",
			"Check for latest updates",
			"Check out the latest features",
			"Time to play game and get free recharge",
			"Would you like to use the App now"
	};

	@Override
	public void onReceive(Context context, Intent intent) 
	{

		int dayOfWeek = GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_WEEK);

		pref = PreferenceManager.getDefaultSharedPreferences(context);
		value = pref.getInt("counter", 0);
		counter = value;

		// After the fifth title the stored value is 5, so the next weekday run resets it to 0 and
		// starts the cycle again.
		if (counter == titles.length) {
			counter = 0;
		}
		
		// No reminder on Sunday or Saturday
		if (dayOfWeek != GregorianCalendar.SUNDAY && dayOfWeek != GregorianCalendar.SATURDAY) 
		{
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context)
			.setSmallIcon(R.drawable.ic)
			.setContentTitle(context.getResources().getString(R.string.app_name))
			.setContentText(titles[counter]);

			Intent resultIntent = new Intent(context, HomeActivity.class);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(HomeActivity.class);
			stackBuilder.addNextIntent(resultIntent);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent each time and
			// refreshes its contents.
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentIntent(resultPendingIntent);
			NotificationManager mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// The fixed id 1 makes each new reminder replace the previous one instead of stacking.
			mNotificationManager.notify(1, mBuilder.build());

			counter ++;
			SharedPreferences.Editor edit = pref.edit();
			edit.putInt("counter", counter);
			// commit writes synchronously, so the next broadcast reads the advanced index.
			edit.commit();
		}

	}
}
