package com.fenronex.play.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fenronex.play.recharge.TapToStartActivity.AdData;

/**
 * Shown when the user leaves the home screen with back: the offers that Main_Activity stored
 * last, and a button that closes it.
 */
public class ExitActivity extends Activity {

	ListView listView;
	Button btExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_layout);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new HelpPageListAdapter(this, R.layout.listitem_add,
				AdData.getArrAdDataExit()));

		btExit = (Button) findViewById(R.id.btExit);
		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
