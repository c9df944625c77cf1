/*
 * Fetches a list of app offers from a server and shows them in a full-screen list, opening a
 * detail screen when one of the first seven rows is tapped. fetchOffers checks connectivity with
 * isOnline and, if connected, starts AdDataExitFetch, whose background thread runs getAdDataExit
 * to POST the package name and parse the JSON reply into arrAdData. The background thread then
 * sends message 0 on success or 99 on failure to data_handler. data_handler runs on the main
 * thread and either calls showAd or shows the alert from dialog_message. arrAdData is written by
 * the background thread and read on the main thread only after message 0 arrives.
 */
package com.fenronex.play.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenronex.play.recharge.TapToStartActivity.AdData;

@SuppressLint("NewApi")
public class Main_Activity extends Activity {
	/**
	 * Assigned only in showAd, so it stays null until a fetch delivers at least one record.
	 */
	ListView listView;
	/**
	 * Set in onCreate before the fetch starts; getAdDataExit reads it on the background thread to
	 * get the package name.
	 */
	private Context mContext;
	
	/**
	 * Filled by getAdDataExit and also published as AdData.arrAdDataExit; this class only appends
	 * to it and never clears it.
	 */
	ArrayList<AdData> arrAdData = new ArrayList<AdData>();
	/**
	 * Raw body of the server reply, which getAdDataExit parses right after reading it.
	 */
	String responseText;
	/**
	 * Endpoint for the offer list; getAdDataExit returns without a request when this is empty.
	 */
	String fixlink = "http://apps.example/SuperAppsForAndroid/PlayForRecharge/playforrecharge1.php";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		mContext = this;
		// Starts the fetch. It must run after the layout is set, because showAd looks up
		// R.id.listView in it.
		fetchOffers();
		
	}
	
	
	/**
	 * Runs on the AsyncTask's background thread. It POSTs the app's package name as a form field,
	 * reads the whole reply into responseText and appends one AdData per element of the reply's
	 * "data" array to arrAdData. A failed request is rethrown as RuntimeException so
	 * doInBackground can report it. JSON and encoding errors are swallowed here, and any records
	 * added before the error are kept.
	 */
	private void getAdDataExit() {
		String strLink = fixlink;
		if (strLink.equals("")) {
			return;
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Relaxes StrictMode for the calling thread only, here the background thread, so the
		// network call there is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost httpPost = new HttpPost(strLink);
	
		try {

			// Only one pair is sent, the package name under "packagename"; the 7 is just the
			// list's initial capacity.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext
					.getPackageName()));

			UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(
					nameValuePairs);

			httpPost.setEntity(encodedFormEntity);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);

				HttpEntity httpEntity = httpResponse.getEntity();
				responseText = EntityUtils.toString(httpEntity);
			} catch (Exception e) {
				// A failed request ends the fetch; doInBackground reports it with message 99.
				throw new RuntimeException(e);
			}

			// The reply must be a JSON object with an array under "data"; anything else throws
			// JSONException, caught below, and no records are added. A reply of {"data":[]} adds
			// nothing, so data_handler later skips showAd.
			JSONObject jsonObjMain = new JSONObject(responseText);
			JSONArray arrayAds = jsonObjMain.getJSONArray("data");
			for (int i = 0; i < arrayAds.length(); ++i) {
				// Each record needs all eight string keys; getString throws on the first missing
				// one, which ends the loop. For example, if record 2 lacks "step3", only records 0
				// and 1 remain in arrAdData.
				JSONObject rec = arrayAds.getJSONObject(i);
				String app_name = rec.getString("app_name");
				String app_desc = rec.getString("app_desc");
				String package_name = rec.getString("package_name");
				String app_icon = rec.getString("app_icon");
				String app_point = rec.getString("point");
				String stepone = rec.getString("step1");
				String steptwo = rec.getString("step2");
				String stepthree = rec.getString("step3");

				AdData objAdData = new AdData();
				objAdData.setApp_name(app_name);
				objAdData.setApp_desc(app_desc);
				objAdData.setPackage_name(package_name);
				objAdData.setApp_icon(app_icon);
				objAdData.setApp_point(app_point);
				objAdData.setApp_stepone(stepone);
				objAdData.setApp_steptwo(steptwo);
				objAdData.setApp_stepthree(stepthree);

				arrAdData.add(objAdData);
				// Stores a reference to this same list as the static, so both names see every
				// later addition.
				AdData.setArrAdDataExit(arrAdData);
				
			}
		}

		catch (JSONException e1) {
		}

		catch (IOException e) {
		}

		finally {
			// Runs on every path, including the rethrown RuntimeException, so connections are
			// released before doInBackground handles the failure.
			httpClient.getConnectionManager().shutdown();
		}

	}
	
	/**
	 * The connectivity check runs on the main thread; when offline no request is made and only the
	 * alert appears.
	 */
	private void fetchOffers() {
		if (isOnline()) {
			AdDataExitFetch obj = new AdDataExitFetch();
			obj.execute();
		} else {
			String mess = "Please Check Internet Connection!!!!";
			dialog_message(mess);
		}

	}
	/**
	 * Touches views, so it must run on the main thread, which data_handler provides. It binds the
	 * records to HelpPageListAdapter with the listitem_add row layout and installs a click
	 * listener that reads the tapped record back from the same list.
	 */
	private void showAd(final ArrayList<AdData> arrAdDataExit) {
		
					
				listView = ((ListView) this.findViewById(R.id.listView));
				
				HelpPageListAdapter adapter = new HelpPageListAdapter(this,
						R.layout.listitem_add, arrAdDataExit);
				listView.setAdapter(adapter);
			
					// Each of the first seven positions opens its own detail activity
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	            public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
	    	                // Positions map to FullActivity, then FullActivity1 through
	    	                // FullActivity6 in order; a tap at position 7 or later matches no
	    	                // branch and does nothing. The icon value is never passed on.
	    	                if (position == 0){
	    	                
	    	                	final AdData getdata = arrAdDataExit.get(0);
	    	                	String appname = getdata.getApp_name();
	        					String packgename = getdata.getPackage_name();
	    	                	String appdescription=getdata.getApp_desc();
	    	                	String apppoint=getdata.getApp_point();
	    	                	String appstep_one=getdata.getApp_stepone();
	    	                	String appstep_two=getdata.getApp_steptwo();
	    	                	String appstep_three=getdata.getApp_stepthree();	    	                	
	    	                	
		        					Intent intent = new Intent(Main_Activity.this,
		        							FullActivity.class);
		        					// Receiving activities must read these exact keys, including
		        					// the spelling "Pakagename".
		        					intent.putExtra("Appname",appname);
		        					intent.putExtra("Pakagename",packgename);
		        					intent.putExtra("Description",appdescription);
		        					intent.putExtra("Apppoint",apppoint);
		        					intent.putExtra("Stepone",appstep_one);
		        					intent.putExtra("Steptwo",appstep_two);
		        					intent.putExtra("Stepthree",appstep_three);
		        					startActivity(intent);
		        					
	    	                }
	    	                else if (position == 1){
	    	                	
	    	                	final AdData getdata = arrAdDataExit.get(1);
	    	                	String appname = getdata.getApp_name();
	        					String packgename = getdata.getPackage_name();
	    	                	String appdescription=getdata.getApp_desc();
	    	                	String apppoint=getdata.getApp_point();
	    	                	String appstep_one=getdata.getApp_stepone();
	    	                	String appstep_two=getdata.getApp_steptwo();
	    	                	String appstep_three=getdata.getApp_stepthree();	    	                	
	    	                	
	    	                	
		    	                	Intent intent = new Intent(Main_Activity.this,
		        							FullActivity1.class);
		        					intent.putExtra("Appname",appname);
		        					intent.putExtra("Pakagename",packgename);
		        					intent.putExtra("Description",appdescription);
		        					intent.putExtra("Apppoint",apppoint);
		        					intent.putExtra("Stepone",appstep_one);
		        					intent.putExtra("Steptwo",appstep_two);
		        					intent.putExtra("Stepthree",appstep_three);
		        					startActivity(intent);
		    	                
		            }
		            else if (position == 2){
		            	
	    	                	final AdData getdata = arrAdDataExit.get(2);
	    	                	String appname = getdata.getApp_name();
	        					String packgename = getdata.getPackage_name();
	    	                	String appdescription=getdata.getApp_desc();
	    	                	String apppoint=getdata.getApp_point();
	    	                	String appstep_one=getdata.getApp_stepone();
	    	                	String appstep_two=getdata.getApp_steptwo();
	    	                	String appstep_three=getdata.getApp_stepthree();	    	                	
	    	                	
		    	                	Intent intent = new Intent(Main_Activity.this,
		        							FullActivity2.class);
		        					intent.putExtra("Appname",appname);
		        					intent.putExtra("Pakagename",packgename);
		        					intent.putExtra("Description",appdescription);
		        					intent.putExtra("Apppoint",apppoint);
		        					intent.putExtra("Stepone",appstep_one);
		        					intent.putExtra("Steptwo",appstep_two);
		        					intent.putExtra("Stepthree",appstep_three);
		        					startActivity(intent);
		    	                
	    	            }
		       
	    	                 else if (position == 3){
	    	                	 
	    	                	 final AdData getdata = arrAdDataExit.get(3);
	    	                 	String appname = getdata.getApp_name();
	        					String packgename = getdata.getPackage_name();
	    	                	String appdescription=getdata.getApp_desc();
	    	                	String apppoint=getdata.getApp_point();
	    	                	String appstep_one=getdata.getApp_stepone();
	    	                	String appstep_two=getdata.getApp_steptwo();
	    	                	String appstep_three=getdata.getApp_stepthree();	    	                	
	    	                	
	    	                	   	            	
	    	                	
		    	                	Intent intent = new Intent(Main_Activity.this,
		        							FullActivity3.class);
		        					intent.putExtra("Appname",appname);
		        					intent.putExtra("Pakagename",packgename);
		        					intent.putExtra("Description",appdescription);
		        					intent.putExtra("Apppoint",apppoint);
		        					intent.putExtra("Stepone",appstep_one);
		        					intent.putExtra("Steptwo",appstep_two);
		        					intent.putExtra("Stepthree",appstep_three);
		        					startActivity(intent);
	    	                }
	
	    	                 else if (position == 4){
	    	                	 
	    	                	 final AdData getdata = arrAdDataExit.get(4);
	 	    	                	String appname = getdata.getApp_name();
	 	        					String packgename = getdata.getPackage_name();
	 	    	                	String appdescription=getdata.getApp_desc();
	 	    	                	String apppoint=getdata.getApp_point();
	 	    	                	String appstep_one=getdata.getApp_stepone();
	 	    	                	String appstep_two=getdata.getApp_steptwo();
	 	    	                	String appstep_three=getdata.getApp_stepthree();	    	                	
	 	    	                	
		    	                	Intent intent = new Intent(Main_Activity.this,
		        							FullActivity4.class);
		        					intent.putExtra("Appname",appname);
		        					intent.putExtra("Pakagename",packgename);
		        					intent.putExtra("Description",appdescription);
		        					intent.putExtra("Apppoint",apppoint);
		        					intent.putExtra("Stepone",appstep_one);
		        					intent.putExtra("Steptwo",appstep_two);
		        					intent.putExtra("Stepthree",appstep_three);
		        					startActivity(intent);
	 	    	                	
	    	                }
	    	                 else if (position == 5){
	 	    	                	 
	    	                	 final AdData getdata = arrAdDataExit.get(5);
	 	 	    	                	String appname = getdata.getApp_name();
	 	 	        					String packgename = getdata.getPackage_name();
	 	 	    	                	String appdescription=getdata.getApp_desc();
	 	 	    	                	String apppoint=getdata.getApp_point();
	 	 	    	                	String appstep_one=getdata.getApp_stepone();
	 	 	    	                	String appstep_two=getdata.getApp_steptwo();
	 	 	    	                	String appstep_three=getdata.getApp_stepthree();	    	                	
	 	 	    	                	
		    	                	Intent intent = new Intent(Main_Activity.this,
		        							FullActivity5.class);
		        					intent.putExtra("Appname",appname);
		        					intent.putExtra("Pakagename",packgename);
		        					intent.putExtra("Description",appdescription);
		        					intent.putExtra("Apppoint",apppoint);
		        					intent.putExtra("Stepone",appstep_one);
		        					intent.putExtra("Steptwo",appstep_two);
		        					intent.putExtra("Stepthree",appstep_three);
		        					startActivity(intent);
	 	 	    	                
	    	                }
	    	                 else if (position == 6){
	    	                	
	    	                	final AdData getdata = arrAdDataExit.get(6);
	    	                	String appname = getdata.getApp_name();
	        					String packgename = getdata.getPackage_name();
	    	                	String appdescription=getdata.getApp_desc();
	    	                	String apppoint=getdata.getApp_point();
	    	                	String appstep_one=getdata.getApp_stepone();
	    	                	String appstep_two=getdata.getApp_steptwo();
	    	                	String appstep_three=getdata.getApp_stepthree();	    	                	
	    	                	
		    	                	Intent intent = new Intent(Main_Activity.this,
		        							FullActivity6.class);
		        					intent.putExtra("Appname",appname);
		        					intent.putExtra("Pakagename",packgename);
		        					intent.putExtra("Description",appdescription);
		        					intent.putExtra("Apppoint",apppoint);
		        					intent.putExtra("Stepone",appstep_one);
		        					intent.putExtra("Steptwo",appstep_two);
		        					intent.putExtra("Stepthree",appstep_three);
		        					startActivity(intent);
	    	                	
	    				  }
	    	               }
	    	                
	    	             
	    	        });
}

	/**
	 * Runs getAdDataExit off the main thread and reports the outcome through data_handler;
	 * onPreExecute and onPostExecute only call super.
	 */
	private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getAdDataExit();
				// Reached only when getAdDataExit returns normally; a rethrown request failure
				// skips this and sends 99 instead.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception e) {
				data_handler.sendMessage(data_handler.obtainMessage(99));
			}
			return null;
		}

	}

	/**
	 * Returns true only when an active network exists, is connected or connecting, reports itself
	 * available and is connected; with no active network it returns false. A network that is still
	 * connecting therefore fails the last check.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is constructed on the
	 * main thread, so it binds to the main looper and handleMessage runs there. This is what lets
	 * showAd touch views after a background fetch.
	 */
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 is sent even when parsing failed quietly. The list is shown only if
				// at least one record was parsed.
				if (arrAdData.size() > 0) {
					showAd(arrAdData);
				}
				break;
			
			// A failed fetch gets the same alert as no connection, unless the screen has closed.
			case 99:
				if (!isFinishing()) {
					dialog_message("Please Check Internet Connection!!!!");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Called from fetchOffers when offline and from data_handler on message 99.
	 */
	public void dialog_message(String msg) {

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		// Setting Dialog Title
		alertDialog.setTitle("Alert !");
		alertDialog.setMessage(msg);

		// Not cancelable, so the back key and outside taps do not close it; only the OK button
		// dismisses it.
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		// Showing Alert Message
		alertDialog.show();

	}
}
