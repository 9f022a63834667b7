/*
 * Feeds a list of BusinessDo items to a spinner or list, showing each item's BTName in a
 * listitem_spinner row. Rows are recycled through a ViewHolder kept in the view's tag, and an
 * item's id is its position.
 */
package com.obdarix.salesapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdarix.salesapp.R;
import com.obdarix.salesapp.objects.BusinessDo;

import java.util.ArrayList;

public class CustomSpinnerAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<BusinessDo> arrBusinessTypes;

    public CustomSpinnerAdapter2(Context context, ArrayList<BusinessDo> arrBusinessTypes) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrBusinessTypes = arrBusinessTypes;
    }

    @Override
    public int getCount() {
        return arrBusinessTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return arrBusinessTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated without attaching it, because the AdapterView adds it itself;
        // recycled rows carry their holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_spinner, parent, false);
            holder = new ViewHolder();

            holder.businessTypeName = (TextView) convertView.findViewById(R.id.tv_brandname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // BaseAdapter's getDropDownView calls getView, so spinner drop-down rows show this
            // same name; if setting the text fails, the trace is printed and the row is returned
            // unchanged.
            holder.businessTypeName.setText(arrBusinessTypes.get(position).BTName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Reassigned on every getView call and used only within it.
     */
    private ViewHolder holder;

    public static class ViewHolder {
        TextView businessTypeName;
    }
}
