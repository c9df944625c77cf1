/*
 * Turns a list of TapToStartActivity.AdData records into list rows, each showing an icon loaded by
 * Picasso, the app name and its point text. A row is inflated from listitem_add only when no
 * recycled view is offered. The AppViewHolder stored as the view's tag keeps the looked-up child
 * views, so later calls to getView only rebind data. The adapter keeps the list it is given rather
 * than copying it.
 */
package com.fenronex.play.recharge;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.ListIterator;

public class HelpPageListAdapter extends BaseAdapter{
	
	ImageView img_thumbnail,img_resubmit,img_share;
	AlertDialog.Builder alertDialog;
	TextView txt_name,txt_product;
	RelativeLayout rawlayout;
	
	public static final int REQUEST_PASSPORT_PURCHASE = 2012;
	ArrayList<TapToStartActivity.AdData> data = new ArrayList<TapToStartActivity.AdData>();
	private static Context context;
	LayoutInflater mInflater;

	public HelpPageListAdapter(Context c, int textViewResourceId,ArrayList<TapToStartActivity.AdData> adlist) {
		
		this.data =adlist;
		this.context = c;
		// The inflater is made once from the context and reused for every new row.
		mInflater = LayoutInflater.from(context);
	}
	
   
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ListIterator <TapToStartActivity.AdData> getItem(int index) {
		return data.listIterator(index);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		AppViewHolder holder;
		
		
		// A null convertView means no recycled row is offered; views are found once here and
		// cached through the tag.
		if(convertView == null){
			convertView =mInflater.inflate(R.layout.listitem_add, null);
			holder = new AppViewHolder();
			
			holder.appIcon = (ImageView)convertView.findViewById(R.id.appicon);
			holder.appName = (TextView)convertView.findViewById(R.id.appname);
			holder.earnDescription = (TextView)convertView.findViewById(R.id.earndescription);
			
			convertView.setTag(holder);
		}else{
			holder = (AppViewHolder)convertView.getTag();
		}
		
        TapToStartActivity.AdData localAdData = this.data.get(position);
        
        
       
		// Picasso loads asynchronously, and a new request into the same ImageView replaces that
		// view's earlier pending load, so recycled rows don't show stale icons.
		Picasso.with(context).load(localAdData.getApp_icon()).into(holder.appIcon);
		holder.appName.setText(localAdData.getApp_name());
		holder.earnDescription.setText(localAdData.getApp_point());
		 	 
		// Sizes are in sp and are set on every bind, overriding the sizes from the layout.
		holder.appName.setTextSize(12);
		holder.earnDescription.setTextSize(18);
		return convertView;
	}

	

	
/**
 * Holds a row's child views; getView fills only appIcon, appName and earnDescription.
 */
public class AppViewHolder {
		
		TextView appName;
		TextView appDescription;
		TextView earnDescription;
		ImageView appIcon;
		ImageView appRating;
	
	}
}
