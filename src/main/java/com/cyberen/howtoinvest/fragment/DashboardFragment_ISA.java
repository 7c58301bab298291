/*
 * Shows the banners from Services_ISA, then lists the entries of the static Array_ISA.guidelist in
 * a ListView through DashboardAdapter_ISA.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.adapter.DashboardAdapter_ISA;
import com.cyberen.howtoinvest.custom.Array_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;

public class DashboardFragment_ISA extends Fragment {
    private ListView listguide;
    private DashboardAdapter_ISA adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.isa_fragment_dashboard, container, false);
        Services_ISA.ShowBothBanner(getActivity(),v);

        listguide = v.findViewById(R.id.listview);

        // DashboardDetailFragment_ISA indexes this same static guidelist by row, so a row number
        // here and its "position" argument address the same entry when passed through unchanged.
        adapter = new DashboardAdapter_ISA(getActivity(), Array_ISA.guidelist);
        listguide.setAdapter(adapter);
        return v;
    }
}
