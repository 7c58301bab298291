/*
 * Shows the user's wallet figures. onCreateView inflates the layout, adds banners through
 * Services_ISA, binds four TextViews and then calls GetWalletValues. GetWalletValues queues a POST
 * to BASE_URL plus HISTORY_URL, sending the decrypted stored token. On a success reply it fills
 * the views from the "income" object. The views must be bound before the request is queued,
 * because only the response listener writes to them.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.AppController_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WalletFragment_ISA extends Fragment {

    /**
     * Bound in onCreateView and written only by the response listener, so they must be set before
     * any reply can arrive.
     */
    private TextView totalblnce_wallet, totalearning_txtamt, refearning_txtamt, recharge_txtamt;
    /**
     * Fixed for each instance as BASE_URL plus HISTORY_URL, the same path that
     * RECHARGE_REQUEST_AMOUNT_URL names.
     */
    private String walletJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.HISTORY_URL;


    /**
     * Fragment needs a public no-argument constructor so the framework can re-create it.
     */
    public WalletFragment_ISA() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.isa_fragment_wallet, container, false);
        Services_ISA.ShowBothBanner(getActivity(), v);
        totalblnce_wallet = v.findViewById(R.id.totalblnce_wallet);
        totalearning_txtamt = v.findViewById(R.id.totalearning_txtamt);
        refearning_txtamt = v.findViewById(R.id.refearning_txtamt);
        recharge_txtamt = v.findViewById(R.id.recharge_txtamt);
        // Placed after the four findViewById calls, since the listener writes to those fields.
        GetWalletValues();

        return v;
    }

    private void GetWalletValues() {
        StringRequest strReq = new StringRequest(Request.Method.POST, walletJsonUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply can arrive after the fragment is detached, when getActivity() may return
                // null, so it is dropped here.
                if (!isAdded()) return;
                Log.w(walletJsonUrl + "_ResponsePaytmRequest", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean "success" throws JSONException and ends in the
                    // catch block below.
                    boolean success = jsonObject.getBoolean(ConstantValue_ISA.JSON_KEY_VALUE_SUCCESS);

                    if (success) {
                        JSONObject income = jsonObject.getJSONObject("income");
                        Double totalBalance = income.getDouble(ConstantValue_ISA.JSON_KEY_VALUE_EARNING_AVAIL_BAL);
                        Double recharge = income.getDouble(ConstantValue_ISA.JSON_KEY_VALUE_EARNING_RECHARGE);
                        Double referral_amount = income.getDouble(ConstantValue_ISA.JSON_KEY_VALUE_EARNING_REFERRAL_AMOUNT);
                        Double click_amount = income.getDouble(ConstantValue_ISA.JSON_KEY_VALUE_EARNING_CLICK_AMOUNT);
                        Double impression_amount = income.getDouble(ConstantValue_ISA.JSON_KEY_VALUE_EARNING_IMPRESSION_AMOUNT);
                        Double install_amount = income.getDouble(ConstantValue_ISA.JSON_KEY_VALUE_EARNING_INSTALL_AMOUNT);
                        // Referral and recharge are left out of the total. For example, 1.5 + 0.25
                        // + 2.0 gives 3.75, shown as "3.75". The "#.00" pattern always prints two
                        // decimals and no leading zero, so 0.5 shows as ".50".
                        Double totalearn = (click_amount + impression_amount + install_amount);
                        DecimalFormat df = new DecimalFormat("#.00");

                        // Uses Double's toString, not df, so 12.5 shows as "₹12.5" and values of
                        // 10^7 or more appear in exponent form.
                        totalblnce_wallet.setText("₹" + totalBalance);
                        refearning_txtamt.setText(String.valueOf(referral_amount));
                        recharge_txtamt.setText(String.valueOf(recharge));
                        totalearning_txtamt.setText(df.format(totalearn));
                    } else {
                        // On a false "success" the views keep whatever text the layout gave them.
                        Toast.makeText(getActivity(), "!Opps...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any missing "income" key lands here and shows the exception text in the
                    // toast.
                    Toast.makeText(getActivity(), "=======" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, error -> {
            VolleyLog.d("Error: ", "Error: " + error.getMessage());
            // Only timeout and no-connection errors reach the user, and only while the fragment is
            // attached. Other errors are logged only.
            if (isAdded() && (error instanceof TimeoutError || error instanceof NoConnectionError)) {
                Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body. The token stored under
                // "pref_token" is decrypted before it is sent.
                String token = (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("pref_token");
                String tokenValue = Services_ISA.DecryptToken(token);

                Map<String, String> params = new HashMap<>();
                params.put(ConstantValue_ISA.JSON_KEY_VALUE_REG_TOKEN, tokenValue);
                // Only the parameter names are logged; the token stays out of the log
                Log.w("params", String.valueOf(params.keySet()));
                return params;
            }

        };
        // The first attempt waits 20,000 ms, and Volley's default retry count and backoff
        // multiplier apply after that.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on the shared queue from AppController_ISA under the tag
        // "string_req".
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
