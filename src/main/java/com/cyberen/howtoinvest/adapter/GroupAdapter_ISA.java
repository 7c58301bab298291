package com.cyberen.howtoinvest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.custom.GroupList_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;

/**
 * Binds rows straight from the shared static list ConstantValue_ISA.groupLists.
 */
public class GroupAdapter_ISA extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    public GroupAdapter_ISA(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return ConstantValue_ISA.groupLists.size();
    }

    public Object getItem(int position) {
        return ConstantValue_ISA.groupLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.isa_custom_group, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GroupList_ISA items = ConstantValue_ISA.groupLists.get(position);

        viewHolder.uname_grp.setText(""+items.getUname());
        viewHolder.mob_grp.setText(""+items.getMob());
        return convertView;
    }

    private class ViewHolder {
        TextView uname_grp,mob_grp;

        public ViewHolder(View view) {
            uname_grp = view.findViewById(R.id.uname_grp);
            mob_grp = view.findViewById(R.id.mob_grp);
        }
    }

}
