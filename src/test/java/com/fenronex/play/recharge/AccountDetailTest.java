/*
 * Checks the account screen against the stored balance: it shows the amount, turns a recharge away
 * below 50, moves to the mail form at 50 or more, and stops at an alert when there is no network.
 * Each test writes the balance into the default preferences before the screen is built, because
 * the screen reads it when it is created.
 */
package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void showsTheBalanceAndRechargeNeeds50() {
		// 49.5 is just under the limit, so the click must end in the refusal toast rather than a
		// new screen.
		pref.edit().putFloat("balance", 49.5f).commit();
		AccountDetail account = Robolectric.setupActivity(AccountDetail.class);
		assertEquals("Your Balance:\nRs 49.5",
				((TextView) account.findViewById(R.id.tvTotalBalanceBP)).getText().toString());
		account.findViewById(R.id.btRecharge).performClick();
		assertEquals("Balance Must be More than Rs: 50", ShadowToast.getTextOfLatestToast());

		// 50 itself passes, so the limit is inclusive even though the toast says "More than".
		pref.edit().putFloat("balance", 50f).commit();
		account = Robolectric.setupActivity(AccountDetail.class);
		account.findViewById(R.id.btRecharge).performClick();
		assertEquals(MailActivity.class.getName(),
				shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineRechargeAsksForInternet() {
		pref.edit().putFloat("balance", 80f).commit();
		AccountDetail account = Robolectric.setupActivity(AccountDetail.class);
		// The network is removed only after the screen is up, so the check has to happen when the
		// button is clicked, not in onCreate.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		account.findViewById(R.id.btRecharge).performClick();
		assertEquals("Internet Required!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(null, shadowOf(account).getNextStartedActivity());
	}
}
