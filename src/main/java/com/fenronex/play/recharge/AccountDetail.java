/*
 * Shows the balance stored under "balance" in the default shared preferences, loads a banner and
 * an interstitial ad, and guards the recharge button. A tap needs a network connection and a
 * balance of at least requiredBalanceToRecharge to open MailActivity. Too low a balance gives a
 * toast, and no network gives a blocking retry dialog. The adshow flag is cleared on back press,
 * so an interstitial that finishes loading after the user leaves is not shown.
 */
package com.fenronex.play.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AccountDetail extends Activity {

	SharedPreferences pref;

	TextView tvTotalBalanceBP;
	Button btRecharge;
	/**
	 * Read once in onCreate, so a change to "balance" made elsewhere is only seen after the
	 * activity is created again.
	 */
	float totalBalance = 0;
	boolean adshow = true;
	/**
	 * The check is a strict less-than, so a balance of exactly 50.0 may recharge while 49.5 is
	 * refused.
	 */
	int requiredBalanceToRecharge = 50;

	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_detail);

		/**
		 * ADD code
		 */
		AdView mAdView4 = (AdView) findViewById(R.id.adView4);
		AdRequest adRequest4 = new AdRequest.Builder().build();
		mAdView4.loadAd(adRequest4);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));

		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded() 
			{
				// Loading is asynchronous, so this callback can fire after the user has pressed
				// back; the flag suppresses it then.
				if(adshow)
					interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) 
			{
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		//Loading an Interstitial Ad
		interstitialAd.loadAd(adRequest);

		tvTotalBalanceBP = (TextView) findViewById(R.id.tvTotalBalanceBP);

		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		totalBalance = pref.getFloat("balance", 0);
		// String.valueOf on a float keeps the decimal, so a balance of 53 reads "Rs 53.0".
		tvTotalBalanceBP.setText("Your Balance:\nRs "+String.valueOf(totalBalance));

		btRecharge = (Button) findViewById(R.id.btRecharge);
		btRecharge.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(InternetIsAvailable())
				{
					if(totalBalance<requiredBalanceToRecharge)
					{
						Toast.makeText(getApplicationContext(), "Balance Must be More than Rs: "+requiredBalanceToRecharge, Toast.LENGTH_SHORT).show();
					}
					else
					{
						Intent i= new Intent(getApplicationContext(),MailActivity.class);
						startActivity(i);
					}
				}
				else
				{
					InternetNotContectedAlert();
				}
			}
		});

	}

	/**
	 * A null active network (nothing connected) and a network that is present but not connected
	 * both give false.
	 */
	private boolean InternetIsAvailable()
	{
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) 
		{
			return true;
		}
		else
			return false;
	}
	public void InternetNotContectedAlert()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Internet Required!");
		alert.setMessage("No Internet Connection Detected!\nTurn on Internet and Try again");

		// Not cancelable, so the user has to choose Retry or Exit.
		alert.setCancelable(false);

		alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				onStartNetCheck();
			}
		});

		alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				finish();
			}
		});

		alert.show();
	}
	/**
	 * If still offline, it builds a new dialog, so Retry repeats until a connection appears or the
	 * user exits. When online, it just returns and the user has to tap recharge again.
	 */
	private void onStartNetCheck() 
	{
		boolean netCheck = InternetIsAvailable();
		if (!netCheck) 
		{
			InternetNotContectedAlert();
		}	
	}
	@Override
	public void onBackPressed() 
	{
		// Cleared before super so a late-loading interstitial does not pop up over the next
		// screen.
		adshow=false;
		super.onBackPressed();
	}
}
