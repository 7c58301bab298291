/*
 * Summary screen for one challenge. It reads the stored impression totals and the click or install
 * count for the task index and shows them, then opens the item list when the button is pressed. It
 * also asks Services_ISA to request an interstitial for that task. Labels and icons switch between
 * click and install wording based on KEY_TASK_IS_CLICK. The number shown is the same
 * KEY_TASK_SUCCESS_CLICK value in both cases.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

public class TaskAdsFragment_ISA extends Fragment {

    private TextView totalview,succ_view,txt_clickinstall,txt_succclickinstall,succ_clickinstall_task;
    private Button next_taskads_btn;
    private ImageView totalclikinstall_img,succclikinstall_img;
    /**
     * Static, so it holds the last position opened and is shared by every instance.
     */
    public static int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.isa_fragment_task_ads,container,false);

        //========= Display Banner =================
        Services_ISA.ShowBothBanner(getActivity(),v);

        // The caller must supply arguments containing "position"; a missing key reads as 0.
        position=getArguments().getInt("position");
        Services_ISA.SendRequest_InterAds(getActivity(),position);

        // The toolbar shows a 1-based number; position 0 gives "Challenge  1", with two spaces
        // from the concatenation.
        MainActivity_ISA.toolbar.setTitle(String.format("Challenge " + " " + "%s", String.valueOf(position + 1)));


        totalview=v.findViewById(R.id.totalview);
        succ_view=v.findViewById(R.id.succ_view);

        txt_clickinstall=v.findViewById(R.id.txt_clickinstall);
        txt_succclickinstall=v.findViewById(R.id.txt_succclickinstall);
        succ_clickinstall_task=v.findViewById(R.id.succ_clickinstall_task);

        totalclikinstall_img=v.findViewById(R.id.totalclikinstall_img);
        succclikinstall_img=v.findViewById(R.id.succclikinstall_img);


        next_taskads_btn=v.findViewById(R.id.next_taskads_btn);

        // The casts expect the preference helper to return an Integer or Boolean for these
        // per-task keys.
        int totIMP= (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_TOTAL_IMP" +position);
        int succIMP= (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_SUCCESS_IMP"+position);
        int click_count= (int) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_SUCCESS_CLICK"+position);
        boolean isClick= (boolean) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("KEY_TASK_IS_CLICK"+position);


        totalview.setText(totIMP+"");
        succ_view.setText(succIMP+"");

        if (isClick){
            txt_clickinstall.setText("Click");
            txt_succclickinstall.setText("Success Click");
            succ_clickinstall_task.setText(click_count+"");
            succclikinstall_img.setImageResource(R.drawable.isa_clickicon);
            totalclikinstall_img.setImageResource(R.drawable.isa_clickicon);
        }else {
            txt_clickinstall.setText("Install");
            txt_succclickinstall.setText("Success Install");
            succ_clickinstall_task.setText(click_count+"");
            succclikinstall_img.setImageResource(R.drawable.isa_installicon);
            totalclikinstall_img.setImageResource(R.drawable.isa_installicon);
        }


        next_taskads_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                Fragment fragment = new TaskAdsItemFragment_ISA();

                // The same position is passed on, so the item list is built for this task.
                bundle.putInt("position",position);
                fragment.setArguments(bundle);

                // replace is committed without addToBackStack, so Back does not return to this
                // summary.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();

            }
        });
        return v;
    }
}
