/*
 * Drives the number game: the terms dialog on a first visit, the labels that follow the picked
 * numbers, played turns and their records in mySharedPref, the result dialog's buttons and the
 * balance needed to recharge. agreedGame stores the agreement before the screen is built, so those
 * tests skip the terms dialog and go straight to the game.
 */
package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	/**
	 * The twelve number toggles in order, 1 to 12.
	 */
	private static final int[] NUMBERS = {R.id.btNumber1, R.id.btNumber2, R.id.btNumber3, R.id.btNumber4,
			R.id.btNumber5, R.id.btNumber6, R.id.btNumber7, R.id.btNumber8, R.id.btNumber9,
			R.id.btNumber10, R.id.btNumber11, R.id.btNumber12};

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
	private final SharedPreferences myPref = app.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);

	private PlayActivity agreedGame() {
		myPref.edit().putBoolean("agreeToTermsKey", true).commit();
		return Robolectric.setupActivity(PlayActivity.class);
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void firstVisitAsksToAgreeToTheTerms() {
		PlayActivity game = Robolectric.setupActivity(PlayActivity.class);
		Dialog agree = ShadowDialog.getLatestDialog();
		// The terms link opens the terms screen while the dialog stays open; cancel then closes
		// the game.
		agree.findViewById(R.id.tvbtTerms).performClick();
		assertEquals(TermsActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		agree.findViewById(R.id.btCancel).performClick();
		assertTrue(game.isFinishing());

		// A fresh start asks again because cancel stored nothing; agreeing stores the key, closes
		// the dialog and shows a progress dialog.
		Robolectric.setupActivity(PlayActivity.class);
		agree = ShadowDialog.getLatestDialog();
		agree.findViewById(R.id.btAgree).performClick();
		assertTrue(myPref.getBoolean("agreeToTermsKey", false));
		assertFalse(agree.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		// After the reset, a start with the key already stored goes straight to the progress
		// dialog, so the terms dialog shows only until the player agrees.
		ShadowDialog.reset();
		Robolectric.setupActivity(PlayActivity.class);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void picksShowTheirCountAndPrize() {
		PlayActivity game = agreedGame();
		((ToggleButton) game.findViewById(R.id.btNumber5)).setChecked(true);
		// Checking a toggle updates the labels at once: one pick gives a prize of 0.1, two picks
		// 0.05 and all twelve 0.01, so more picks pay less per win.
		assertEquals("Number's Selected:\n5", text(game.findViewById(R.id.tvSelectedNumbers)));
		assertEquals("Total Selected\nNumber's: 1", text(game.findViewById(R.id.tvTotalNumberSelected)));
		assertEquals("Winning Prize:\n0.1", text(game.findViewById(R.id.tvWinningPrize)));
		((ToggleButton) game.findViewById(R.id.btNumber9)).setChecked(true);
		assertEquals("Number's Selected:\n5, 9", text(game.findViewById(R.id.tvSelectedNumbers)));
		assertEquals("Winning Prize:\n0.05", text(game.findViewById(R.id.tvWinningPrize)));
		for (int id : NUMBERS) {
			((ToggleButton) game.findViewById(id)).setChecked(true);
		}
		// With twelve picks the selected list is shortened to 5+ instead of listing every number.
		assertEquals("Number's Selected:\n5+", text(game.findViewById(R.id.tvSelectedNumbers)));
		assertEquals("Total Selected\nNumber's: 12", text(game.findViewById(R.id.tvTotalNumberSelected)));
		assertEquals("Winning Prize:\n0.01", text(game.findViewById(R.id.tvWinningPrize)));
	}

	@Test
	public void playWithoutPicksAsksForOne() {
		PlayActivity game = agreedGame();
		game.findViewById(R.id.btPlay).performClick();
		assertEquals("Please select any number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playsDrawFrom1To12PayTheWinAndRecordTheTurn() {
		pref.edit().putFloat("balance", 10f).commit();
		PlayActivity game = agreedGame();
		for (int id : NUMBERS) {
			((ToggleButton) game.findViewById(id)).setChecked(true);
		}
		StringBuilder drawn = new StringBuilder();
		// With every number picked, every draw matches, so each of the 100 turns wins 0.01. Each
		// draw must lie in 1 to 12 and is collected in order.
		for (int turn = 1; turn <= 100; turn++) {
			game.findViewById(R.id.btPlay).performClick();
			Dialog result = ShadowDialog.getLatestDialog();
			int number = Integer.parseInt(text(result.findViewById(R.id.tvWinningNumber_Alert)));
			assertTrue("drawn " + number, number >= 1 && number <= 12);
			drawn.append(turn == 1 ? "" : ",").append(number);
			assertEquals("You Won", text(result.findViewById(R.id.txttitle)));
			assertEquals("0.01", text(result.findViewById(R.id.tvWinningPrize_Alert)));
		}
		// 10 + 100 × 0.01 = 11; the looser tolerance allows for float rounding over 100 additions.
		assertEquals(10f + 100 * 0.01f, pref.getFloat("balance", 0), 1e-3);
		assertEquals(100, myPref.getInt("presentGameTurnsKey", 0));
		// Both lists are the draws joined by commas in play order, and with every number picked
		// the matched list equals the drawn one.
		assertEquals(drawn.toString(), myPref.getString("GameWinningNumberList", ""));
		assertEquals(drawn.toString(), myPref.getString("GameMatchedNumberList", ""));
		assertTrue(myPref.getString("GameWinningPrizeList", "").startsWith("0.01,0.01,"));
	}

	@Test
	public void aLostTurnIsRecordedAndTheResultButtonsWork() {
		PlayActivity game = agreedGame();
		((ToggleButton) game.findViewById(R.id.btNumber1)).setChecked(true);
		int wins = 0;
		// Plays until the first loss; with only 1 picked, a win means 1 was drawn, so each win
		// adds a 1 to the matched list.
		while (true) {
			game.findViewById(R.id.btPlay).performClick();
			if (!text(ShadowDialog.getLatestDialog().findViewById(R.id.txttitle)).equals("You Won")) {
				break;
			}
			wins++;
		}
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("You Loss", text(result.findViewById(R.id.txttitle)));
		assertEquals("0.00", text(result.findViewById(R.id.tvWinningPrize_Alert)));
		assertTrue(myPref.getString("GameWinningPrizeList", "").endsWith("0.00"));
		// The loss adds no matched entry but does add 0.00 to the prize list; with no win before
		// it, the matched list stays empty.
		assertEquals(TextUtils.join(",", Collections.nCopies(wins, "1")),
				myPref.getString("GameMatchedNumberList", ""));

		// Play again clears the picks and sets the label back to None; the free money button then
		// opens that screen.
		result.findViewById(R.id.btPlayAgain_Alert).performClick();
		assertFalse(((ToggleButton) game.findViewById(R.id.btNumber1)).isChecked());
		assertEquals("Number's Selected:\nNone", text(game.findViewById(R.id.tvSelectedNumbers)));
		result.findViewById(R.id.btFreeMoney_Alert).performClick();
		assertEquals(FreeMoneyActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rechargeNeedsABalanceOf50() {
		// 49.9 is refused and 50 accepted, so 50 is allowed despite the wording of the toast.
		pref.edit().putFloat("balance", 49.9f).commit();
		PlayActivity game = agreedGame();
		game.findViewById(R.id.btRecharge).performClick();
		assertEquals("Balance Must be More than Rs: 50", ShadowToast.getTextOfLatestToast());

		pref.edit().putFloat("balance", 50f).commit();
		game = agreedGame();
		game.findViewById(R.id.btRecharge).performClick();
		assertEquals(MailActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
