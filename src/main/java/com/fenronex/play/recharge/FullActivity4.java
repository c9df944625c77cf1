/*
 * Presents a single promoted app offer and allows up to three Play Store opens per day, adding to
 * a stored balance whenever the user confirms one. onCreate checks today's yyyyMMdd value against
 * the date recorded on the day's first press, clears the press counter when they differ, and then
 * either shows the offer through showOffer or shows the limit message. The counter, date and hour
 * are kept in default SharedPreferences through the get/set helpers. The balance and hour keys are
 * shared, as plain strings, with FullActivity3 and FullActivity5.
 */
package com.fenronex.play.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FullActivity4 extends Activity {

	TextView app_name;
	TextView app_description;
	TextView earn_desription;
	TextView step_one;
	TextView step_three;
	TextView step_two;
	Button go;
	ImageView app_icon;
	SharedPreferences pref;
	float totalBalance = 0;
	private Context mContext;
	/**
	 * Counter key specific to this screen, so its three-per-day limit is independent of the other
	 * offer screens.
	 */
	private static final String LUNCH_COUNT4 = "lunch_count4";
	private static int lunchCount4 = 0;
	/**
	 * This hour key is the same string as in FullActivity3 and FullActivity5, while DATE and the
	 * counter key are not, so the latest first press on any of them overwrites it.
	 */
	private static final String TIME = "time";
	private static final String DATE = "date4";
	private static int date;
	private static int time;
	RelativeLayout main, message_lay;
	/**
	 * Tested against the saved hour in onCreate; hours written here come from HH (0 to 23), so
	 * fixtime >= time is true for every value this class stores.
	 */
	int fixtime = 24;
	int system_date, system_time;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_activity);

		main = (RelativeLayout) findViewById(R.id.main);
		message_lay = (RelativeLayout) findViewById(R.id.message_lay);

		pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		totalBalance = pref.getFloat("balance", 0);

		mContext = this;
		// Loaded only so the static fallback in getLaunchCount has a value; it is loaded again
		// after the reset check.
		lunchCount4 = getLaunchCount(LUNCH_COUNT4, mContext);

		// Before any first press stores DATE, the fallback is the static field, initially 0, which
		// can never match today's eight-digit date.
		date = getDate(DATE, mContext);
		time = getTime(TIME, mContext);

		Calendar cal = Calendar.getInstance();
		Date currentLocalTime = cal.getTime();
		// yyyyMMdd turns the current day in the default time zone into an eight-digit int, so
		// comparing two of them detects a change of calendar day.
		DateFormat systemdate = new SimpleDateFormat("yyyyMMdd");
		// HH uses the 24-hour clock, giving 0 to 23.
		DateFormat systemtime = new SimpleDateFormat("HH");
		String localDate = systemdate.format(currentLocalTime);
		String localTime = systemtime.format(currentLocalTime);

		system_date = Integer.valueOf(localDate);
		system_time = Integer.valueOf(localTime);

		// When the saved date is not today's, the counter is zeroed and the offer layout is made
		// visible. Within the same day the saved count stands.
		if (system_date != date && fixtime >= time) {
			main.setVisibility(View.VISIBLE);
			message_lay.setVisibility(View.GONE);
			setLaunchCount(LUNCH_COUNT4, 0, mContext);
		}

		// Read again so a reset written just above takes effect.
		lunchCount4 = getLaunchCount(LUNCH_COUNT4, mContext);

		// Once three presses are recorded today, the limit message replaces the offer and the
		// button is not wired.
		if (lunchCount4 == 3) {
			main.setVisibility(View.GONE);
			message_lay.setVisibility(View.VISIBLE);
		} else {

			showOffer();
		}
	}

	/**
	 * Populates the offer views from the launching Intent's string extras and attaches the button
	 * handler that counts a press and opens the confirmation dialog.
	 */
	private void showOffer() {

		step_one = (TextView) findViewById(R.id.step_oned);
		step_two = (TextView) findViewById(R.id.step_twod);
		step_three = (TextView) findViewById(R.id.step_threed);

		go = (Button) findViewById(R.id.gotoapp);
		app_icon = (ImageView) findViewById(R.id.app_icon);

		app_name = (TextView) findViewById(R.id.app_name);

		app_description = (TextView) findViewById(R.id.app_descreption);
		earn_desription = (TextView) findViewById(R.id.txt_1);

		String appname = getIntent().getStringExtra("Appname");
		final String pakagename = getIntent().getStringExtra("Pakagename");
		String appdescription = getIntent().getStringExtra("Description");
		String earndescription = getIntent().getStringExtra("Apppoint");

		String stepone = getIntent().getStringExtra("Stepone");
		String steptwo = getIntent().getStringExtra("Steptwo");
		String stepthree = getIntent().getStringExtra("Stepthree");

		app_name.setText(appname);

		app_description.setText(appdescription);
		earn_desription.setText(earndescription);

		step_one.setText(stepone);
		step_two.setText(steptwo);
		step_three.setText(stepthree);

		go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The count goes up when the button is pressed, before the dialog is answered, so
				// a No answer still consumes a press.
				lunchCount4 = getLaunchCount(LUNCH_COUNT4, mContext);
				lunchCount4 = lunchCount4 + 1;

				// The day's first press records the date and hour that onCreate compares on later
				// launches.
				if (lunchCount4 == 1) {

					setDate(DATE, system_date, mContext);
					setTime(TIME, system_time, mContext);
				}

				setLaunchCount(LUNCH_COUNT4, lunchCount4, mContext);
				// The dialog shows without blocking, so the saved count and the check below are
				// already in place while it is on screen.
				gotoAppStore(appname, pakagename);

				// The third press hides the offer immediately, the same state onCreate restores
				// for the rest of the day.
				if (lunchCount4 == 3) {

					main.setVisibility(View.GONE);
					message_lay.setVisibility(View.VISIBLE);

				}

			}
		});
	}

	/**
	 * Confirms before leaving. Yes adds to the balance and opens the store; No only dismisses.
	 */
	private void gotoAppStore(String appName, final String packageName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(appName);
		// The dialog cannot be closed by back or outside taps, so the user must choose one of the
		// two buttons.
		builder.setCancelable(false);
		builder.setMessage(
				"Are you sure you want to open " + appName + " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Reads the balance from storage again instead of using the copy
								// from onCreate, so credits made since by screens sharing this key
								// survive; for example, a stored 1.0 becomes 1.25.
								totalBalance = pref.getFloat("balance", 0);
								totalBalance = totalBalance + 0.25f;
								SharedPreferences.Editor editor = pref.edit();
								editor.putFloat("balance", totalBalance);
								// commit is synchronous, so the credit is on disk before the store
								// activity is started.
								editor.commit();
								dialog.dismiss();

								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ packageName)));
								} catch (ActivityNotFoundException anfe) {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id="
													+ packageName)));
								}
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	/**
	 * Writes value under key with a synchronous commit; the date and time setters below follow the
	 * same pattern.
	 */
	public void setLaunchCount(String key, int value, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * With no stored value, the result is the static counter's current value, 0 until a stored
	 * count is loaded into it.
	 */
	public static int getLaunchCount(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getInt(key, lunchCount4);
	}

	public void setDate(String key, int value, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Gives the stored yyyyMMdd int, falling back to the static date field when nothing is stored.
	 */
	public static int getDate(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getInt(key, date);
	}

	public void setTime(String key, int value, Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Gives the stored hour, falling back to the static time field when nothing is stored.
	 */
	public static int getTime(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getInt(key, time);
	}
}
