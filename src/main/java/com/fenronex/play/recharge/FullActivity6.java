/*
 * Shows one app offer from the launching intent's extras and caps how many times a day its button
 * can be used, adding 0.30 to a stored balance each time a Play Store visit is confirmed. onCreate
 * reads the stored click count, date and hour from the default SharedPreferences. If the stored
 * date is not today, it resets the count. It then either binds the offer through showOffer or, at
 * three clicks, shows the message layout instead. Each click raises the count, stores the date and
 * hour on the first click, and opens a confirmation dialog whose Yes adds the reward and opens the
 * store page.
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

public class FullActivity6 extends Activity {
	
	/**
	 * Static, so every instance of this activity in the process shares it; it is set only from
	 * preference reads and in the click handler.
	 */
	private static int lunchCount6=0;
	private static int date,time;
	private static final String LUNCH_COUNT6="lunch_count6";
	/**
	 * Only the date key carries the 6 suffix; the hour is kept under the plain key "time".
	 */
	private static final String DATE="date6";
	private static final String TIME="time";
	int system_date,system_time;
	TextView app_name,app_description,earn_desription;
	Button go;
	RelativeLayout main,message_lay;
	private Context mContext;
	ImageView app_icon;
	TextView step_one,step_two,step_three;
	SharedPreferences pref;
	/**
	 * Read in onCreate, and again on each "Yes" before the reward is added and written back, so a
	 * change to "balance" made elsewhere in between is kept.
	 */
	float totalBalance=0;
	/**
	 * The hour stored from "HH" is 0 to 23, so fixtime>=time holds for any stored hour.
	 */
	int fixtime=24;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_activity);

		main=(RelativeLayout)findViewById(R.id.main);
		message_lay=(RelativeLayout)findViewById(R.id.message_lay);
		
		// SharedPreferences for Balance
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		totalBalance=pref.getFloat("balance", 0);
		
		mContext=this;
		// Read here and again after the possible reset below, so the second read sees the reset
		// value.
		lunchCount6 = getLaunchCount(LUNCH_COUNT6, mContext);
		date=getDate(DATE, mContext);
		time=getTime(TIME, mContext);

		//getting system date and time through DateFormat.
		Calendar cal = Calendar.getInstance();     
		Date currentLocalTime = cal.getTime();
		DateFormat systemdate = new SimpleDateFormat("yyyyMMdd");
		DateFormat systemtime=new SimpleDateFormat("HH");
		String localDate = systemdate.format(currentLocalTime);      
		String localTime=systemtime.format(currentLocalTime);
		// "yyyyMMdd" and "HH" give a date such as 20261216 and an hour from 0 to 23;
		// Integer.valueOf("05") yields 5. The whole date is compared, so the same day number in
		// the next month counts as a new day.
		system_date=Integer.valueOf(localDate);
		system_time=Integer.valueOf(localTime);
		
		// both conditions must hold: on a new day the counter is reset and the offer shown again.
		if(system_date!=date && fixtime>=time){
			
			main.setVisibility(View.VISIBLE);
			message_lay.setVisibility(View.GONE);
			// Only the count is reset. The stored date stays old until the next first click writes
			// today, so every launch on the new day takes this branch until then.
			setLaunchCount(LUNCH_COUNT6, 0, mContext);
		}
		
		lunchCount6 = getLaunchCount(LUNCH_COUNT6, mContext);
		//if lunchCount6 equals 3 the message layout is shown instead of the offer.
		if (lunchCount6 == 3) {
			main.setVisibility(View.GONE);
			message_lay.setVisibility(View.VISIBLE);			
		}else{
			// This binds the views and the click listener. At the limit it is skipped, so the
			// button gets no listener.
			showOffer();
		}			
	}
	// shows the offer from the intent extras.
	private void showOffer(){

		step_one=(TextView)findViewById(R.id.step_oned);
		step_two=(TextView)findViewById(R.id.step_twod);
		step_three=(TextView)findViewById(R.id.step_threed);
		go=(Button)findViewById(R.id.gotoapp);
		app_icon=(ImageView)findViewById(R.id.app_icon);
		app_name=(TextView)findViewById(R.id.app_name);
		app_description=(TextView)findViewById(R.id.app_descreption);
		earn_desription=(TextView)findViewById(R.id.txt_1);
		
		// Both are final because the click listener below captures them for gotoAppStore.
		final String appname=getIntent().getStringExtra("Appname");
		final String pakagename=getIntent().getStringExtra("Pakagename");
		String appdescription=getIntent().getStringExtra("Description");
		String earndescription=getIntent().getStringExtra("Apppoint");
		String stepone=getIntent().getStringExtra("Stepone");
		String steptwo=getIntent().getStringExtra("Steptwo");
		String stepthree=getIntent().getStringExtra("Stepthree");
		
		app_name.setText(appname);
		app_description.setText(appdescription);
		earn_desription.setText(earndescription);		
		step_one.setText(stepone);
		step_two.setText(steptwo);
		step_three.setText(stepthree);
		go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Read from preferences rather than the field, so the count reflects the reset
				// made in onCreate and any earlier click.
				lunchCount6 = getLaunchCount(LUNCH_COUNT6, mContext);
				
				lunchCount6 = lunchCount6 + 1;
				// Date and hour are stored only when the count goes from 0 to 1, so the next day's
				// onCreate compares against the day of the first click.
				if (lunchCount6 == 1) {
					setDate(DATE, system_date, mContext);
					setTime(TIME, system_time, mContext);
				}				
				// Committed before the dialog opens, so choosing No still uses up one of the three
				// clicks.
				setLaunchCount(LUNCH_COUNT6, lunchCount6, mContext);
				gotoAppStore(appname, pakagename);
				// On the third click the offer is hidden at once, without waiting for a relaunch.
				if (lunchCount6 == 3) {
					main.setVisibility(View.GONE);
					message_lay.setVisibility(View.VISIBLE);
				}			
			}
		});		
	}
	// two buttons are "yes" and "no".
	private void gotoAppStore(String appName, final String packageName) {
		// The dialog cannot be cancelled, so it closes only through Yes or No.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(appName);
		builder.setCancelable(false);
		builder.setMessage("Are you sure you want to open " + appName
				+ " in Play Store?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						totalBalance=pref.getFloat("balance", 0);
						// Example: a stored 1.20 becomes about 1.50; being a float, the sum can
						// carry small rounding.
						totalBalance=totalBalance+0.30f;
						SharedPreferences.Editor editor = pref.edit();
						editor.putFloat("balance", totalBalance);
						// commit writes synchronously, so the new balance is saved before the
						// store page takes the user out of the app.
						editor.commit();
						dialog.dismiss();
						try {
							// The market URI is handled by the Play Store app. If no activity
							// handles it, the catch opens the web details page instead.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id=" + packageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://play.google.com/store/apps/details?id="
											+ packageName)));
						}

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * setLaunchCount, setDate and setTime each write one int under the given key and commit
	 * synchronously; only their names differ.
	 */
	public void setLaunchCount(String key, int value, Context mContext) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getLaunchCount(String key, Context mContext) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// The default is the current static counter, so an unset key returns whatever lunchCount6
		// holds, which is 0 in a fresh process.
		return preferences.getInt(key, lunchCount6);
	}
	public void setDate(String key, int value, Context mContext) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getDate(String key, Context mContext) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Falls back to the static date, 0 until first assigned, so on a fresh install onCreate
		// sees a date that differs from today and resets the count.
		return preferences.getInt(key, date);
	}
	public void setTime(String key, int value, Context mContext) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getTime(String key, Context mContext) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return preferences.getInt(key, time);
	}
	
}
