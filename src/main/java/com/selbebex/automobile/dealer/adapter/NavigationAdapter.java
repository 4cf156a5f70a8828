/*
 * Feeds the navigation drawer's list. The row count comes from the nav_drawer_items array, and
 * each row shows the title at its position and the icon at the same index of
 * navDrawerImageDrawable. Both arrays therefore have to be kept in the same order.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;

/**
 * This class is used to set data in Navigation Drawer List.
 */
public class NavigationAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Icon resource IDs read by index in getView; -1 is the value getResourceId returns when an
	 * entry holds no resource.
	 */
	private TypedArray typedArray;
	private TypedArray navItemArray;
	ViewHolder mViewHolder;
	OnNavigationRecyclerClickListener mCallbak;

	public NavigationAdapter(Activity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		typedArray = activity.getResources().obtainTypedArray(R.array.navDrawerImageDrawable);
		navItemArray = activity.getResources().obtainTypedArray(R.array.nav_drawer_items);
	}

	@Override
	public int getCount() {
		return navItemArray.length();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// A row is inflated and tagged with a new holder only when no recycled view is offered;
		// otherwise the holder comes back from the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_row, null);
			mViewHolder = new ViewHolder();
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.rowText);
		mViewHolder.tvTitle.setText(navItemArray.getString(pos));
		mViewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.rowIcon);
		mViewHolder.ivIcon.setImageResource(typedArray.getResourceId(pos, -1));
		mViewHolder.rowLL = (LinearLayout) convertView.findViewById(R.id.navigation_rowLL);
		return convertView;
	}

	private class ViewHolder {
		TextView tvTitle;
		ImageView ivIcon;
		LinearLayout rowLL;
	}

	public interface OnNavigationRecyclerClickListener {
		void onNavigationItemsClicked();
	}
}
