package com.cyberen.howtoinvest.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.fragment.ChallangesFragment_ISA;
import com.cyberen.howtoinvest.fragment.TaskAdsDetailFragment_ISA;
import com.cyberen.howtoinvest.util.AppController_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests and ad calls that several screens share. Task state is kept in preferences under keys
 * that end in the task's index, as ChallangesFragment_ISA reads them.
 */
public class Services_ISA {

    /**
     * Set when the task detail's banner of a click task is tapped; TaskAdsDetailFragment_ISA
     * checks it, with currentTime, when the user comes back.
     */
    public static boolean isClickads;
    public static long currentTime;
    private static InterstitialAd mInterstitialAd;

    private interface JsonListener {
        void onResponse(JSONObject jsonObj) throws Exception;
    }

    private static SharedPrefHelperValues_ISA prefs() {
        return SharedPrefHelperValues_ISA.getPrefsHelper();
    }

    private static String userToken() {
        return DecryptToken((String) prefs().getPref("pref_token"));
    }

    private static void PostRequest(final String url, final Map<String, String> params, final JsonListener listener) {
        StringRequest strReq = new StringRequest(Request.Method.POST, url, response -> {
            Log.w(url + "_Response", "length " + response.length());
            try {
                listener.onResponse(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> VolleyLog.d("Error: ", "Error: " + error.getMessage())) {
            @Override
            protected Map<String, String> getParams() {
                // Only the keys are logged, the values include the token
                Log.w("params", String.valueOf(params.keySet()));
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private static boolean isSuccess(Context context, JSONObject jsonObj) throws Exception {
        if (jsonObj.getBoolean(ConstantValue_ISA.JSON_KEY_VALUE_SUCCESS)) {
            return true;
        }
        Toast.makeText(context, "!Opps..." + jsonObj.getString(ConstantValue_ISA.JSON_KEY_VALUE_MESSAGE), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Stores the user's task list under "PREF_TASK_ARRAY" (the count) and the per-index task keys,
     * then opens the main screen in place of the caller.
     */
    public static void GetTaskValues(String token, final Context context) {
        Map<String, String> params = new HashMap<>();
        params.put(ConstantValue_ISA.JSON_KEY_USER_TASK_TOKEN, DecryptToken(token));
        PostRequest(ConstantValue_ISA.BASE_URL + ConstantValue_ISA.GET_TASK_URL, params, jsonObj -> {
            if (isSuccess(context, jsonObj)) {
                JSONArray tasks = jsonObj.getJSONArray(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_ARRAY);
                prefs().setData("PREF_TASK_ARRAY", tasks.length());
                for (int i = 0; i < tasks.length(); i++) {
                    JSONObject task = tasks.getJSONObject(i);
                    prefs().setData("KEY_TASK_ID" + i, task.getInt(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_ID));
                    prefs().setData("KEY_TASK_TOTAL_IMP" + i, task.getInt(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_TOTAL_IMPRESSION));
                    prefs().setData("KEY_TASK_SUCCESS_IMP" + i, task.getInt(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_SUCCESS_IMPRESSION));
                    prefs().setData("KEY_TASK_SUCCESS_CLICK" + i, task.getInt(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_SUCCESS_CLICK));
                    prefs().setData("KEY_TASK_IS_CLICK" + i, task.getBoolean(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_IS_CLICK));
                    prefs().setData("KEY_TASK_IS_VALID_CLICK" + i, task.getBoolean(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_IS_VALID_CLICK));
                }
                context.startActivity(new Intent(context, MainActivity_ISA.class));
                ((Activity) context).finish();
            }
        });
    }

    public static void GetImpressionValues(final Context context, final int pos) {
        Map<String, String> params = new HashMap<>();
        params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_IMP_USER_ID, userToken());
        params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_IMP_ADS_ID, String.valueOf(prefs().getPref("KEY_TASK_ID" + pos)));
        PostRequest(ConstantValue_ISA.BASE_URL + ConstantValue_ISA.SET_IMPRESSION_URL, params, jsonObj -> {
            if (isSuccess(context, jsonObj)) {
                prefs().setData("KEY_TASK_SUCCESS_IMP" + pos, jsonObj.getInt(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_SUCCESS_IMPRESSION));
                TaskAdsDetailFragment_ISA.checkTaskProgress(context);
            }
        });
    }

    /**
     * Sends the task's click (flag 1 for a valid one), or with isInstall the install of the app
     * that PackageReceiver_ISA stored; an install then shows the task grid.
     */
    public static void GetClickValues(final Context context, final int pos, int flag, final boolean isInstall) {
        Map<String, String> params = new HashMap<>();
        params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_CLICK_USER_ID, userToken());
        params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_CLICK_ADS_ID, String.valueOf(prefs().getPref("KEY_TASK_ID" + pos)));
        params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_CLICK_FLAG, String.valueOf(flag));
        if (isInstall) {
            params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_FLAG_INSTALL, "1");
            params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_APP_NAME, prefs().getPref("PREF_INSTALL_APP_NAME", ""));
            params.put(ConstantValue_ISA.JSON_KEY_VALUE_SET_APP_PACKAGE, prefs().getPref("PREF_APP_PACKAGE", ""));
        }
        PostRequest(ConstantValue_ISA.BASE_URL + ConstantValue_ISA.SET_CLICK_URL, params, jsonObj -> {
            if (isSuccess(context, jsonObj)) {
                prefs().setData("KEY_TASK_SUCCESS_CLICK" + pos, jsonObj.getInt(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_SUCCESS_CLICK));
                prefs().setData("KEY_TASK_IS_VALID_CLICK" + pos, jsonObj.getBoolean(ConstantValue_ISA.JSON_KEY_VALUE_GET_TASK_IS_VALID_CLICK));
                Toast.makeText(context, jsonObj.getString(ConstantValue_ISA.JSON_KEY_VALUE_MESSAGE), Toast.LENGTH_SHORT).show();
                if (isInstall) {
                    ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.container, new ChallangesFragment_ISA()).commit();
                }
            }
        });
    }

    /**
     * Stores the ad unit ids: "inter", "banner" and "adid" + index for each task's interstitial.
     */
    public static void GetAdmobValues(final Context context) {
        PostRequest(ConstantValue_ISA.BASE_URL + ConstantValue_ISA.GET_ADS_ID_URL, new HashMap<>(), jsonObj -> {
            if (isSuccess(context, jsonObj)) {
                prefs().setData(ConstantValue_ISA.JSON_KEY_ADS_ADMOB_INTERS, jsonObj.getString(ConstantValue_ISA.JSON_KEY_ADS_ADMOB_INTERS));
                prefs().setData(ConstantValue_ISA.JSON_KEY_ADS_ADMOB_BANNER, jsonObj.getString(ConstantValue_ISA.JSON_KEY_ADS_ADMOB_BANNER));
                JSONArray ads = jsonObj.getJSONArray(ConstantValue_ISA.JSON_KEY_ADS_ARRAY);
                for (int i = 0; i < ads.length(); i++) {
                    prefs().setData(ConstantValue_ISA.JSON_KEY_ADS_UNIT_ID + i, ads.getJSONObject(i).getString(ConstantValue_ISA.JSON_KEY_ADS_UNIT_ID));
                }
            }
        });
    }

    private static AdView LoadBanner(View view, int id, AdListener listener) {
        AdView adView = view.findViewById(id);
        adView.setAdUnitId(prefs().getPref(ConstantValue_ISA.JSON_KEY_ADS_ADMOB_BANNER, ""));
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static void ShowBothBanner(Activity activity, View view) {
        LoadBanner(view, R.id.adview_top, null);
        LoadBanner(view, R.id.adview_bottom, null);
    }

    /**
     * The task detail's banner. A tap on a click task starts the click's clock; on an install task
     * it arms PackageReceiver_ISA with 786 for the next install.
     */
    public static void ShowBottomTaskBanner(Activity activity, View view) {
        LoadBanner(view, R.id.adview_bottom, new AdListener() {
            @Override
            public void onAdClicked() {
                if ((boolean) prefs().getPref("KEY_TASK_IS_CLICK" + TaskAdsDetailFragment_ISA.pos)) {
                    isClickads = true;
                    currentTime = Calendar.getInstance().getTimeInMillis();
                } else {
                    prefs().setData("PREF_APP_INSTALL_CONSTANT", 786);
                }
            }
        });
    }

    public static void SendRequest_InterAds(Context context, int pos) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(prefs().getPref(ConstantValue_ISA.JSON_KEY_ADS_UNIT_ID + pos, ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the task's interstitial; the impression timer starts once it closes, or at once when
     * none is loaded.
     */
    public static void Display_InterAds(final Context context, int pos) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    TaskAdsDetailFragment_ISA.checkTaskProgress(context);
                }
            });
            mInterstitialAd.show();
        } else {
            TaskAdsDetailFragment_ISA.checkTaskProgress(context);
        }
    }

    public static void Display_InterAdsBlock(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(prefs().getPref(ConstantValue_ISA.JSON_KEY_ADS_ADMOB_INTERS, ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @SuppressWarnings("deprecation")
    public static String GetIMEI_Number(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String Get_DeviceID() {
        return Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.ID;
    }

    /**
     * The server sends the user token as Base64 text; the scripts other than the notification one
     * take it decoded.
     */
    public static String DecryptToken(String token) {
        return new String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to a readable date such as "14 Dec 2026, 09:30 AM"; a date that does not
     * parse comes back as it is.
     */
    public static String ChangeDateFormat(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
