/*
 * Runs a number-picking game screen: the player toggles any of twelve numbers, the prize for a win
 * is set by how many are chosen, and Play draws a random number from 1 to 12, adding that prize to
 * the balance when the draw is among the picks. The balance is kept in the default shared
 * preferences under "balance", while terms acceptance, the turn count and comma-joined lists of
 * draws, matches and prizes are kept in "mySharedPref". Each toggle listener updates positive_IDs
 * and then calls TextViewShow and WinningPrize, and the result dialog later reads the winningPrize
 * field that this sets. retrivingData must run before agreeToTerms, because it fills the
 * agreeToTerms Boolean that the method unboxes. Recharge opens MailActivity once the balance
 * reaches 50, and every third Play Again, counted across launches, loads an interstitial ad.
 */
package com.fenronex.play.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Game state sits in fields that the listeners, dialogs and lifecycle callbacks all share, so a
 * change to one list or total is seen everywhere at once.
 */
public class PlayActivity extends Activity {

	TextView tvSelectedNumbers, tvWinningPrize, tvTotalBalanceBP,
			tvTotalNumberSelected;
	TextView tvWinningNumberAlert, tvNumbersSelectedAlert, tvWinningPrizeAlert,
			tvNewBalanceAlert, txttitle;

	WifiManager wifi;
	Dialog alertResultAfterPlay, agreeToTermsDialog;
	Button btPlay, btRecharge;
	ProgressDialog pdialog, pdialog1;
	/**
	 * This is a boxed Boolean that stays null until retrivingData runs, so any read before that
	 * call would fail on unboxing.
	 */
	Boolean agreeToTerms;
	SharedPreferences pref;

	private InterstitialAd interstitialAd;
	/**
	 * Mirrors the persisted Play Again counter; getLaunchCount also uses its current value as the
	 * default when no count has been stored.
	 */
	private static int lunch_activity = 0;
	private static final String LUNCH_ACTIVITY = "lunch_activity";

	/**
	 * random holds the number drawn by the latest Play, and the result dialog and the history
	 * lists both read it.
	 */
	int random, randomNumber;
	String result;

	/**
	 * Holds the numbers currently toggled on, in the order they were selected, with at most one
	 * entry per number because each button adds on check and removes on uncheck.
	 */
	ArrayList<Integer> positive_IDs;
	/**
	 * Each list gets one string per played turn and is stored joined with commas, so entries must
	 * never contain a comma themselves.
	 */
	ArrayList<String> MatchedNumberList = new ArrayList<String>();
	ArrayList<String> WinningNumberList = new ArrayList<String>();
	ArrayList<String> WinningPrizeList = new ArrayList<String>();
	/**
	 * numberValue is rewritten by each toggle listener just before use, so it only holds the
	 * number of the button that fired last.
	 */
	int numberValue = 0, presentGameTurns = 0;
	/**
	 * Recharge is refused while the balance is below this value; a balance of exactly 50 is
	 * allowed through.
	 */
	int requiredBalanceToRecharge = 50;
	/**
	 * winningPrize is the prize for the current selection size, recomputed on every toggle and
	 * added to totalBalance only when a turn is won.
	 */
	float totalBalanceOld, totalBalance = 0, winningPrize = 0;

	LinearLayout llButton;
	ToggleButton btNumber1, btNumber2, btNumber3, btNumber4, btNumber5,
			btNumber6, btNumber7, btNumber8, btNumber9, btNumber10, btNumber11,
			btNumber12;
	/**
	 * Cleared by onBackPressed so that an ad finishing its load after the user leaves is not
	 * shown.
	 */
	boolean adshow = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and features must be set before setContentView, otherwise
		// requestWindowFeature throws.
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_layout);

		llButton = (LinearLayout) findViewById(R.id.llButton);
		btNumber1 = (ToggleButton) findViewById(R.id.btNumber1);
		btNumber2 = (ToggleButton) findViewById(R.id.btNumber2);
		btNumber3 = (ToggleButton) findViewById(R.id.btNumber3);
		btNumber4 = (ToggleButton) findViewById(R.id.btNumber4);
		btNumber5 = (ToggleButton) findViewById(R.id.btNumber5);
		btNumber6 = (ToggleButton) findViewById(R.id.btNumber6);
		btNumber7 = (ToggleButton) findViewById(R.id.btNumber7);
		btNumber8 = (ToggleButton) findViewById(R.id.btNumber8);
		btNumber9 = (ToggleButton) findViewById(R.id.btNumber9);
		btNumber10 = (ToggleButton) findViewById(R.id.btNumber10);
		btNumber11 = (ToggleButton) findViewById(R.id.btNumber11);
		btNumber12 = (ToggleButton) findViewById(R.id.btNumber12);

		pref = PreferenceManager.getDefaultSharedPreferences(this.
				getApplicationContext());

		// Loaded before the label below so the first frame shows the stored balance; retrivingData
		// reads it again right afterwards.
		totalBalance = pref.getFloat("balance", 0);
		positive_IDs = new ArrayList<Integer>();
		tvTotalNumberSelected = (TextView) findViewById(R.id.tvTotalNumberSelected);
		tvWinningPrize = (TextView) findViewById(R.id.tvWinningPrize);
		tvTotalBalanceBP = (TextView) findViewById(R.id.tvTotalBalanceBP);
		tvSelectedNumbers = (TextView) findViewById(R.id.tvSelectedNumbers);
		btPlay = (Button) findViewById(R.id.btPlay);
		btRecharge = (Button) findViewById(R.id.btRecharge);

		tvTotalBalanceBP.setText("Your Balance:\nRs " + String.valueOf(totalBalance));
		// The order here matters: the network check comes first, retrivingData then fills
		// agreeToTerms, and only after that can agreeToTerms() read it.
		onStartNetCheck();
		retrivingData();
		agreeToTerms();

		// Resets all toggles and the labels so the screen starts with nothing selected.
		ButtonSelectionCleared();

		btRecharge = (Button) findViewById(R.id.btRecharge);
		btRecharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (InternetIsAvailable()) {
					// Example: with a balance of 49.9 the toast appears, and at 50.0 MailActivity
					// is started.
					if (totalBalance < requiredBalanceToRecharge) {
						Toast.makeText(getApplicationContext(),"Balance Must be More than Rs: "+ requiredBalanceToRecharge,
										Toast.LENGTH_SHORT).show();
					}else {
						Intent intent = new Intent(getApplicationContext(),MailActivity.class);
						startActivity(intent);
					}	
				} else {
					InternetNotContectedAlert();
				}
			}
		});
		
		// Request for number 1 Select
		btNumber1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Every other toggle listener follows this same pattern, each with its own
						// number from 2 to 12.
						numberValue = 1;
						if (btNumber1.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							// The cast makes List.remove(Object) run, removing the value 1;
							// without it remove(int) would treat the number as an index and drop
							// the wrong entry or throw.
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 2 Select
		btNumber2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 2;
						if (btNumber2.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 3 Select
		btNumber3
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 3;
						if (btNumber3.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 4 Select
		btNumber4
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 4;
						if (btNumber4.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 5 Select
		btNumber5
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 5;
						if (btNumber5.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 6 Select
		btNumber6
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 6;
						if (btNumber6.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 7 Select
		btNumber7
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 7;
						if (btNumber7.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 8 Select
		btNumber8
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 8;
						if (btNumber8.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 9 Select
		btNumber9
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 9;
						if (btNumber9.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 10 Select
		btNumber10
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 10;
						if (btNumber10.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 11 Select
		btNumber11
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 11;
						if (btNumber11.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		// Request for number 12 Select
		btNumber12
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						numberValue = 12;
						if (btNumber12.isChecked()) {
							positive_IDs.add(numberValue);
							TextViewShow();
							WinningPrize();
						} else {
							positive_IDs.remove((Object) numberValue);
							TextViewShow();
							WinningPrize();
						}
					}
				});

		btPlay = (Button) findViewById(R.id.btPlay);
		btPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Play needs at least one selection; this also ensures WinningPrize has already
				// run, so winningPrize has been set.
				if (positive_IDs.size() == 0) {
					Toast.makeText(getApplicationContext(),"Please select any number", Toast.LENGTH_LONG).show();
				} else {
					// The dialog changes totalBalance in memory, and showTotalBalance then writes
					// it to preferences and refreshes the label.
					AlertBoxWhenPalyed();// When Play Button is Pressed
					showTotalBalance();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Reloads the balance, terms flag and history from preferences, writes the balance back
		// and clears the selection each time the screen returns.
		retrivingData();
		showTotalBalance();
		ButtonSelectionCleared();
		super.onResume();
	}

	/**
	 * Writes the int at once with commit, so the next getLaunchCount call reads the new value.
	 */
	public void setLaunchCount(String key, int value, Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getLaunchCount(String key, Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(key, lunch_activity);
	}

	private void AlertBoxWhenPalyed() {
		
		Random gen = new Random(); // pick a random number between 1 and 12
		// nextInt(12) yields 0 to 11, so the draw covers 1 to 12 inclusive, matching the twelve
		// buttons.
		random = gen.nextInt(12) + 1;
		
		alertResultAfterPlay = new Dialog(this);
		alertResultAfterPlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertResultAfterPlay.setContentView(R.layout.alert_result_after_play);
		// The dialog can't be dismissed by tapping outside or pressing back; only its two buttons
		// close it.
		alertResultAfterPlay.setCancelable(false);
		alertResultAfterPlay.show();
		alertResultAfterPlay.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		alertResultAfterPlay.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		tvWinningNumberAlert = (TextView) alertResultAfterPlay
				.findViewById(R.id.tvWinningNumber_Alert);
		tvNumbersSelectedAlert = (TextView) alertResultAfterPlay
				.findViewById(R.id.tvNumbersSelected_Alert);
		tvWinningPrizeAlert = (TextView) alertResultAfterPlay
				.findViewById(R.id.tvWinningPrize_Alert);
		tvNewBalanceAlert = (TextView) alertResultAfterPlay
				.findViewById(R.id.tvNewBalance_Alert);
		txttitle = (TextView) alertResultAfterPlay.findViewById(R.id.txttitle);
		
		tvWinningNumberAlert.setText(String.valueOf(random));
		
		// The loop stops on the first match with flag true and title "You Won"; if nothing
		// matches, the last pass leaves flag false and the title "You Loss".
		boolean flag = false;
		for (int i = 0; i < positive_IDs.size(); i++) {
			int value = positive_IDs.get(i);
			if (value == random) {
				flag = true;
				txttitle.setText("You Won");
				break;
			}
			flag = false;
			txttitle.setText("You Loss");
		}

		if (flag) {
			tvWinningPrizeAlert.setText(String.valueOf(winningPrize));
			// Example: with three numbers selected winningPrize is 0.04, so a balance of 10.0
			// becomes 10.04.
			totalBalance += winningPrize;
			tvNewBalanceAlert.setText(String.valueOf(totalBalance));
		} else {
			tvWinningPrizeAlert.setText("0.00");
			tvNewBalanceAlert.setText(String.valueOf(totalBalance));
		}

		// Beyond five picks only "5+" is shown; otherwise the list's "[3, 8]" form is stripped of
		// brackets to "3, 8".
		if (positive_IDs.size() > 5) {
			tvNumbersSelectedAlert.setText("5+");
		} else {
			tvNumbersSelectedAlert.setText(positive_IDs.toString()
					.replaceAll("\\]", "").replaceAll("\\[", ""));
		}

		// Record the turn for the report that MailActivity sends (read back by retrivingData)
		presentGameTurns++;
		// When nothing was stored, splitting "" gives a single empty entry; removing it keeps the
		// joined string from starting with a stray comma.
		MatchedNumberList.remove("");
		WinningNumberList.remove("");
		WinningPrizeList.remove("");
		// Only a won turn adds to the matched list, so its length can be shorter than the other
		// two lists.
		if (flag) {
			MatchedNumberList.add(String.valueOf(random));
		}
		WinningNumberList.add(String.valueOf(random));
		// The prize text is read back from the dialog, so a loss is recorded as "0.00" and a win
		// as the winningPrize value.
		WinningPrizeList.add(tvWinningPrizeAlert.getText().toString());
		// The turn count and all three lists are written together in one commit, so they stay in
		// step in "mySharedPref".
		getSharedPreferences("mySharedPref", MODE_PRIVATE).edit()
				.putInt("presentGameTurnsKey", presentGameTurns)
				.putString("GameMatchedNumberList", TextUtils.join(",", MatchedNumberList))
				.putString("GameWinningNumberList", TextUtils.join(",", WinningNumberList))
				.putString("GameWinningPrizeList", TextUtils.join(",", WinningPrizeList))
				.commit();

		Button btFreeMoney_Alert = (Button) alertResultAfterPlay
				.findViewById(R.id.btFreeMoney_Alert);
		btFreeMoney_Alert.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				if (InternetIsAvailable()) {
					alertResultAfterPlay.dismiss();
					startActivity(new Intent(PlayActivity.this,FreeMoneyActivity.class));
				} else {
					InternetNotContectedAlert();
				}
			}
		});

		Button btPlayAgain_Alert = (Button) alertResultAfterPlay
				.findViewById(R.id.btPlayAgain_Alert);
		btPlayAgain_Alert.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				alertResultAfterPlay.dismiss();
				// The labels are reset here, and ButtonSelectionCleared unchecks the toggles and
				// empties positive_IDs.
				noButtonSelected();
				ButtonSelectionCleared();

				// The counter is read from preferences, raised by one and saved, so it carries
				// over between sessions.
				lunch_activity = getLaunchCount(LUNCH_ACTIVITY,getApplicationContext());
				lunch_activity = lunch_activity + 1;
				setLaunchCount(LUNCH_ACTIVITY, lunch_activity,getApplicationContext());
				// Example: the third press takes the count from 2 to 3, loads the ad and resets
				// the stored count to 0, so the next ad comes three presses later.
				if (lunch_activity == 3) {
					interstitialAd = new InterstitialAd(PlayActivity.this);
					interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
					interstitialAd.setAdListener(new AdListener() {
		                  @Override
		                  public void onAdLoaded() {
		                	  // The ad loads asynchronously, so this check stops it from appearing
		                	  // after the user has pressed back.
		                	  if(adshow){
		                		  interstitialAd.show();
		                	  }
		                  }

		                  @Override
		                  public void onAdFailedToLoad(int errorCode) {
		                  }
		              });

					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);
					setLaunchCount(LUNCH_ACTIVITY, 0, getApplicationContext());
				}
			}
		});
	}

	/**
	 * Returns false when there is no active network, or when the active network is not connected
	 * yet.
	 */
	private boolean InternetIsAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	private void agreeToTerms() {
		// On first use the terms dialog blocks play; Cancel closes the activity, and Agree saves
		// the flag and then shows the loading spinner.
		if (!agreeToTerms) {
			agreeToTermsDialog = new Dialog(this);
			agreeToTermsDialog
					.requestWindowFeature(Window.FEATURE_NO_TITLE);
			agreeToTermsDialog.setContentView(R.layout.alert_agree_to_terms);
			agreeToTermsDialog.setCancelable(false);
			agreeToTermsDialog.setTitle(R.string.app_name);
			agreeToTermsDialog.show();

			TextView tvbtTerms = (TextView) agreeToTermsDialog
					.findViewById(R.id.tvbtTerms);
			tvbtTerms.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View paramView) {
					startActivity(new Intent(PlayActivity.this,
							TermsActivity.class));
				}
			});

			Button btCancel = (Button) agreeToTermsDialog
					.findViewById(R.id.btCancel);
			btCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View paramView) {
					finish();
				}
			});

			Button btAgree = (Button) agreeToTermsDialog
					.findViewById(R.id.btAgree);
			btAgree.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View paramView) {

					SharedPreferences myPref = getSharedPreferences(
							"mySharedPref", MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = myPref.edit();
					// Saved to "mySharedPref", where retrivingData reads it, so the dialog is
					// skipped on later starts.
					prefsEditor.putBoolean("agreeToTermsKey", true);
					prefsEditor.commit();
					agreeToTermsDialog.dismiss();
					LoadingProgressBarAtStart();
				}
			});
		} else {
			LoadingProgressBarAtStart();
		}
	}

	/**
	 * Unchecking a selected toggle fires its listener, which removes the number; clear() then
	 * empties the list in any case.
	 */
	private void ButtonSelectionCleared() {
		btNumber1.setChecked(false);
		btNumber2.setChecked(false);
		btNumber3.setChecked(false);
		btNumber4.setChecked(false);
		btNumber5.setChecked(false);
		btNumber6.setChecked(false);
		btNumber7.setChecked(false);
		btNumber8.setChecked(false);
		btNumber9.setChecked(false);
		btNumber10.setChecked(false);
		btNumber11.setChecked(false);
		btNumber12.setChecked(false);
		positive_IDs.clear();
		noButtonSelected();
	}

	@Override
	public void onBackPressed() {
		// Clears the flag before the activity finishes so the pending ad callback does nothing.
		adshow = false;
		super.onBackPressed();
	}
	
	private void noButtonSelected() {
		tvWinningPrize.setText("Winning Prize:\nNone");
		tvSelectedNumbers.setText("Number's Selected:\nNone");
		tvTotalNumberSelected.setText("Total Selected\nNumber's: None");
	}

	private void onStartNetCheck() {
		if (!InternetIsAvailable()) {
			InternetNotContectedAlert();
		}
	}

	/**
	 * Splitting a stored "3,7" gives ["3","7"], while an empty or missing value gives [""]; the
	 * result dialog removes that empty entry before appending.
	 */
	private void retrivingData() {

		SharedPreferences myPref = getSharedPreferences("mySharedPref",
				MODE_PRIVATE);
		agreeToTerms = myPref.getBoolean("agreeToTermsKey", false);
		totalBalance = pref.getFloat("balance", 0);
		presentGameTurns = myPref.getInt("presentGameTurnsKey", 0);
		MatchedNumberList = new ArrayList<String>(Arrays.asList(myPref
				.getString("GameMatchedNumberList", "").split(",")));
		WinningNumberList = new ArrayList<String>(Arrays.asList(myPref
				.getString("GameWinningNumberList", "").split(",")));
		WinningPrizeList = new ArrayList<String>(Arrays.asList(myPref
				.getString("GameWinningPrizeList", "").split(",")));
	}

	/**
	 * Shows the in-memory balance and saves it under "balance" in the default preferences, the
	 * same store read at start-up.
	 */
	private void showTotalBalance() {
		tvTotalBalanceBP.setText("Your Balance:\nRs "
				+ String.valueOf(totalBalance));
		Editor editor = pref.edit();
		editor.putFloat("balance", totalBalance);
		editor.commit(); // applies changes
	}

	/**
	 * Retry runs onStartNetCheck, which shows this dialog again if the device is still offline;
	 * Exit finishes the activity.
	 */
	public void InternetNotContectedAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Internet Required!");
		builder.setMessage("No Internet Connection Detected!\nTurn on Internet and Try again");
		builder.setCancelable(false);
		builder.setPositiveButton("Retry",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onStartNetCheck();
					}
				});
		builder.setNegativeButton("Exit",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.show();
	}

	/**
	 * Shows an uncancelable spinner and dismisses it from a background thread after about three
	 * seconds.
	 */
	protected void LoadingProgressBarAtStart() {

		pdialog1 = new ProgressDialog(this);
		pdialog1.setMessage("Loading Game...\nPlease Wait for Few Seconds...");
		pdialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pdialog1.setIndeterminate(true);
		pdialog1.setCancelable(false);
		pdialog1.show();
		new Thread() {
			@Override
			public void run() {

				try {
					sleep(3000);
					pdialog1.dismiss();
				} catch (Exception e) {
					// Any exception during the wait is only logged, and in that case the spinner
					// is not dismissed.
					Log.e("Not Refreshed", e.getMessage());
				}

			}
		}.start();
	}

	/**
	 * With one to five picks it shows the list and the count, with none it resets the labels, and
	 * above five the list text is replaced by "5+".
	 */
	protected void TextViewShow() {
		if (positive_IDs.size() > 0) {
			String selectedNumbers = positive_IDs.toString()
					.replaceAll("\\]", "").replaceAll("\\[", "");
			tvSelectedNumbers.setText("Number's Selected:\n" + selectedNumbers);
			tvTotalNumberSelected.setText("Total Selected\nNumber's: "
					+ Integer.toString(positive_IDs.size()));
		}
		if (positive_IDs.size() < 1) {
			noButtonSelected();
		}
		if (positive_IDs.size() > 5) {
			tvSelectedNumbers.setText("Number's Selected:\n5+");
		}
	}

	/**
	 * Example: two picks give 0.05, three 0.04, four 0.03, five 0.02, and six or more 0.01.
	 */
	protected float WinningPrize() {
		switch (positive_IDs.size()) {
		case 2:
			winningPrize = 0.05f;
			tvWinningPrize
					.setText("Winning Prize:\n" + String.valueOf(winningPrize));
			break;
		case 3:
			winningPrize = 0.04f;
			tvWinningPrize
					.setText("Winning Prize:\n" + String.valueOf(winningPrize));
			break;
		case 4:
			winningPrize = 0.03f;
			tvWinningPrize
					.setText("Winning Prize:\n" + String.valueOf(winningPrize));
			break;
		case 5:
			winningPrize = 0.02f;
			tvWinningPrize
					.setText("Winning Prize:\n" + String.valueOf(winningPrize));
			break;
		case 6:
			winningPrize = 0.01f;
			tvWinningPrize
					.setText("Winning Prize:\n" + String.valueOf(winningPrize));
			break;
		// Sizes 0, 1 and 7 and above land here with 0.1; the checks that follow then show "None"
		// for 0 and lower 7 and above to 0.01, so only a single pick keeps 0.1.
		default:
			winningPrize = 0.1f;
			tvWinningPrize
					.setText("Winning Prize:\n" + String.valueOf(winningPrize));
			break;
		}

		if (positive_IDs.size() == 0) {
			tvWinningPrize.setText("Winning Prize:\nNone");
		}

		// Covers seven or more picks, which the switch sent to the default case.
		if (positive_IDs.size() >= 6) {
			winningPrize = 0.01f;
			tvWinningPrize
					.setText("Winning Prize:\n" + String.valueOf(winningPrize));
		}
		return winningPrize;
	}

}
