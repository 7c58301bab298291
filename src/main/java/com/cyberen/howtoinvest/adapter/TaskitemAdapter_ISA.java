/*
 * Lists the rows of one challenge's detail array, showing column 0 of each row as its title. The
 * adapter is tied to a single challenge through pos, which is used in every preference key and
 * passed on together with the tapped row index. A tap reads that challenge's total and successful
 * impression counts and a click flag from preferences, may show a hint toast, and then replaces
 * the container fragment with TaskAdsDetailFragment_ISA. The context must be an AppCompatActivity
 * for the fragment manager cast.
 */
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
import android.widget.Toast;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.fragment.TaskAdsDetailFragment_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

public class TaskitemAdapter_ISA extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Each inner array needs at least one element, since column 0 is used as the row title.
     */
    private String[][] array;
    /**
     * Challenge index, distinct from the per-row position passed to getView.
     */
    private int pos;

    public TaskitemAdapter_ISA(Context c, String[][] arr, int p) {
        mContext = c;
        this.array = arr;
        pos = p;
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

                // The keys use pos rather than the tapped row, so every row of this adapter reads
                // the same counters; the casts expect an Integer and a Boolean stored under them.
                int totIMP = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_TOTAL_IMP" + pos);
                int succIMP = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_SUCCESS_IMP" + pos);
                boolean isClick = (boolean) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_IS_CLICK" + pos);

                // A toast appears only when the success count equals the total, e.g. 5 of 5, and
                // the click flag chooses its wording; at any other count no message is shown.
                if (succIMP == totIMP) {
                    if (isClick) {
                        Toast.makeText(mContext, "Click on Ads...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Click on Ads and install the app", Toast.LENGTH_SHORT).show();
                    }
                }

                // The detail fragment opens whether or not a toast was shown, carrying the
                // challenge index as "position" and the row index as "positiondetails".
                Bundle bundle = new Bundle();
                TaskAdsDetailFragment_ISA fragment = new TaskAdsDetailFragment_ISA();
                bundle.putInt("position", pos);
                bundle.putInt("positiondetails", position);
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
