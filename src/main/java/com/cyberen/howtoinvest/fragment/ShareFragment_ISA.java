/*
 * Shows the user's referral code and shares it as plain text through the system chooser. The code
 * is read from the PREF_REFER preference once for display and again on every tap. The shared
 * message therefore uses the value stored at click time, not the value shown when the view was
 * built.
 */
package com.cyberen.howtoinvest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

public class ShareFragment_ISA extends Fragment {

    private Button sharebtn_share;
    private TextView refertxt_share;
    private String refer;
    private Intent shareIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.isa_fragment_share,container,false);
        //========= Display Banner =================
        Services_ISA.ShowBothBanner(getActivity(),v);


        // If nothing is stored, the concatenation below turns a null value into the text "null".
        refer=(String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_REFER");
        refertxt_share=v.findViewById(R.id.refertxt_share);
        sharebtn_share=v.findViewById(R.id.sharebtn_share);

        refertxt_share.setText(""+refer);

        sharebtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String refer = (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_REFER");
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is a fixed promotion with the store link, followed by the
                // referral code read just above.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Find out about How to Invest in details with may reward features like paytm cash and other offers." +
                        "\n\nApp: https://play.google.com/store/apps/details?id=com.cyberen.howtoinvest" + "\n\n"+"Join with my referral code:"+refer);
                // createChooser makes the system show the app picker every time instead of using a
                // default app.
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
            }
        });



        return v;
    }


}
