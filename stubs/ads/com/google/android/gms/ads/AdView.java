// Stand-in for the ad SDK's banner AdView (the ad service cannot be had here): a plain visible
// view that shows the ad unit it loaded. A load succeeds at once; a tap reports a click and the
// user leaving the app, as a real banner's tap does.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFF59D"));
        setTextColor(Color.BLACK);
        setText("Ad");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdLeftApplication();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * onAdLoaded runs inside loadAd, with no network and never a failure. The real SDK reports a
     * load later, or reports that it failed.
     */
    public void loadAd(AdRequest request) {
        setText("Ad: " + adUnitId);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
