package com.cyberen.howtoinvest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.custom.NotificationList_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;

/**
 * Binds rows straight from the shared static list ConstantValue_ISA.notificationLists.
 */
public class NotificationAdapter_ISA extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    public NotificationAdapter_ISA(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return ConstantValue_ISA.notificationLists.size();
    }

    public Object getItem(int position) {
        return ConstantValue_ISA.notificationLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.isa_custom_notification, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NotificationList_ISA items = ConstantValue_ISA.notificationLists.get(position);

        viewHolder.msg_noti.setText(""+items.getMsg());
        viewHolder.date_noti.setText(""+items.getDate());
        return convertView;
    }

    private class ViewHolder {
        TextView msg_noti,date_noti;

        public ViewHolder(View view) {
            msg_noti = view.findViewById(R.id.msg_noti);
            date_noti = view.findViewById(R.id.date_noti);
        }
    }

}
