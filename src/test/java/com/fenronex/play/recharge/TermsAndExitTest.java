/*
 * Runs two Robolectric checks on the app's screens: the terms screen must show the game's rules,
 * and the exit screen must list the offers held in AdData's exit list and close when its exit
 * button is pressed.
 */
package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.fenronex.play.recharge.TapToStartActivity.AdData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsAndExitTest {

	@Test
	public void termsShowTheRulesOfTheGame() {
		// setupActivity takes the activity through create, start and resume, so its layout and
		// text are in place before they are read.
		TermsActivity terms = Robolectric.setupActivity(TermsActivity.class);
		String text = ((TextView) terms.findViewById(R.id.tvTerms)).getText().toString();
		assertTrue(text.contains("more than Rs 50"));
		assertTrue(text.contains("72 hours"));
		assertTrue(text.contains("three opens a day"));
	}

	@Test
	public void exitListsTheStoredOffersAndItsButtonCloses() {
		ArrayList<AdData> offers = new ArrayList<AdData>();
		for (String name : new String[] {"Word Puzzle", "Cricket Scores"}) {
			AdData offer = new AdData();
			offer.setApp_name(name);
			offer.setApp_point("Rs 0.30");
			offer.setApp_icon("android.resource://com.fenronex.play.recharge/drawable/icon");
			offers.add(offer);
		}
		// The offers are stored before the exit screen is built, so its list has the two records
		// to show.
		AdData.setArrAdDataExit(offers);

		ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		ListView list = (ListView) exit.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second offer, so its name view must read "Cricket Scores".
		TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.appname);
		assertEquals("Cricket Scores", name.getText().toString());

		exit.findViewById(R.id.btExit).performClick();
		// isFinishing turns true once the click has made the activity finish.
		assertTrue(exit.isFinishing());
	}
}
