/*
 * Collects a mobile recharge request from a form, checks it against the stored game balance, and
 * mails it to a fixed recipient along with a receipt mailed to the player. onCreate loads counters
 * from two preference stores, wires three spinners and the proceed button, checks connectivity and
 * loads an interstitial ad. A valid click fills the share letters, date and reference number,
 * builds both HTML bodies into fields, and then starts RetreiveFeedTask, which reads those fields
 * off the UI thread. Only after both sends succeed does the task deduct the balance, reset the
 * current game data and write every counter back; onPostExecute then clears the form or rolls back
 * the recharged total.
 */
package com.fenronex.play.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Form input, stored counters and both message bodies are held as fields, shared between the UI
 * callbacks and the background send task; the annotation covers the SimpleDateFormat built without
 * a locale in the click handler.
 */
@SuppressLint("SimpleDateFormat")
public class MailActivity extends Activity {

	String PlayerName = null;
	String RechargeNumber = null;
	String ReplyTo = null;
	String ReplyToVerify = null;
	Context context = null;

	/**
	 * Next reference number, loaded with a default of 1. The click copies it into finalRefNumber
	 * before the task increments it, so a request mails the old value and stores the next one.
	 * Example: with 4 stored, the mails quote 4 and 5 is saved.
	 */
	int temRefNumber;
	String finalRefNumber = null;

	EditText etPlayerName = null;
	EditText etRechargeNumber = null;
	EditText etReplyTo = null;
	EditText etReplyToVerify = null;

	/**
	 * Outcome of the last send. It starts at 1, and the task sets it to 0 on success or 5 on any
	 * exception. onPostExecute only tests for 5, so any other value counts as sent.
	 */
	int sendResult = 1;

	PackageInfo packageInfo;

	// Internet Detector
	Boolean isInternetPresent = false;
	WifiManager wifi;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute or onPause; it is null until the
	 * first send starts.
	 */
	ProgressDialog progressDialog = null;

	// Variables Values Manager
	int formValidtor;
	
	
	String circleSelectedText;
	String[] circleArray;

	String operatorSelectedText;
	String[] operatorArray;

	/**
	 * Recharge amount as the spinner text, or "0" for the placeholder item. Validation, both
	 * bodies and the task parse it with Integer.valueOf or Float.valueOf, so it has to hold a
	 * whole number.
	 */
	String rechargeValueSelectedText;
	String[] rechargeValueArray;

	Spinner rechargeSpinner;

	Spinner circleSpinner;

	Spinner operatorSpinner;

	CheckBox cbGameUpdate;
	CheckBox cbAgreeRules;

	Button btProceed;

	// Email Recipient
	String recpient = null;

	// Email Sender
	Session session = null;
	/**
	 * Filled on the UI thread by textToAppOwner and textToSender and read by the task, so both
	 * must be built before execute is called.
	 */
	String textToDeveloper = null;
	String textToPlayer = null;

	// Date time Manager
	String date;

	// Frezze Money Variables
	SharedPreferences pref;
	/**
	 * Read from the default preferences under "balance", not from mySharedPref like the other
	 * counters.
	 */
	float totalBalance;
	String ApplicationName;
	int presentGameTurns;
	int totalGamesTurns;
	/**
	 * Sum of past recharges. The task raises it in memory before sending, and onPostExecute lowers
	 * it again when the send fails.
	 */
	int totalRechargedAmount;
	/**
	 * Share state for each network: 0 and 1 come from storage, and FreeMoneyDoubleChecker turns 1
	 * into 2 after a successful send.
	 */
	int facebookShared;
	int twitterShared;

	/**
	 * One-letter forms of the share counters, filled in by FreeMoneyChecker and used in the mail
	 * subject and the owner table.
	 */
	String facebbookShare;
	String twitterShare;

	//Game Data Manager
	String MatchedNumberList;
	/**
	 * Read in onCreate and embedded in the owner table; after a successful send both are cleared
	 * and stored empty.
	 */
	String WinningNumberList;
	String WinningPrizeList;
	

	// AdMob
	private InterstitialAd interstitialAd;

	
	
	
	//Facebook Twitter ShareChecker
	private void FreeMoneyChecker() {

		// Each counter maps to a letter: 0 gives N, 1 gives Y, and 2 or more gives A. A negative
		// count matches no branch, so the letter keeps its previous value, which is null on the
		// first request.
		if(facebookShared == 0){facebbookShare="N";}
		
		if(facebookShared == 1){facebbookShare="Y";}	
		
		if(facebookShared >= 2){facebbookShare="A";}
		
		
		
		if(twitterShared == 0){twitterShare="N";}
		
		if(twitterShared == 1){twitterShare="Y";}
		
		if(twitterShared >= 2){twitterShare="A";}
		
		
	}
	
	// Email Code
	class RetreiveFeedTask extends AsyncTask<String, Void, String> {

		/**
		 * Runs on the UI thread before doInBackground. Touches outside the spinner dialog don't
		 * dismiss it, so the form stays covered while mail goes out.
		 */
		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(MailActivity.this);
			progressDialog.setTitle("Please Wait");
			progressDialog
					.setMessage("Sending Recharge Request...\n(Do not close the App)");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// The ref number and recharged total change in memory before sending. They are written
			// to preferences only after both mails go out, so a failed send leaves the stored
			// values untouched; onPostExecute takes the amount back out of the total.
			try {

				// Increament temprary Ref Number
				temRefNumber = temRefNumber + 1;

				
				
				
				// For Developer Mail
				totalRechargedAmount = totalRechargedAmount
						+ (Integer.valueOf(rechargeValueSelectedText));

				// The sender is the app name followed by the address in angle brackets, which the
				// InternetAddress constructor parses as a personal name plus an address.
				MimeMessage message = new MimeMessage(session);
				message.setFrom(new InternetAddress(ApplicationName
						+ "<recharge@mailer.example>"));

				message.setRecipients(Message.RecipientType.TO,
						InternetAddress.parse(recpient)); // Email ID Variable

				// Example: with app name P, number 9876543210, shares N and Y, player X, circle C
				// and version 1.0, the subject reads "P :: 9876543210 :: N Y :: X :: C :: v1.0".
				message.setSubject(ApplicationName + " :: " + RechargeNumber
						+ " :: " + facebbookShare + " " + twitterShare+ " :: " + PlayerName + " :: " + circleSelectedText + " :: " + "v" + packageInfo.versionName);
				
				// Reply-To carries the player's typed address, so a reply from the recipient goes
				// to the player. A malformed value throws AddressException, which is a
				// MessagingException.
				message.setReplyTo(InternetAddress.parse(ReplyTo));
				message.setContent(textToDeveloper, "text/html; charset=utf-8");

				
				
				
				// For Player Mail
				MimeMessage message2 = new MimeMessage(session);
				message2.setFrom(new InternetAddress(ApplicationName
						+ "<recharge@mailer.example>"));

				message2.setRecipients(Message.RecipientType.TO,
						InternetAddress.parse(ReplyTo)); // Email ID Variable

				// The player's receipt has no Reply-To of its own and repeats the recharge number
				// and app name in its subject.
				message2.setSubject("Recharge Request Successfully Received For "+ RechargeNumber + " :: " + ApplicationName + " App");
				message2.setContent(textToPlayer, "text/html; charset=utf-8");


				//Sending Emails: the request first, so the player gets no receipt for one that failed
				Transport.send(message);
				// Both sends use the session built in onCreate. Any failure throws out of the try
				// and skips every balance and storage update below.
				Transport.send(message2);


			
				
				
			
				
				
				// Freezing All The Update Before Sending Recharge Message Code
				totalBalance = totalBalance - (Float.valueOf(rechargeValueSelectedText));
				

				// Mark FB and TW shares as already rewarded
				FreeMoneyDoubleChecker();
								
				//Visual Balance Value Manager
				presentGameTurns = 0;
				// Empty strings replace the winning lists, so the next request does not carry this
				// game's entries.
				WinningNumberList="";
				WinningPrizeList="";
				
				
				
				
				// Freezing Data For Future Uses
				SharedPreferences settings = getSharedPreferences("mySharedPref", MODE_PRIVATE);
				// The balance goes to the default preferences with its own commit, and everything
				// else goes to mySharedPref in one commit below. commit writes synchronously, here
				// on the background thread.
				SharedPreferences.Editor editor = settings.edit();
				pref.edit().putFloat("balance", totalBalance).commit();
				editor.putInt("presentGameTurnsKey", presentGameTurns);
				editor.putString("GameWinningNumberList", WinningNumberList);
				editor.putString("GameWinningPrizeList", WinningPrizeList);
				// The stored total already includes this game's turns, which were added in
				// onCreate, so zeroing presentGameTurns above loses none of them.
				editor.putInt("TotalGameTurns", totalGamesTurns);
				// Saves the incremented number, so the next time the screen opens it starts from
				// the following reference.
				editor.putInt("temRefNumberKey", temRefNumber);
				editor.putInt("TotalRechargedAmount", totalRechargedAmount);
				editor.putInt("fbKEY", facebookShared);
				editor.putInt("tweetKEY", twitterShared);
				editor.commit();
				//Freeze Data End Here

				sendResult = 0;

			} catch (MessagingException e) {
				// MessagingException covers address parsing and SMTP failures. The second catch
				// takes any other runtime failure, and both lead onPostExecute down the failure
				// branch.
				e.printStackTrace();
				sendResult = 5;
				Log.e("MailClass", "Could not send email", e);
			} catch (Exception e) {
				e.printStackTrace();
				sendResult = 5;
				Log.e("MailClass", "Repeat! Could not send email", e);
			}

			// The result is unused; the outcome is carried by sendResult.
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so it may touch views and show dialogs.
		 */
		@Override
		protected void onPostExecute(String result) {
			// Call Cancel here to kill progressDialog
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			if (sendResult == 5) {
				// Take this request back out of the total so that a retry does not count it twice
				totalRechargedAmount = totalRechargedAmount - Integer.valueOf(rechargeValueSelectedText);
				showToast("Message Not sent");
			} else {
				// Tag All Field Empty
				etPlayerName.setText("");
				etRechargeNumber.setText("");
				etReplyTo.setText("");

				showToast("Recharge Request Sent");
				// The success dialog finishes the activity when OK is pressed, so after a success
				// the screen closes instead of taking another request.
				requestSentAlert();
			}
		}

	}// AsyncTask

	/**
	 * Non-cancelable dialog with R.drawable.icon as its icon; its only button closes the activity.
	 */
	private void requestSentAlert() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle("Successful")
				.setCancelable(false)
				.setMessage(
						"Your Recharge Request Successfully Sent.\n\n"
								+ "Please check Inbox/Spam Mails of your Email for Recipt")
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					} // End onClick()
				} // End DialogInterface
				) // End Dialog Listener
				.show();
	}

	/**
	 * Escapes HTML special characters with TextUtils.htmlEncode, so typed characters such as < and
	 * & appear as text in the mail. Null is returned as null, and concatenation then prints it as
	 * "null".
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * Builds the owner's HTML report into textToDeveloper from fields set by onCreate and the
	 * click handler. It runs before the task changes any counter, so the derived cells add or
	 * subtract the pending amount themselves. Example: balance 100 and amount 20 give Balance Left
	 * 80.00, and a recharged total of 50 shows as 70.
	 */
	private String textToAppOwner() {
		
		textToDeveloper = "<table border='1' cellpadding='5' style='border:1px solid black; text-align:center;' >"
				+ "<tr><th>Date</th><th>Refrence Number:</th><th>Player Name:</th><th>Email Address: </th><th>Number: </th><th>Amount to Recharge: Rs </th><th>Service Provider: </th><th>Circle: </th><th>Total Balance Was: Rs </th><th>Balance Left: Rs </th><th>This Game Turns</th><th>Total Games Played</th><th>Total Amount Recharged</th>"
				+"<th>App Version</th>" 
				+ "</tr><tr><td>" + date + "</td><td>" + finalRefNumber
				+ "</td> <td>" + htmlText(PlayerName) + "</td> <td>" + htmlText(ReplyTo)
				+ "</td> <td>" + htmlText(RechargeNumber) + "</td> <td>"
				+ rechargeValueSelectedText + "</td> <td>" + operatorSelectedText
				+ "</td> <td>" + circleSelectedText + "</td> <td>" + String.format("%.2f", totalBalance)
				+ "</td> <td>" + String.format("%.2f", (totalBalance - Float.valueOf(rechargeValueSelectedText)))
				+ "</td> <td>" + presentGameTurns + "</td> <td>" + totalGamesTurns
				+ "</td> <td>" + ((totalRechargedAmount) + Integer.valueOf(rechargeValueSelectedText))
				+"</td> <td>" + packageInfo.versionName + "</td> </tr> " 
				+ "</table><br/><br/>"
				
				+ "<table border='1' cellpadding='5' style='border:1px solid black; text-align:center;' >"
				+ "<tr>"
				+ "<th>Shared on Facebook:</th>"
				+ "<th>Shared on Twitter:</th>"
				+ "</tr><tr><td>"
				+ facebbookShare
				+ "</td> <td>"
				+ twitterShare
				+"</td> </tr>"
				+ "</table><br/><br/>"
				
				+ "<table border='1' cellpadding='5' style='border:1px solid black; text-align:center;' >"
				+ "<tr>"
				+ "<th>This Game Turns </th>"
				+ "<td>"+presentGameTurns+"</td> </tr> <tr>"
				+ "<th>Matched Wining Numbers Only</th>"
				+ "<td>"+MatchedNumberList+"</td> </tr> <tr>"
				+ "<th>All Winning Numbers</th>"
				+ "<td>"+WinningNumberList+"</td> </tr> <tr>"
				+ "<th>All Winning Prize List</th>"
				+ "<td>"+WinningPrizeList+"</td> </tr> " 
				+ "</table>";
		
		return textToDeveloper;
	}

	/**
	 * Builds the player's HTML receipt into textToPlayer. Only the typed number and address pass
	 * through htmlText; the operator, amount, reference and app name are inserted as they are.
	 */
	private String textToSender() {
		
		textToPlayer = "<div style='width:649px;margin:0 auto;border:#ececec solid 1px'>"
		+"<div class='adM'></div>"
		+"<div style='padding:22px 34px 15px 34px'><div class='adM'></div>"+
		"<div style='font-size:23px; font-weight:bolder; text-transform:uppercase;'>Recharge Request Successfully Received</div>"+
		"<table style='width:100%;  margin-top:40px;' border='0' cellspacing='0' cellpadding='0'>"+
		"<tbody>"+	
		"<tr><td width='50%'><div style='float:left'>"+
		
		"<img width='100' height='100' title='Play And Recharge' src='https://images.example/recharge-logo.png' alt='Play And Recharge'>"+		
		
		"</div></td>"+
		"<td width='50%'><div style='text-align:right; float:right;color:#333333;font:normal 14px Arial,Helvetica,sans-serif;'>"+
		"<div style='margin-top:10px'>Refrence no: <b>"+finalRefNumber+"</b></div>"+
		"<div style='padding-top:30px;'>Mobile No: <b>"+htmlText(RechargeNumber)+"</b><br><"+
		"u style='color:#0088cc;text-decoration:none'>"+htmlText(ReplyTo)+"</u></div></div></td></tr></tbody></table>"+
		"<div style='clear:both'>&nbsp;</div>"+
		"</div>"+
		
		"<div style='width:584px;border-bottom:0;margin:0 auto;padding:27px 0;border:#e8e7e7 solid 1px'>"+
		"<div style='border-bottom:#717171 dotted 1px;font:normal 14px Arial,Helvetica,sans-serif;color:#666666;padding:"+
		"0px 33px 10px'><table style='width:100%' border='0' cellspacing='0' cellpadding='2'><tbody><tr>"+
		"<td width='450px'>Recharge Request for <b>"+operatorSelectedText+"</b> Mobile <span style='color:#333333;font-weight:600'><b>"+htmlText(RechargeNumber)+"</b></span> for</td>"+
		"<td>Rs. "+rechargeValueSelectedText+"</td></tr></tbody></table></div>"+
		
		"<div style='border-bottom:#717171 dotted 1px;font:normal 14px Arial,Helvetica,sans-serif;color:#666666;padding:"+
		"10px 33px 10px'><table style='width:100%' border='0' cellspacing='0' cellpadding='2'>"+
		"<tbody><tr><td width='450px'>Total</td><td>Rs. "+rechargeValueSelectedText+"</td>"+
		"</tr></tbody></table></div>"+
		
		"<div style='border-bottom:#717171 dotted 1px;font:normal 14px Arial,Helvetica,sans-serif;color:#333333;padding:"+
		"17px 33px 17px'><table style='width:100%; text' border='0' cellspacing='0' cellpadding='2'><tbody><tr>"+
		"<td width='450px'>Recharge Request Status</td><td style='color:#FF0000'><b>Pending*</b></td>"+
		"</tr></tbody></table></div>"+
		
		"<div style='font:normal 12px Arial,Helvetica,sans-serif;color:#666666;padding:20px 33px 0px'><table style='width:100%' border='0' cellspacing='0' cellpadding='2'>"+
		"<tbody><tr><td style='text-align:center; text-transform:uppercase; font-size:18px'>Keep Playing and Winning</td>"+
		"</tr></tbody></table></div>"+
		"</div>"+
		
		"<div style='margin:0 auto;width:594px'>"+
		"<img title='' src='https://cdn2.paytm.com/images/email/receiptedge.png' alt=''></div>"+
		
		"<div style='width:350px;margin:20px auto 0;text-align:center'>"+
		
		"<a href='https://social.example/pages/recharge-app' target='_blank'>"+
		"<img width='31' height='31' style='margin-right:10px' title='Facebook' src='https://fbstatic-a.akamaihd.net/rsrc.php/yl/r/H3nktOa7ZMg.ico' alt='Facebook'>"+
		"</a>"+
		
		"<a href='https://profiles.example/recharge-app' target='_blank'>"+
		"<img width='29' height='28' style='margin-right:10px' title='Google Plus' src='https://ssl.gstatic.com/s2/oz/images/faviconr3.ico' alt='Google Plus'>"+
		"</a>"+
		
		"<a href='#' target='_blank'>"+
		"<img  width='31' height='31' style='margin-right:10px' title='Twitter' src='https://abs.twimg.com/favicons/favicon.ico' alt='Twitter'>"+
		"</a>"+
		
		"<a href='https://store.example/apps/details?id=com.example.recharge' target='_blank'>"+
		"<img  width='31' height='34' style='margin-right:10px' title='Google play' src='https://cdn2.paytm.com/images/email/android.png' alt='Google play'>"+
		"</a>"+
		
		
		"<a href='http://www.addc"+
		"om/bookmark.php?source=tbx32nj-1.0&amp;=300&amp;pubid=YOUR_ADDTHIS_PUBID&amp;"+
		"url=https%3A%2F%2Fstore.example%2Fapps%2Fdetails%3Fid%3Dcom.exa"+
		"mple.recharge "+
				"' target='_blank'>"+
		"<img height='31' src='http://cache.addthiscdn.com/icons/v1/thumbs/32x32/more.png' border='0' alt='More...' />"+
		"</a>"+
		
		"<p style='font:400 12px Arial,Helvetica,sans-serif;color:#666666'>"+
		"Visit <a style='color:#0088cc;text-decoration:none' href='https://store.example/ap"+
		"ps/details?id=com.example.recharge' target='_blank'>"+ApplicationName+"</a>"+
		" to download on your mobile<br />Thank you for using "+ApplicationName+" App</p>"+
		
		"<div class='yj6qo'></div>"+
		"<div class='adL'></div>" +
		"</div>"+
		
		"<table style=' font-size:12px; border-top:#ececec solid 1px; width:100%' border='0' cellspacing='0' cellpadding='2'>"+
		"<tbody>"+
		"<tr><td width='50%' style='text-align:left;'>Quote Refrence Number: "+finalRefNumber+"<br/>for any future conversation<br />Do not reply to this email within next 72 hours</td>"+
		"<td width='50%' style='text-align:right;'><b style='color:#FF0000'>* Processing time can be upto 72 hours</b><br />Outdated application request will be rejected<br />We hold the right to aceept or reject recharge request without any notice</td></tr>"+
		"</tbody>"+
				"</table>"+
		"<div class='adL'></div>"+
		"</div>";
		return textToPlayer;
	}

	/**
	 * Shows the blocking no-connection dialog when no active network is connected. Its Retry
	 * button calls this method again, so the check repeats until a network is up or the user
	 * chooses Exit.
	 */
	@SuppressLint("ResourceAsColor")
	private void onStartNetCheck() {

		if (!InternetIsAvailable()) {
			InternetNotContectedAlert();
		}
	}

	/**
	 * Non-cancelable dialog with two buttons: Retry re-runs onStartNetCheck and may open a fresh
	 * dialog, and Exit finishes the activity.
	 */
	public void InternetNotContectedAlert() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Internet Required!");
		builder.setMessage("No Internet Connection Detected!\nTurn on Internet and Try again");
		builder.setCancelable(false);
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						onStartNetCheck();	
					}
				});
		
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {				
				finish();
					}
				});
		builder.show();
	}

	/**
	 * Returns true only when ConnectivityManager reports an active network that is connected; a
	 * null active network gives false.
	 */
	private boolean InternetIsAvailable() {
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}


	// Marks FB/TW shares that were counted once as already used
	public void FreeMoneyDoubleChecker(){
		
		// Only state 1 moves to 2. A 0 stays 0 and 2 or more stay as they are, so after a
		// successful send a shared counter reports A on later requests.
		if(facebookShared == 1){facebookShared = 2;}
		if(twitterShared ==1){twitterShared =2;}
		
	}
	
	/**
	 * Reads every stored counter into fields before wiring the views, since the click handler and
	 * the message builders depend on them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why the title is
		// removed first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.mail_layout);

		ApplicationName = getString(R.string.app_name);
		try {
			// On NameNotFoundException, packageInfo stays null and only a log entry is written.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			Log.e("MailClass", "No package info", e);
		}
		// Plain SMTP to the host of the sender address, on the default port
		Properties mailProperties = new Properties();
		mailProperties.put("mail.smtp.host", "mailer.example");
		// Session.getInstance creates a new session from these properties, and both messages in
		// the task share it.
		session = Session.getInstance(mailProperties);
		recpient = "recharge@mailer.example";

		// AdMob
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The ad is shown over the form as soon as it finishes loading.
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		// Start NetCheck
		onStartNetCheck();

		// Game counters live in the private mySharedPref file, while the balance is read from the
		// default preferences below.
		SharedPreferences settings = getSharedPreferences("mySharedPref",MODE_PRIVATE);

		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Data Exchanger
		totalBalance = pref.getFloat("balance", 0);
		presentGameTurns = settings.getInt("presentGameTurnsKey", 0);
		
		MatchedNumberList= settings.getString("GameMatchedNumberList", "");
		WinningPrizeList= settings.getString("GameWinningPrizeList", "");
		WinningNumberList= settings.getString("GameWinningNumberList", "");
		
		totalGamesTurns = settings.getInt("TotalGameTurns", 0);
		// A default of 1 makes the first request quote reference 1.
		temRefNumber = settings.getInt("temRefNumberKey", 1);
		totalRechargedAmount = settings.getInt("TotalRechargedAmount", 0);
		
		
		facebookShared = settings.getInt("fbKEY", 0);
		twitterShared = settings.getInt("tweetKEY", 0);
		
		
		
		
		// Adds the current game's turns into the total once each time the activity is created. The
		// sum is stored only on a successful send, together with presentGameTurns reset to 0.
		// Example: a total of 30 and a present count of 5 give 35.
		totalGamesTurns = totalGamesTurns + presentGameTurns;

		// Edit Text
		etRechargeNumber = (EditText) findViewById(R.id.etRechargeNumber);
		etReplyTo = (EditText) findViewById(R.id.etReplyTo);
		etReplyToVerify = (EditText) findViewById(R.id.etReplyToVerify);
		etPlayerName = (EditText) findViewById(R.id.etPlayerName);

		// CheckBox
		cbGameUpdate = (CheckBox) findViewById(R.id.cbGameUpdate);
		cbAgreeRules = (CheckBox) findViewById(R.id.cbAgreeRules);

		// Value Spinner
		rechargeSpinner = (Spinner) findViewById(R.id.rechargeSpinner);
		ArrayAdapter<CharSequence> rechargeAdapter = ArrayAdapter.createFromResource(
				this, R.array.rechargeValueArray, R.drawable.spinner_center_item);
		rechargeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		rechargeSpinner.setAdapter(rechargeAdapter);
		rechargeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The resource array is reloaded on each selection and indexed by the selected
				// position, which lines up with the adapter because both come from
				// R.array.rechargeValueArray.
				int i = parent.getSelectedItemPosition();
				rechargeValueArray = getResources().getStringArray(
						R.array.rechargeValueArray);
				rechargeValueSelectedText = rechargeValueArray[i];
				// The placeholder becomes "0", which the click validation rejects and which still
				// parses as a number everywhere else.
				if (rechargeValueSelectedText.equals("Select Recharge Amount")) {
					rechargeValueSelectedText = "0";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Circle Spinner
		circleSpinner = (Spinner) findViewById(R.id.circleSpinner);

		ArrayAdapter<CharSequence> circleAdapter = ArrayAdapter
				.createFromResource(this, R.array.circleArray,
						R.drawable.spinner_center_item);
		circleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		circleSpinner.setAdapter(circleAdapter);
		circleSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				int i = parent.getSelectedItemPosition();
				circleArray = getResources().getStringArray(R.array.circleArray);
				// Keeps the raw text, placeholder included; validation compares it with "Select
				// Circle".
				circleSelectedText = circleArray[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Operator Spinner
		operatorSpinner = (Spinner) findViewById(R.id.operatorSpinner);
		ArrayAdapter<CharSequence> operatorAdapter = ArrayAdapter.createFromResource(
				this, R.array.operatorArray, R.drawable.spinner_center_item);
		operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		operatorSpinner.setAdapter(operatorAdapter);
		
		operatorSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				int i = parent.getSelectedItemPosition();
				operatorArray = getResources().getStringArray(R.array.operatorArray);
				// Keeps the raw text, placeholder included; validation compares it with "Select
				// Service Provider".
				operatorSelectedText = operatorArray[i];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btProceed = (Button) findViewById(R.id.btProceed);

		btProceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// flagValidate is a field, so it is reset on every click. Each check below can
				// only set it, never clear it.
				flagValidate = false;

				PlayerName = etPlayerName.getText().toString();
				RechargeNumber = etRechargeNumber.getText().toString();
				ReplyTo = etReplyTo.getText().toString();
				ReplyToVerify = etReplyToVerify.getText().toString();

				// The recharge number needs at least ten characters: 9876543210 passes, and
				// 987654321 sets the flag.
				if (PlayerName.length() == 0 || ReplyTo.length() == 0
						|| ReplyToVerify.length() == 0
						|| RechargeNumber.length() == 0
						|| RechargeNumber.length() < 10) {
					flagValidate = true;
				}

				// These compare against the values the spinner listeners store, so renaming a
				// placeholder in resources has to be matched here.
				if (rechargeValueSelectedText.equals("0")
						|| operatorSelectedText.equals("Select Service Provider")
						|| circleSelectedText.equals("Select Circle")) {
					flagValidate = true;
				}

				if (!cbGameUpdate.isChecked() || !cbAgreeRules.isChecked()) {
					flagValidate = true;
				}

				// The address must be letters, digits, dots, underscores or hyphens, then @, then
				// a domain with at least one dot-separated label, so a host with no dot fails. The
				// length guard leaves empty input to the first check.
				if (!ReplyTo.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")
						&& ReplyTo.length() > 0) {
					flagValidate = true;
				}

				if (!ReplyTo.equals(ReplyToVerify)) {
					flagValidate = true;
				}

				// The balance must exceed the amount strictly: with a balance of 20, a request for
				// 20 is refused and one for 10 is accepted.
				if (totalBalance <= Float.valueOf(rechargeValueSelectedText)) {
					flagValidate = true;
				}

				if (flagValidate) {
					Toast.makeText(getApplicationContext(),"Please fill up form completely.",Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),"Your request has been accepted.\n Recharge will be done within 24 hour.",Toast.LENGTH_LONG).show();
					FreeMoneyChecker();
					// The pattern gives day-month-year and 24-hour time in the default locale.
					date = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
					// Captured before the task increments temRefNumber, so both mails quote this
					// value.
					finalRefNumber = String.valueOf(temRefNumber);
					// Both builders store their output in fields the task reads, so they must run
					// after the date and reference are set and before execute.
					textToAppOwner();
					textToSender();
					// A new task instance is created each time, since an AsyncTask can be executed
					// only once.
					new RetreiveFeedTask().execute();
				}

			}
		});// ON Click retreiews
		

	}// ONCreate

	// Validation

	boolean flagValidate = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onPause() {
		// Dismisses the progress dialog when the screen goes to the background. The send itself
		// keeps running, and onPostExecute dismisses the dialog again.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		super.onPause();
	}

	protected void showToast(String message) {
		// Short toast on this activity's context, used for the send outcome.
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

}// END
