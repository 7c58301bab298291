/*
 * Detail page for one task: it shows a guide entry's title and text, shows an interstitial ad, and
 * tracks impression and click progress. Its state lives in static fields so that the static
 * methods checkTaskProgress and startImpressionTimer can reach the current view and task index
 * from other classes with only a Context. onDestroyView cancels the timer and clears the view
 * references. onResume credits or rejects an ad click depending on how long the user was away.
 */
package com.cyberen.howtoinvest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.custom.Array_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.util.Calendar;

public class TaskAdsDetailFragment_ISA extends Fragment  {

    /**
     * pos is the task index used to key the preference entries; positiondetails is the row index
     * into Array_ISA.guidelist.
     */
    public static int position,pos,totIMP,succIMP,positiondetails;
    public static TextView dashcontent,timertext;
    public static CountDownTimer countDownTimer;
    public static long clickTime,returnTime;
    public static boolean isClick;


    /**
     * While successful impressions are below the total, another timed impression starts. Otherwise
     * the text tells the user to click, or to click and install, depending on the stored
     * KEY_TASK_IS_CLICK flag for this task.
     */
    public static void checkTaskProgress(Context context) {
        // The detail page was left: no timer for a view that is gone
        if (timertext == null) return;

        // Keys are suffixed with the task index; for example, task 3 reads KEY_TASK_TOTAL_IMP3.
        totIMP= (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_TOTAL_IMP" + pos);
        succIMP= (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_SUCCESS_IMP" + pos);
        isClick= (boolean) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_IS_CLICK"+ pos);

        if (succIMP < totIMP) {
            startImpressionTimer(context);
        } else {
            if (isClick){
                timertext.setText("click on Ads");
            }else {
                timertext.setText("click on Ads and install the app");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.isa_fragment_task_ads_detail,container,false);

        timertext=v.findViewById(R.id.timertext);

        pos=getArguments().getInt("position");
        // The open task's index is stored under PREF_TASK_DATA_ID.
        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_TASK_DATA_ID", pos);
        positiondetails=getArguments().getInt("positiondetails");


        Services_ISA.ShowBottomTaskBanner(getActivity(),v);


        // Title and body both come from row positiondetails: column 0 is the title and column 1 is
        // the text.
        MainActivity_ISA.toolbar.setTitle(Array_ISA.guidelist[positiondetails][0]);
        Log.w("==", "pos_details" + pos);

        dashcontent=v.findViewById(R.id.dashcontent);
        dashcontent.setText(Array_ISA.guidelist[positiondetails][1]);


        Services_ISA.Display_InterAds(getActivity(),pos);


        return v;
    }

    public static void startImpressionTimer(final Context context) {
        // The countdown runs 11 seconds with 1-second ticks; integer division drops the fraction,
        // so 10999 ms shows as "10".
        countDownTimer = new CountDownTimer(11000, 1000) {
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                timertext.setText(""+sec);
            }

            public void onFinish() {
                timertext.setText("");
                    // When the countdown completes, the impression for task pos is reported
                    // through Services_ISA.
                    Services_ISA.GetImpressionValues(context,pos);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from calling setText on timertext after it is set
        // to null below.
        if (countDownTimer != null) countDownTimer.cancel();
        // With timertext null, checkTaskProgress returns early.
        dashcontent = null;
        timertext = null;
    }


    @Override
    public void onResume() {
        super.onResume();

        //== when ads click in another activity (onPause)
        // check isClick is true or not, if click is true then set isClick false
        //and send request of isClick

        if (Services_ISA.isClickads) {

            clickTime = Services_ISA.currentTime;
            returnTime = Calendar.getInstance().getTimeInMillis();
            // For example, returning after 19000 ms sends a count of 0 and is not credited, while
            // returning after 25000 ms sends 1.
            long diff = returnTime - clickTime;
            Log.d("diff", "" + diff);

            if (diff < 20000) {
                Services_ISA.GetClickValues(getActivity(), pos, 0,false);
                Toast.makeText(getActivity(), "not successfully clicked..", Toast.LENGTH_SHORT).show();
                // The flag is reset in both branches, so the same click is not counted again on
                // the next resume.
                Services_ISA.isClickads = false;
            } else {
                Services_ISA.GetClickValues(getActivity(), pos, 1,false);
                Toast.makeText(getActivity(), "Successfully added click..", Toast.LENGTH_SHORT).show();
                Services_ISA.isClickads = false;
            }

        }
    }




}
