/*
 * Same offer flow as FullActivity, but the click count and first-click date are kept under
 * "lunch_count1" and "date1", so this offer's three-click limit runs on its own. onCreate checks
 * whether today's yyyyMMdd number differs from the saved one and, if so, sets the count back to 0,
 * then either shows the limit message or calls showOffer. Each button click raises the count and
 * opens gotoAppStore, whose "Yes" adds 0.3 to the "balance" float shared with the other screens.
 * The hour is still written under the common "time" key.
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

public class FullActivity1 extends Activity {

	/**
	 * Separate key from FullActivity's "lunch_count", so clicks here do not use up that screen's
	 * limit.
	 */
	private static final String LUNCH_COUNT1 = "lunch_count1";
	private Context mContext;
	/**
	 * Also the default returned by getLaunchCount when "lunch_count1" is missing, so the count
	 * starts at 0.
	 */
	private static int lunchCount1 = 0;
	SharedPreferences pref;
	float totalBalance = 0;
	/**
	 * Own date key, so this offer resets by the day of its own first click.
	 */
	private static final String DATE = "date1";
	/**
	 * Shared with the other two screens; whichever saves last sets the hour all three read.
	 */
	private static final String TIME = "time";
	private static int date;
	private static int time;
	int system_date;
	int system_time;
	TextView step_one;
	TextView step_two;
	TextView step_three;
	Button go;
	ImageView app_icon;
	TextView app_name;
	TextView app_description;
	TextView earn_desription;
	RelativeLayout main;
	/**
	 * Stored hours come from "HH" and stay between 0 and 23, so this test passes for them and the
	 * date test decides the reset.
	 */
	int fixtime = 24;
	RelativeLayout message_lay;
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_activity);
		main = (RelativeLayout)findViewById(R.id.main);
		message_lay = (RelativeLayout)findViewById(R.id.message_lay);
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		totalBalance = pref.getFloat("balance", 0);
		mContext = this;
		lunchCount1 = getLaunchCount(LUNCH_COUNT1, mContext);
		date = getDate(DATE, mContext);
		time = getTime(TIME, mContext);
		Calendar cal = Calendar.getInstance();
	    Date currentLocalTime = cal.getTime();
	    // The date becomes an eight-digit yyyyMMdd int and the hour 0–23, so both compare as plain
	    // ints.
	    DateFormat systemdate = new SimpleDateFormat("yyyyMMdd");
	    DateFormat systemtime = new SimpleDateFormat("HH");
	    String localDate = systemdate.format(currentLocalTime);
	    String localTime = systemtime.format(currentLocalTime);
	    system_date = Integer.valueOf(localDate);
	    system_time = Integer.valueOf(localTime);
	    // For example, with "lunch_count1" at 3 and a saved date older than today, the count is
	    // written back as 0 and the offer appears again.
	    if(system_date!=date)
		{
			if(fixtime>=time)
			{
				main.setVisibility(View.VISIBLE);
				message_lay.setVisibility(View.GONE);
				setLaunchCount(LUNCH_COUNT1, 0, mContext);
			}
		}
	    
		// Re-read so the check uses the count after any reset above.
		lunchCount1 = getLaunchCount(LUNCH_COUNT1, mContext);
		// At exactly 3 the message layout is shown and showOffer is not called, leaving the button
		// without a listener.
		if(lunchCount1 == 3)
	    {
	    	main.setVisibility(View.GONE);
			message_lay.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	    	
	    	showOffer();
	    }
		
	}
	/**
	 * Fills the labels from the Intent's extras and wires the button; the app name and package are
	 * captured by the listener for the dialog.
	 */
	private void showOffer() {
		step_one = (TextView)findViewById(R.id.step_oned);
		step_two = (TextView)findViewById(R.id.step_twod);
		step_three = (TextView)findViewById(R.id.step_threed);
		go = (Button)findViewById(R.id.gotoapp);
		app_icon = (ImageView)findViewById(R.id.app_icon);
		app_name = (TextView)findViewById(R.id.app_name);
		app_description = (TextView)findViewById(R.id.app_descreption);
		earn_desription = (TextView)findViewById(R.id.txt_1);
		
		Intent intent = getIntent();
		final String appname = intent.getStringExtra("Appname");
		final String pakagename = intent.getStringExtra("Pakagename");
		String appdescription = intent.getStringExtra("Description");
		String earndescription = intent.getStringExtra("Apppoint");
		String stepone = intent.getStringExtra("Stepone");
		String steptwo = intent.getStringExtra("Steptwo");
		String stepthree = intent.getStringExtra("Stepthree");
		app_name.setText(appname);
		app_description.setText(appdescription);
		earn_desription.setText(earndescription);
		step_one.setText(stepone);
		step_two.setText(steptwo);
		step_three.setText(stepthree);
		go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Loaded from preferences each click, incremented and saved before the dialog, so
				// the click counts whatever the user then chooses.
				lunchCount1 = getLaunchCount(LUNCH_COUNT1,mContext);
				lunchCount1+=1;
				// The date and hour are stored only on the first click after a reset, fixing the
				// day the next reset is measured from.
				if(lunchCount1==1)
				{
					setDate(DATE, system_date, mContext);
					setTime(TIME, system_time, mContext);
				}
				setLaunchCount(LUNCH_COUNT1, lunchCount1, mContext);
				gotoAppStore(appname,pakagename);
				// Hides the offer as soon as the third click is saved.
				if(lunchCount1==3){
					main.setVisibility(View.GONE);
					message_lay.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}
	/**
	 * Non-cancelable confirmation dialog; only "Yes" changes the balance and starts the store
	 * activity.
	 */
	private void gotoAppStore(String appName, final String packageName) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(appName);
		localBuilder.setCancelable(false);
		localBuilder.setMessage("Are you sure you want to open "+appName+" in Play Store?")
				   .setCancelable(false)
				   .setPositiveButton("Yes", new DialogInterface.OnClickListener() { 
					   public void onClick(DialogInterface dialog, int id) {
						   
							// Reads the shared balance, adds 0.3 (2.0 becomes about 2.3) and
							// commits before leaving the screen.
							totalBalance = pref.getFloat("balance", 0);
							totalBalance+=0.3f;
							SharedPreferences.Editor editor = pref.edit();
							editor.putFloat("balance", totalBalance);
							editor.commit();
							
						   dialog.dismiss();
						   // Tries the market: scheme first; when no activity can handle it,
						   // ActivityNotFoundException sends the user to the web store page for
						   // the same package.
						   try {
							   Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
								startActivity(localIntent);
							} catch (ActivityNotFoundException e) {
								Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
								startActivity(localIntent);
							}
						}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
				   });
		AlertDialog localAlertDialog = localBuilder.create();
		localAlertDialog.show();
	} 
	/**
	 * Synchronous commit, so the next read of "lunch_count1" returns the new value.
	 */
	public void setLaunchCount(String key, int value, Context mContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value); 
		editor.commit(); 
	} 

	/**
	 * Falls back to the static lunchCount1 field when the key is absent.
	 */
	public static int getLaunchCount(String key, Context mContext) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		return preferences.getInt(key, lunchCount1);
	}
	
	public void setDate(String key, int value, Context mContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value); 
		editor.commit(); 
	} 

	/**
	 * Reads "date1"; until it is saved, the fallback is the static date field, which starts at 0.
	 */
	public static int getDate(String key, Context mContext) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		return preferences.getInt(key, date);
	}
	
	public void setTime(String key, int value, Context mContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value); 
		editor.commit(); 
	} 

	/**
	 * Reads the shared "time" key, falling back to the static time field.
	 */
	public static int getTime(String key, Context mContext) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		return preferences.getInt(key, time);
	}
}
