/*
 * Binds the shared static payment history list in ConstantValue_ISA to list rows, one row per
 * entry, each showing mobile, amount, date and a status icon. Rows are recycled through a
 * ViewHolder kept in each view's tag, so child views are looked up by id once per inflated row.
 * The adapter keeps no copy of the list: getCount, getItem and getView all read the static list at
 * call time, so its size and contents must stay in step between those calls.
 */
package com.cyberen.howtoinvest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.custom.HistoryList_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;

public class PaytmHistoryAdapter_ISA extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    public PaytmHistoryAdapter_ISA(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return ConstantValue_ISA.paytmHistoryLists.size();
    }

    public Object getItem(int position) {
        return ConstantValue_ISA.paytmHistoryLists.get(position);
    }

    public long getItemId(int position) {
        // The id is just the row index, so it is not stable if entries are inserted or reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // list while leaving the list to attach it.
            convertView = mInflater.inflate(R.layout.isa_custom_paymenthistory, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HistoryList_ISA items = ConstantValue_ISA.paytmHistoryLists.get(position);

        // Concatenating with "" turns any value into text, so a numeric amount or a null field
        // shows as its string form, such as "null".
        viewHolder.mbl_his.setText(""+items.getMobile());
        viewHolder.blnc_his.setText(""+items.getAmount());
        viewHolder.date_his.setText(""+items.getDate());

        // Status code selects the indicator icon: N = yellow, P = red, S = green
        if (items.getStatus().equals("N")) {
            viewHolder.img_status_his.setImageResource(R.drawable.isa_yellow);
        } else if ((items.getStatus().equals("P"))) {
            viewHolder.img_status_his.setImageResource(R.drawable.isa_red);
        } else if ((items.getStatus().equals("S"))) {
            viewHolder.img_status_his.setImageResource(R.drawable.isa_green);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById on each bind.
     */
    private class ViewHolder {
        LinearLayout linear_his;
        TextView mbl_his,blnc_his,date_his;
        ImageView img_status_his;

        public ViewHolder(View view) {
            linear_his = view.findViewById(R.id.linear_his);

            mbl_his = view.findViewById(R.id.mbl_his);
            blnc_his = view.findViewById(R.id.blnc_his);
            date_his = view.findViewById(R.id.date_his);
            img_status_his = view.findViewById(R.id.img_status_his);
        }
    }

}
