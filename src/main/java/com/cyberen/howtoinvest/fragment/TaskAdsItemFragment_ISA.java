/*
 * Lists the items of one challenge: it reads the position from the arguments and gives
 * TaskitemAdapter_ISA the shared guide array together with that position to fill the list view.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.adapter.TaskitemAdapter_ISA;
import com.cyberen.howtoinvest.custom.Array_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;

public class TaskAdsItemFragment_ISA extends Fragment {

    private TaskitemAdapter_ISA adapter;
    private ListView listguide;
    /**
     * Static, so it keeps the last position opened and is shared by every instance.
     */
    public static int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.isa_fragment_task_ads_item,container,false);

        //========= Display Banner =================
        Services_ISA.ShowBothBanner(getActivity(),v);


        position=getArguments().getInt("position");

        listguide=v.findViewById(R.id.listview);

        // The adapter receives the whole guidelist plus the position; which rows appear is decided
        // inside the adapter.
        adapter=new TaskitemAdapter_ISA(getActivity(),Array_ISA.guidelist,position);
        listguide.setAdapter(adapter);

        return v;
    }
}
