package com.cyberen.howtoinvest.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.fragment.DashboardDetailFragment_ISA;

/**
 * Lists the guide titles (column 0 of each row); a tap opens that row's article.
 */
public class DashboardAdapter_ISA extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private String[][] array;

    public DashboardAdapter_ISA(Context c, String[][] arr) {
        mContext = c;
        this.array = arr;
        mInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return array.length;
    }

    public Object getItem(int position) {
        return array[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.isa_custom_dashboard, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titlename_dash.setText(array[position][0]);

        viewHolder.linear_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                DashboardDetailFragment_ISA fragment = new DashboardDetailFragment_ISA();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView titlename_dash;
        LinearLayout linear_dash;

        public ViewHolder(View view) {
            titlename_dash = view.findViewById(R.id.titlename_dash);
            linear_dash = view.findViewById(R.id.linear_dash);
        }
    }

}
