/*
 * Sends recharge requests from the mail form to a local GreenMail SMTP server and checks both the
 * mails and the stored state after them. storeGameData seeds a balance of 120 and game counters
 * before each test, and fillForm fills every field and presses proceed. Each test starts the
 * server itself, so one test can first run with no server to make the send fail.
 */
package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

	/**
	 * Bound to port 25 on the local host; it is started only inside the tests.
	 */
	private final GreenMail mailServer = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void storeGameData() {
		pref.edit().putFloat("balance", 120f).commit();
		app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE).edit()
				.putInt("presentGameTurnsKey", 4).putString("GameWinningNumberList", "3,7,12,5")
				.putInt("fbKEY", 1).putInt("temRefNumberKey", 41).commit();
		// Runs AsyncTask work on the calling thread, so a send has finished by the time the click
		// and the idle return.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void stopMailServer() {
		mailServer.stop();
	}

	/** Fills the form as a player would: amount 50, an operator and a circle, both boxes ticked. */
	private MailActivity fillForm(String replyToVerify) {
		MailActivity mail = Robolectric.setupActivity(MailActivity.class);
		((EditText) mail.findViewById(R.id.etPlayerName)).setText("Asha");
		((EditText) mail.findViewById(R.id.etRechargeNumber)).setText("9876543210");
		((EditText) mail.findViewById(R.id.etReplyTo)).setText("Asha.K@Mail.Example-2.co.in");
		((EditText) mail.findViewById(R.id.etReplyToVerify)).setText(replyToVerify);
		((Spinner) mail.findViewById(R.id.rechargeSpinner)).setSelection(3);
		((Spinner) mail.findViewById(R.id.operatorSpinner)).setSelection(1);
		((Spinner) mail.findViewById(R.id.circleSpinner)).setSelection(2);
		((CheckBox) mail.findViewById(R.id.cbGameUpdate)).setChecked(true);
		((CheckBox) mail.findViewById(R.id.cbAgreeRules)).setChecked(true);
		// Spinner selections are delivered through the looper, so it is idled before the click
		// reads them, and again after the click so the result of the send is shown.
		shadowOf(Looper.getMainLooper()).idle();
		mail.findViewById(R.id.btProceed).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return mail;
	}

	@Test
	public void validRequestMailsOwnerAndPlayerAndTakesTheAmount() throws Exception {
		mailServer.start();
		MailActivity mail = fillForm("Asha.K@Mail.Example-2.co.in");

		MimeMessage[] sent = mailServer.getReceivedMessages();
		assertEquals(2, sent.length);
		// The order of arrival is not fixed, so the player's receipt is found by its first
		// recipient and the other mail is taken as the report.
		MimeMessage receipt = sent[0].getAllRecipients()[0].toString().equals("Asha.K@Mail.Example-2.co.in") ? sent[0] : sent[1];
		MimeMessage report = receipt == sent[0] ? sent[1] : sent[0];
		assertEquals("recharge@mailer.example", report.getAllRecipients()[0].toString());
		assertTrue(report.getSubject(),
				report.getSubject().startsWith("Play For Recharge :: 9876543210 :: Y N :: Asha :: Gujarat :: v1.0"));
		String body = (String) report.getContent();
		assertTrue(body.contains("<td>41</td>"));
		assertTrue(body.contains("<td>50</td> <td>Airtel</td>"));
		// The balance before and after, then the turns: 120.00 less the amount of 50 gives 70.00,
		// with 4 turns from the seeded data.
		assertTrue(body.contains("<td>120.00</td> <td>70.00</td> <td>4</td>"));
		assertTrue(body.contains("<td>3,7,12,5</td>"));
		assertTrue(receipt.getSubject().contains("9876543210"));

		// After a success the balance is 120 − 50 = 70, the reference moves from 41 to 42, the
		// turn count resets to 0 and fbKEY goes from 1 to 2.
		assertEquals(70f, pref.getFloat("balance", 0), 1e-6);
		SharedPreferences counters = app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
		assertEquals(42, counters.getInt("temRefNumberKey", 0));
		assertEquals(0, counters.getInt("presentGameTurnsKey", -1));
		assertEquals(2, counters.getInt("fbKEY", 0));
		assertEquals("", ((EditText) mail.findViewById(R.id.etRechargeNumber)).getText().toString());
		assertEquals("Successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void incompleteFormSendsNothing() {
		mailServer.start();
		// The check address differs from the reply address, so the form counts as incomplete.
		fillForm("other@example.com");
		assertEquals("Please fill up form completely.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, mailServer.getReceivedMessages().length);
		assertEquals(120f, pref.getFloat("balance", 0), 1e-6);
	}

	@Test
	public void failedSendKeepsTheBalanceAndARetryCountsTheAmountOnce() {
		// No server is running yet, so this send fails and must leave the balance at 120.
		MailActivity mail = fillForm("Asha.K@Mail.Example-2.co.in");
		assertEquals("Message Not sent", ShadowToast.getTextOfLatestToast());
		assertEquals(120f, pref.getFloat("balance", 0), 1e-6);

		mailServer.start();
		mail.findViewById(R.id.btProceed).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The total is 50, not 100: the failed try added nothing and only the retry counted.
		assertEquals(50, app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE)
				.getInt("TotalRechargedAmount", 0));
	}
}
