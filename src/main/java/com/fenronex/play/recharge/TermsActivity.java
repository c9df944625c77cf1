/*
 * Shows the terms screen from its layout; it holds no state and reads no input.
 */
package com.fenronex.play.recharge;

import android.app.Activity;
import android.os.Bundle;

public class TermsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_layout);
	}
}
