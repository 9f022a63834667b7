/*
 * Backs the side menu list. Each row shows a SlideMenuItem's icon from getImageRes and its name
 * from getName, and rows are recycled through a ViewHolder. refresh swaps in a new list and tells
 * the list view to redraw. getCount returns 0 when the list is null.
 */
package com.obdarix.salesapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.salesapp.R;
import com.obdarix.salesapp.objects.SlideMenuItem;
import com.obdarix.salesapp.utilities.LogUtils;

import java.util.ArrayList;

public class SideMenuAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	private ArrayList<SlideMenuItem> list_items;

	public SideMenuAdapter(Context context,
			ArrayList<SlideMenuItem> list_items) {
		this.list_items = list_items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		try {
			// A null list makes size() throw, which the catch turns into zero rows.
			return list_items.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return list_items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_sidemenu, parent,
					false);
			holder = new ViewHolder();
			
			holder.itemname = (TextView) convertView
					   .findViewById(R.id.menu_item_name);
			
			holder.imageView=(ImageView)convertView.findViewById(R.id.menu_item_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any error while filling the row is ignored, and the row is returned as it was.
		try {
			holder.imageView.setImageResource(list_items.get(position).getImageRes());
			holder.itemname.setText(list_items.get(position).getName());

		} catch (Exception e) {

		}

		return convertView;
	}
	
	/**
	 * The passed list itself is stored, so later changes to it appear on the next redraw.
	 */
	public void refresh(ArrayList<SlideMenuItem> list_items)
	{
		this.list_items=list_items;
		// notifyDataSetChanged makes the list view call getCount and getView again for the new
		// items.
		notifyDataSetChanged();
		// Writes a log line each time the menu is refreshed.
		LogUtils.errorLog("SideMenuAdapter", "Refresh Called");
	}

	private ViewHolder holder;

	public static class ViewHolder {
		TextView itemname;
		ImageView imageView;
	}
}
