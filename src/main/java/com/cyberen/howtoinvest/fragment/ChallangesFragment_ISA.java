/*
 * Rebuilds a grid of task entries from shared preferences each time the view is created. A stored
 * count gives how many tasks exist, and each task's fields are read from keys made of a fixed
 * prefix plus the task index. Each set of values becomes one TaskList_ISA, and the whole list is
 * handed to TaskAdapter_ISA for the grid.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.adapter.TaskAdapter_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.custom.TaskList_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.util.ArrayList;

public class ChallangesFragment_ISA extends Fragment{

    private GridView grid_task;
    /**
     * Kept as a field, so it outlives a destroyed view and is reused when onCreateView runs again.
     */
    private ArrayList<TaskList_ISA> taskLists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.isa_fragment_challanges, container, false);
        Services_ISA.ShowBothBanner(getActivity(),v);

        grid_task = v.findViewById(R.id.grid_task);

        // Each count and field must be stored as an Integer (or Boolean for the two flags),
        // because the casts unbox them; a missing or differently typed value fails here. A count
        // of 0 skips the loop and gives the grid an empty adapter.
        int taskLength = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_TASK_ARRAY");

        // Clearing first stops a recreated view from listing the previous pass's tasks a second
        // time.
        taskLists.clear();

        for (int i = 0; i < taskLength; i++) {

            // Keys join prefix and index, so with a count of 3 the ids come from "KEY_TASK_ID0",
            // "KEY_TASK_ID1" and "KEY_TASK_ID2".
            int id = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_ID" + i);
            int totIMP = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_TOTAL_IMP" + i);
            int succIMP = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_SUCCESS_IMP" + i);
            int click_count = (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_SUCCESS_CLICK" + i);
            boolean isClick = (boolean) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_IS_CLICK" + i);
            boolean isValidClick = (boolean) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_IS_VALID_CLICK" + i);

            TaskList_ISA taskItem = new TaskList_ISA();

            taskItem.setTask(id);

            taskItem.setClick_count(click_count);
            taskItem.setImpression(totIMP);
            taskItem.setImpression_count(succIMP);

            taskItem.setIsvalidclick(isValidClick);
            taskItem.setIsclick(isClick);

            taskLists.add(taskItem);
        }

        TaskAdapter_ISA adapter = new TaskAdapter_ISA(getActivity(), taskLists);
        grid_task.setAdapter(adapter);
        return v;
    }

}
