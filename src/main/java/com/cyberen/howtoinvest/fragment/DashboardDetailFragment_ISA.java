/*
 * Shows one guide entry picked by the "position" argument: that row of Array_ISA.guidelist gives
 * column 0 as the title of the activity's static toolbar and column 1 as the body text.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.custom.Array_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;

public class DashboardDetailFragment_ISA extends Fragment {

    private TextView dashcontent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.isa_fragment_dashboard_detail, container, false);
        Services_ISA.ShowBothBanner(getActivity(),v);

        // The fragment must be created with an arguments Bundle holding "position"; getArguments()
        // is null otherwise, and a position past guidelist's rows throws
        // ArrayIndexOutOfBoundsException.
        int position = getArguments().getInt("position");

        dashcontent = v.findViewById(R.id.dashcontent);

        MainActivity_ISA.toolbar.setTitle(Array_ISA.guidelist[position][0]);
        dashcontent.setText(Array_ISA.guidelist[position][1]);
        return v;
    }
}
