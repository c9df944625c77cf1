/*
 * Runs the offers list and the offer screens against a local HTTP server fed from a JSON file.
 * serveOffers writes records keyed by package name, two under this app's package and one under
 * another, and starts the server before each test. AsyncTask work runs inline, so a fetch is done
 * once the looper is idled. The list tests check which records show and where rows lead; the
 * screen tests check the reward added to the default preferences, the limit of three opens a day
 * and the fallback to the store's web page.
 */
package com.fenronex.play.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import offers.OffersServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void serveOffers() throws Exception {
		JSONArray records = new JSONArray()
				.put(record("Word Puzzle", "com.example.wordpuzzle", "Rs 0.30"))
				.put(record("Cricket Scores", "com.example.cricket", "Rs 0.20"));
		// Only the records under the app's own package should reach the list; the extra key checks
		// that the other one is left out.
		JSONObject all = new JSONObject().put(app.getPackageName(), records)
				.put("com.example.other", new JSONArray().put(record("Other", "com.example.x", "Rs 9")));
		File data = folder.newFile("offers.json");
		Files.write(data.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
		// OffersServer.start is given port 80 and the file written above, and stopServer stops the
		// server after each test.
		server = OffersServer.start(80, data);
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static JSONObject record(String name, String packageName, String point) throws Exception {
		return new JSONObject().put("app_name", name).put("app_desc", name + " description")
				.put("package_name", packageName)
				.put("app_icon", "android.resource://com.fenronex.play.recharge/drawable/icon")
				.put("point", point).put("step1", "Open").put("step2", "Install").put("step3", "Play");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void press(int button) {
		// Clicks a button of the newest dialog, then idles the looper so that work posted by its
		// handler runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent offer(Class<?> screen) {
		// The same keys and spelling appear on the intent the list sends for a row.
		return new Intent(app, screen).putExtra("Appname", "Cricket Scores")
				.putExtra("Pakagename", "com.example.cricket").putExtra("Apppoint", "Rs 0.20");
	}

	@Test
	public void listShowsTheRecordsAndRowsOpenTheirOffer() {
		Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Cricket Scores", text(row, R.id.appname));
		assertEquals("Rs 0.20", text(row, R.id.earndescription));

		// The same row view is clicked at two positions, so the position alone picks the screen: 0
		// opens FullActivity, and 1 opens FullActivity1 with the record's fields as extras.
		list.performItemClick(row, 0, 0);
		assertEquals(FullActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(row, 1, 1);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(FullActivity1.class.getName(), opened.getComponent().getClassName());
		assertEquals("Cricket Scores", opened.getStringExtra("Appname"));
		assertEquals("com.example.cricket", opened.getStringExtra("Pakagename"));
		assertEquals("Cricket Scores description", opened.getStringExtra("Description"));
		assertEquals("Rs 0.20", opened.getStringExtra("Apppoint"));
		assertEquals("Install", opened.getStringExtra("Steptwo"));
	}

	@Test
	public void offlineShowsTheAlertAndNoList() {
		// With no active network the screen alerts before any fetch and never sets an adapter.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
		assertEquals("Please Check Internet Connection!!!!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(((ListView) main.findViewById(R.id.listView)).getAdapter());
	}

	@Test
	public void aFailedFetchShowsTheAlertAndNoList() {
		// The server is stopped before the screen starts, so the network is there but the fetch
		// fails, and that must end in the same alert.
		server.stop(0);
		Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please Check Internet Connection!!!!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(((ListView) main.findViewById(R.id.listView)).getAdapter());
	}

	@Test
	public void offerPaysItsRewardAndCountsThreeOpensADay() {
		FullActivity screen = Robolectric.buildActivity(FullActivity.class, offer(FullActivity.class)).setup().get();
		assertEquals("Rs 0.20", text(screen.getWindow().getDecorView(), R.id.txt_1));
		screen.findViewById(R.id.gotoapp).performClick();
		// Accepting adds 0.3 to a balance that starts at 0 and opens the store URI for the
		// package.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0.3f, pref.getFloat("balance", 0), 1e-6);
		assertEquals("market://details?id=com.example.cricket",
				shadowOf(screen).getNextStartedActivity().getDataString());

		screen.findViewById(R.id.gotoapp).performClick();
		// Declining on the second open still counts: after it, the third open hides the offer and
		// shows the message.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.main).getVisibility());
		screen.findViewById(R.id.gotoapp).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.main).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.message_lay).getVisibility());

		// A new screen on the same stored day still shows the message, so the count outlives the
		// screen.
		FullActivity sameDay = Robolectric.buildActivity(FullActivity.class, offer(FullActivity.class)).setup().get();
		assertEquals(View.VISIBLE, sameDay.findViewById(R.id.message_lay).getVisibility());

		// x % 28 + 1 always differs from x for x ≥ 1 (5 gives 6, 28 gives 1), so the screen sees a
		// new day and resets the count.
		pref.edit().putInt("date", pref.getInt("date", 1) % 28 + 1).commit();
		FullActivity nextDay = Robolectric.buildActivity(FullActivity.class, offer(FullActivity.class)).setup().get();
		assertEquals(View.VISIBLE, nextDay.findViewById(R.id.main).getVisibility());
		assertEquals(View.GONE, nextDay.findViewById(R.id.message_lay).getVisibility());
	}

	@Test
	public void offerScreensKeepTheirOwnDayAndEachOthersCredit() {
		// These keys are seeded as a used-up day, yet the test expects FullActivity to show its
		// offer, so that screen keeps its own day.
		pref.edit().putInt("lunch_count", 3).putInt("date", 1).commit();
		FullActivity1 second = Robolectric.buildActivity(FullActivity1.class, offer(FullActivity1.class)).setup().get();
		second.findViewById(R.id.gotoapp).performClick();
		// The second screen's dialog stays open and is answered only after the first screen pays,
		// so both credits land on one balance.
		AlertDialog secondAsks = ShadowAlertDialog.getLatestAlertDialog();

		FullActivity first = Robolectric.buildActivity(FullActivity.class, offer(FullActivity.class)).setup().get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.main).getVisibility());
		first.findViewById(R.id.gotoapp).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		secondAsks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 0.3 + 0.3 = 0.6: the later credit adds to the earlier one instead of writing over it.
		assertEquals(0.6f, pref.getFloat("balance", 0), 1e-6);
	}

	@Test
	public void withoutAStoreAppTheOfferOpensTheWebPage() {
		// With activity checks on, starting an intent that nothing resolves throws. Only an http
		// viewer is added, so the store URI cannot open and the screen has to fall back to the web
		// page, paying 0.2 here.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

		FullActivity3 screen = Robolectric.buildActivity(FullActivity3.class, offer(FullActivity3.class)).setup().get();
		screen.findViewById(R.id.gotoapp).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0.2f, pref.getFloat("balance", 0), 1e-6);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.cricket",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}
}
