/*
 * Checks the free money screen: a rate dialog that shows until the user accepts it, share buttons
 * that pay once when the target app is installed and ask for it otherwise, and a closing text once
 * every share has paid. Share counts live in the private file mySharedPref and the balance in the
 * default preferences, so each test seeds both before building the screen.
 */
package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeMoneyActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
	private final SharedPreferences myPref = app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);

	/** Installs an app whose activity takes plain text to share. */
	private void install(String packageName) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		// Registering the package alone does not give a share target; the added activity with a
		// plain-text SEND filter is what the screen can find inside that package.
		packages.installPackage(info);
		ComponentName sender = new ComponentName(packageName, packageName + ".Share");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		packages.addActivityIfNotPresent(sender);
		packages.addIntentFilterForActivity(sender, filter);
	}

	@Test
	public void rateUsShowsUntilRated() {
		Robolectric.setupActivity(FreeMoneyActivity.class);
		assertEquals("Rate us with 5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(myPref.getBoolean("rateAppKEY", false));

		// Clearing the recorded dialog makes the null below prove that the second start showed
		// none.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(FreeMoneyActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void sharingWithAnInstalledAppPaysOnce() throws Exception {
		install("com.whatsapp");
		// A balance of 10 becomes 13 after one share, so a share pays 3. The test takes the hidden
		// row and a stored count of 1 as the sign that it was paid once.
		pref.edit().putFloat("balance", 10f).commit();
		FreeMoneyActivity freeMoney = Robolectric.setupActivity(FreeMoneyActivity.class);
		freeMoney.findViewById(R.id.btWhatsAppShare).performClick();

		Intent chooser = shadowOf(freeMoney).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, which is aimed at the package installed above.
		assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		assertEquals(13f, pref.getFloat("balance", 0), 1e-6);
		assertEquals(View.GONE, freeMoney.findViewById(R.id.rlWhatsAppShare).getVisibility());
		assertEquals(1, myPref.getInt("whatsAppKEY", 0));
	}

	@Test
	public void sharingWithAMissingAppAsksToInstallIt() {
		// No package is installed in this test, so the lookup finds no target and nothing is
		// started.
		FreeMoneyActivity freeMoney = Robolectric.setupActivity(FreeMoneyActivity.class);
		freeMoney.findViewById(R.id.btFacebookShare).performClick();
		assertEquals("Please install facebook", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(freeMoney).getNextStartedActivity());
	}

	@Test
	public void allSharedLeavesNoMoreFreeMoney() {
		// All three counts at 1 mean every share has paid, so the rows hide and the closing text
		// shows.
		myPref.edit().putInt("fbKEY", 1).putInt("whatsAppKEY", 1).putInt("tweetKEY", 1).commit();
		FreeMoneyActivity freeMoney = Robolectric.setupActivity(FreeMoneyActivity.class);
		assertEquals(View.GONE, freeMoney.findViewById(R.id.rlTwitterShare).getVisibility());
		assertEquals(View.VISIBLE, freeMoney.findViewById(R.id.rlLastText).getVisibility());
		assertTrue(((TextView) freeMoney.findViewById(R.id.tvLastMain)).getText().toString()
				.startsWith("We have no more free Money"));
	}
}
