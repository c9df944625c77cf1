/*
 * Grants one-time balance rewards for sharing the app's store link through three apps, and asks
 * for a rating until the user chooses Rate Now. Each button sets strPkg and calls getInstalledApps
 * only so that it sets flagCheck. If a matching installed package is found, the button runs share,
 * hides its row and adds its fixed reward to "balance" in the default preferences. It also writes
 * a done marker to "mySharedPref". onCreate hides the rows whose marker is set, and reveals the
 * closing text once all three are set.
 */
package com.fenronex.play.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FreeMoneyActivity extends Activity {

	SharedPreferences pref;

	RelativeLayout rlFacebookShare, rlWhatsAppShare, rlTwitterShare;

	Button btFacebookShare, btWhatsAppShare, btTwitterShare;
	float totalBalance;
	boolean RateApp;
	/**
	 * 0 means not yet shared; a click stores 1, and any value of 1 or more hides the row in
	 * onCreate.
	 */
	int facebookShare, whatsAppShare, tweetShare;

	/**
	 * Amounts added per share; with all three done, a balance of 45 becomes 45 + 3 + 3 + 1 = 52.
	 */
	float FacebookShareMoney = 3;
	float TwitterShareMoney = 1;
	float WhatsAppShareMoney = 3;

	RelativeLayout rlLastText;

	TextView tvLastMain;

	String ApplicationName;

	/**
	 * Must be set before getInstalledApps, which matches installed package names against it by
	 * substring.
	 */
	String strPkg;
	/**
	 * Result of the last getInstalledApps scan, read by the click handlers right after the call.
	 */
	boolean flagCheck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.free_money_layout);
		
		/**
		 * ADD code
		 */
		AdView mAdView1 = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView1.loadAd(adRequest1);

		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The balance lives in the default preferences, while the share markers and the rating
		// flag live in "mySharedPref"; a reward writes to both.
		totalBalance = pref.getFloat("balance", 0);
		
		ApplicationName = getString(R.string.app_name);

		btFacebookShare = (Button) findViewById(R.id.btFacebookShare);
		btWhatsAppShare = (Button) findViewById(R.id.btWhatsAppShare);
		btTwitterShare = (Button) findViewById(R.id.btTwitterShare);

		rlFacebookShare = (RelativeLayout) findViewById(R.id.rlFacebookShare);
		rlWhatsAppShare = (RelativeLayout) findViewById(R.id.rlWhatsAppShare);
		rlTwitterShare = (RelativeLayout) findViewById(R.id.rlTwitterShare);

		rlLastText = (RelativeLayout) findViewById(R.id.rlLastText);

		tvLastMain = (TextView) findViewById(R.id.tvLastMain);

		SharedPreferences prefs = this.getSharedPreferences("mySharedPref",MODE_PRIVATE);
		RateApp = prefs.getBoolean("rateAppKEY", false);
		facebookShare =prefs.getInt("fbKEY", 0);
		whatsAppShare =prefs.getInt("whatsAppKEY", 0);
		tweetShare =prefs.getInt("tweetKEY", 0);

		if(!RateApp)
		{
			RateAppPopUp();
		}
		if(facebookShare>=1){
		rlFacebookShare.setVisibility(View.GONE);
		}
		if(whatsAppShare>=1){
		rlWhatsAppShare.setVisibility(View.GONE);
		}
		if(tweetShare>=1){
		rlTwitterShare.setVisibility(View.GONE);
		}
		// The closing message appears only when every one of the three markers is set.
		if(facebookShare>=1&&whatsAppShare>=1&&tweetShare>=1){
		rlLastText.setVisibility(View.VISIBLE);
		}
		tvLastMain.setText("We have no more free Money at this time!\n\nWait for Next Update");

		btFacebookShare.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				strPkg="com.facebook.katana";

				// The returned list is discarded; only the flagCheck side effect matters here.
				getInstalledApps(false);
				if(flagCheck){

				// share matches this target against both package and activity names.
				share("facebook.katana", "I am Playing and Winning Free balance with "+ApplicationName+" Android App https://play.google.com/store/apps/details?id="+getPackageName());

				rlFacebookShare.setVisibility(View.GONE);
				// The reward is added as soon as the chooser is launched; nothing here waits for
				// the share to finish.
				totalBalance = totalBalance+FacebookShareMoney;
				facebookShare = 1;

				SharedPreferences.Editor sp=getSharedPreferences("mySharedPref",MODE_PRIVATE).edit(); 
				sp.putInt("fbKEY",facebookShare);
				sp.commit();

				SharedPreferences.Editor edit2 = pref.edit();
				edit2.putFloat("balance", totalBalance);
				edit2.commit();

				// The chooser pauses this activity, and onPause finishes it, taking this dialog
				// with it.
				ProgressDialog.show(FreeMoneyActivity.this, "Please Wait",
						"Verifying Sharing in Background");
				// Reset because the scan only assigns flagCheck for packages it inspects; if none
				// are inspected, a stale true would otherwise carry over to the next click.
				flagCheck=false;
				

				}else{
					Toast.makeText(getApplicationContext(), "Please install facebook", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		btWhatsAppShare.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				strPkg="com.whatsapp";

				getInstalledApps(false);
				if(flagCheck){
				share("com.whatsapp", "RECHARGE FOR FREE...\n\nPlay this Game and Get Recharge \nOR \nShare this in 2 Groups And get free Recharge...\n\n"+ApplicationName+" Android App: https://play.google.com/store/apps/details?id="+getPackageName());
				rlWhatsAppShare.setVisibility(View.GONE);
				totalBalance = totalBalance+WhatsAppShareMoney;
				whatsAppShare = 1;

				SharedPreferences.Editor sp=getSharedPreferences("mySharedPref",MODE_PRIVATE).edit(); 
				sp.putInt("whatsAppKEY",whatsAppShare);
				sp.commit();

				SharedPreferences.Editor edit2 = pref.edit();
				edit2.putFloat("balance", totalBalance);
				edit2.commit();

				ProgressDialog.show(FreeMoneyActivity.this, "Please Wait",
						"Verifying Sharing in Background");
				flagCheck=false;
				}else{
					Toast.makeText(getApplicationContext(), "Please install whatsapp", Toast.LENGTH_LONG).show();
				}
			}
		});
		btTwitterShare.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				strPkg="com.twitter.android";

				getInstalledApps(false);
				if(flagCheck){
				// "twitter" is a broader substring than the other targets, so it matches any
				// resolved activity with that word in its package or class name.
				share("twitter", "I am Playing and Winning Free balance with "+ApplicationName+" Android App https://play.google.com/store/apps/details?id="+getPackageName());

				rlTwitterShare.setVisibility(View.GONE);
				totalBalance = totalBalance+TwitterShareMoney;
				tweetShare = 1;
				SharedPreferences.Editor sp=getSharedPreferences("mySharedPref",MODE_PRIVATE).edit(); 
				sp.putInt("tweetKEY",tweetShare);
				sp.commit();

				SharedPreferences.Editor edit2 = pref.edit();
				edit2.putFloat("balance", totalBalance);
				edit2.commit();

				ProgressDialog.show(FreeMoneyActivity.this, "Please Wait",
						"Verifying Sharing in Background");
				flagCheck=false;
				}else{
					Toast.makeText(getApplicationContext(), "Please install twitter", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	private void RateAppPopUp()
	{

		new AlertDialog.Builder(this)
		.setIcon(R.drawable.ic)
		.setTitle("Rate us with 5")
		.setMessage("We think you enjoy playing\n'"
				+ApplicationName+"'\nplease take few seconds to rate it.\n\nThanks for your support!")
				.setPositiveButton("Rate Now",
						new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which)
					{
						SharedPreferences.Editor sp=getSharedPreferences("mySharedPref",MODE_PRIVATE).edit(); 
						RateApp = true;
						sp.putBoolean("rateAppKEY",RateApp);
						sp.commit();

						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ getPackageName())));
					}

				}).setNegativeButton("Later",
						new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog,
					final int which) {
			}
		}).show();
	}
	@Override
	public void onBackPressed()
	{

		super.onBackPressed();
		
		finish();
	}

	@Override
	protected void onPause() 
	{
		// Finishing on pause means any interruption, including the share chooser or the store
		// page, closes this screen; a later visit re-reads the preferences.
		finish();
		super.onPause();
	}
	
	/**
	 * Makes one ACTION_SEND text/plain intent for each resolved activity whose package or class
	 * name contains target, pinned to that package and carrying the text. The first becomes the
	 * chooser's main intent and the rest are offered as initial intents, so when two activities of
	 * one package match, both are listed.
	 */
	protected void share(String target, String text) {
		// Create the new Intent using the 'Send' action.
		ArrayList<Intent> intents = new ArrayList<Intent>();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		// Search for all apps that can share plain text
		PackageManager pm = getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
		Iterator<ResolveInfo> it = null;

		if (!resInfo.isEmpty()) {
			it = resInfo.iterator();
		}

		while (it.hasNext()) {
			ResolveInfo info = it.next();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			if (info.activityInfo.packageName.contains(target)
					|| info.activityInfo.name.contains(target)) {
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.setPackage(info.activityInfo.packageName);
				intents.add(intent);
			}
		}

		// Choose amongst the list of matching applications
		Intent chooser = Intent.createChooser(intents.remove(0), "Select app to share");
		// remove(0) has already taken the first match out, so it is not listed twice.
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
		startActivity(chooser);
	}
	/**
	 * Scans installed packages, skipping those with a null versionName unless getSysPackages is
	 * true. Each non-matching package sets flagCheck to false. The first package whose name
	 * contains strPkg sets it to true and ends the loop, so the returned list holds only the
	 * packages scanned before the match.
	 */
	private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) 
	{
		ArrayList<PInfo> res = new ArrayList<PInfo>();        
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);

		for(int i=0;i<packs.size();i++) 
		{
			PackageInfo p = packs.get(i);
			if ((!getSysPackages) && (p.versionName == null)) {
				continue ;
			}
			PInfo newInfo = new PInfo();
			newInfo.appname = p.applicationInfo.loadLabel(getPackageManager()).toString();
			newInfo.pname = p.packageName;

			// Stop at the first package matching strPkg
			if(newInfo.pname.contains(strPkg)){
				// The match is by substring, so a package whose name extends strPkg with a suffix
				// also counts.
				flagCheck=true;
				break;

				}else
					flagCheck=false;

			newInfo.versionName = p.versionName;
			newInfo.versionCode = p.versionCode;
			newInfo.icon = p.applicationInfo.loadIcon(getPackageManager());

			res.add(newInfo);
		}
		return res; 
	}

	/**
	 * Holds the label, package name, version and icon for each scanned package; prettyPrint shows
	 * them joined by tabs in a long toast.
	 */
	class PInfo 
	{
		private String appname = "";
		private String pname = "";
		private String versionName = "";
		private int versionCode = 0;
		private Drawable icon;
		private void prettyPrint()
		{
			Toast.makeText(getApplicationContext(), appname + "\t" + pname + "\t" + versionName + "\t" + versionCode, Toast.LENGTH_LONG).show();
		}
	}
}
