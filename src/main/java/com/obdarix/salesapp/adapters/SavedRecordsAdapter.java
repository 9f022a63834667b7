/*
 * Shows saved SalesDo records, one row per sale with its BusinessName and Date as stored,
 * recycling rows through a ViewHolder kept in the view's tag. getCount returns 0 instead of
 * failing when the list is null. convertdate turns a "dd/MM/yyyy" string into "dd MMM yyyy" form
 * and returns an empty string when the input cannot be parsed.
 */
package com.obdarix.salesapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdarix.salesapp.R;
import com.obdarix.salesapp.objects.SalesDo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SavedRecordsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SalesDo> arrSales;
    private LayoutInflater inflater;

    public SavedRecordsAdapter(Context context, ArrayList<SalesDo> arrSales) {
        this.context = context;
        this.arrSales = arrSales;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null arrSales makes size() throw, which the catch turns into an empty list.
        try {
            return arrSales.size();

        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return arrSales.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The row is inflated unattached; the ListView adds it to the parent itself.
            convertView = inflater.inflate(R.layout.listitem_savedcards, parent, false);
            holder = new ViewHolder();

            holder.tvBusinessName = (TextView) convertView.findViewById(R.id.tvBusinessName);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            holder.tvBusinessName.setText(arrSales.get(position).BusinessName);
            // The date is shown exactly as stored, without passing through convertdate.
            holder.tvDate.setText(arrSales.get(position).Date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private String convertdate(String strdate) {
        String date = "";
        SimpleDateFormat sdf;
        Date paresdate;
        try {
            // Parsing uses Locale.ENGLISH, so digits and separators are read the same on every
            // device.
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            paresdate = sdf.parse(strdate);

            // Formatting uses the device's default locale, so the abbreviated month name follows
            // the device language.
            sdf = new SimpleDateFormat("dd MMM yyyy");
            date = sdf.format(paresdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still "" when parsing failed.
        return date;

    }

    private ViewHolder holder;

    public static class ViewHolder {
        TextView tvBusinessName;
        TextView tvDate;
    }
}
