/*
 * Shows a list of challenges, each labelled "Challenge" plus its task number, with a Pending,
 * Success or Failed status read from shared preferences under keys ending in the row position.
 * Tapping a row that is still pending replaces the container fragment with TaskAdsFragment_ISA,
 * passing that position, and then calls Services_ISA.Display_InterAdsBlock. Rows get alternating
 * side margins by even or odd position, converted from dp to pixels in setMargins. The context
 * must be an AppCompatActivity, because the click handler casts it to reach the fragment manager.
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

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.custom.TaskList_ISA;
import com.cyberen.howtoinvest.fragment.TaskAdsFragment_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.util.ArrayList;

public class TaskAdapter_ISA extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so every call reads the caller's list as it is at that moment.
     */
    private ArrayList<TaskList_ISA> taskLists;
    int[] img = {R.drawable.isa_backgroundtask_green, R.drawable.isa_backgroundtask_orange, R.drawable.isa_backgroundtask_red};
    int[] color_arr = {R.color.green, R.color.orange, R.color.red};

    public TaskAdapter_ISA(Context context, ArrayList<TaskList_ISA> taskLists) {
        mContext = context;
        this.taskLists = taskLists;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return taskLists.size();
    }

    public Object getItem(int position) {
        return taskLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.isa_customtask, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TaskList_ISA items = taskLists.get(position);

        viewHolder.taskname_task.setText("Challenge " + items.getTask());

        // Keys are suffixed with the row position, not the task number, so row 0 reads
        // "KEY_TASK_SUCCESS_CLICK0"; the cast expects an Integer stored under that key.
        int click_count = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_SUCCESS_CLICK" + position);

        boolean isValidClick = (boolean) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_IS_VALID_CLICK" + position);

        // Only a count of exactly 1 marks the challenge as done; any other value, such as 0 or 2,
        // leaves it Pending and tappable. For a done row the valid-click flag picks Success or
        // Failed, and the row is disabled so it cannot be opened again.
        if (click_count != 1) {
            viewHolder.taskstatus_task.setText("Pending");
            // Clickable and enabled are set in every branch because a recycled view may still
            // carry the disabled state of a done row.
            viewHolder.linear_task.setClickable(true);
            viewHolder.linear_task.setEnabled(true);
        } else {
            if (isValidClick) {
                viewHolder.taskstatus_task.setText("Success");
                viewHolder.linear_task.setClickable(false);
                viewHolder.linear_task.setEnabled(false);
            } else {
                viewHolder.taskstatus_task.setText("Failed");
                viewHolder.linear_task.setClickable(false);
                viewHolder.linear_task.setEnabled(false);
            }
        }

        // Even positions get 0 dp on the left and 7 dp on the right, odd positions the reverse,
        // e.g. position 3 gets left 7, right 0.
        if (position % 2 == 0) {
            setMargins(viewHolder.linear_task, 0, 7, 7, 7);
        } else {
            setMargins(viewHolder.linear_task, 7, 7, 0, 7);
        }
        // A new listener is attached on each bind and captures this call's final position, so a
        // recycled view opens the challenge it now shows.
        viewHolder.linear_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                TaskAdsFragment_ISA fragment = new TaskAdsFragment_ISA();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                Services_ISA.Display_InterAdsBlock(mContext);
            }
        });
        return convertView;
    }

    /**
     * Does nothing when the view's layout params do not support margins. Each dp value is scaled
     * by screen density and rounded by adding 0.5 before truncating: at density 2.625, 7 dp gives
     * 18.375 + 0.5 = 18.875, stored as 18 px. requestLayout is needed because changing the params
     * in place does not by itself trigger a new layout pass.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            // margins are given in dp and converted to pixels
            final float scale = mContext.getResources().getDisplayMetrics().density;
            int leftPixel = (int) (left * scale + 0.5f);
            int rightPixel = (int) (right * scale + 0.5f);
            int topPixel = (int) (top * scale + 0.5f);
            int bottomPixel = (int) (bottom * scale + 0.5f);

            p.setMargins(leftPixel, topPixel, rightPixel, bottomPixel);
            view.requestLayout();
        }
    }

    /**
     * Holds the row views found once at inflation for reuse on later binds.
     */
    private class ViewHolder {
        LinearLayout linear_task, linearbg_taskname;
        TextView taskname_task, taskstatus_task;

        public ViewHolder(View view) {
            linear_task = view.findViewById(R.id.linear_task);

            taskname_task = view.findViewById(R.id.taskname_task);
            taskstatus_task = view.findViewById(R.id.taskstatus_task);
            linearbg_taskname = view.findViewById(R.id.linearbg_taskname);
        }
    }

}
