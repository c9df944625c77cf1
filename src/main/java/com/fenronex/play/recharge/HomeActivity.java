/*
 * Home screen with a banner ad and four buttons, which start PlayActivity, TermsActivity,
 * AccountDetail and Main_Activity. Each time the screen returns to the foreground, onResume
 * schedules a repeating wake-up alarm that broadcasts to AlarmReceiver. Back opens ExitActivity
 * and finishes this screen.
 */
package com.fenronex.play.recharge;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class HomeActivity extends Activity{
	
	Button play,term,account,offeroftheday;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		 AdView adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        	
		play=(Button)findViewById(R.id.play);
		play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent playactivity=new Intent(getApplicationContext(),PlayActivity.class);
				startActivity(playactivity);
				
			}
		});
		
		term=(Button)findViewById(R.id.term);
		term.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent termsactivity=new Intent(getApplicationContext(),TermsActivity.class);
				startActivity(termsactivity);
				
			}
		});	
		
		account=(Button)findViewById(R.id.accountdetail);
		account.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent accountactivity=new Intent(getApplicationContext(),AccountDetail.class);
				startActivity(accountactivity);
				
			}
		});	
		offeroftheday=(Button)findViewById(R.id.offeroftheday);
		offeroftheday.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent mainactivity=new Intent(getApplicationContext(),Main_Activity.class);
				startActivity(mainactivity);
				
			}
		});		
		
	}
	
	private void handleNotification(){
		Intent intent = new Intent(this, AlarmReceiver.class);

		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
		// setRepeating replaces the earlier alarm instead of adding another each time onResume
		// runs.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		

		// hour 43 rolls over leniently into the following day
		
		Calendar calendar = Calendar.getInstance();

		
		// Example: called at 10:25 on the 16th, this gives 19:00:00 on the 17th, because
		// Calendar.getInstance is lenient; milliseconds are left as they were.
		calendar.set(Calendar.HOUR_OF_DAY, 43);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		// repeats every 43 hours
		alarmManager.setRepeating(
				AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),1000L * 60 * 60 * 43, pendingIntent);
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// Runs on every resume, so the first trigger time is worked out again from the current
		// time whenever the screen returns.
		handleNotification();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reassigning keyCode changes what is passed to super.onKeyDown below, so super
			// doesn't handle this as Back; the return still reports Back through
			// event.getKeyCode().
			keyCode = KeyEvent.KEYCODE_1;

			Intent intent = new Intent(getApplicationContext(),
					ExitActivity.class);
			startActivity(intent);

			// Finishing removes this screen, so it is not kept beneath ExitActivity.
			finish();

		}
		// Back is reported as handled; every other key gets super's answer, so system keys such as
		// volume keep working.
		return super.onKeyDown(keyCode, event) || event.getKeyCode() == KeyEvent.KEYCODE_BACK;
	}

}
