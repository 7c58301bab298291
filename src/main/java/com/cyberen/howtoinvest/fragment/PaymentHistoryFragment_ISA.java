/*
 * Requests the user's payment history with a Volley POST and lists it. The stored token is passed
 * through Services_ISA.DecryptToken and sent as "usrtkn". Each entry of the reply's "history"
 * array becomes a HistoryList_ISA in the shared static ConstantValue_ISA.paytmHistoryLists. After
 * the loop a single PaytmHistoryAdapter_ISA is attached and the list made visible. An empty array
 * or a false "success" flag shows the no-data text instead, and only the latter also shows a
 * toast.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.cyberen.howtoinvest.adapter.PaytmHistoryAdapter_ISA;
import com.cyberen.howtoinvest.custom.HistoryList_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.AppController_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentHistoryFragment_ISA extends Fragment {

    private ListView list_grouphis;
    /**
     * Static, so it is built once when the class loads and shared by all instances.
     */
    private static String hisJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.HISTORY_URL;
    private TextView nodata_payhis;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.isa_fragment_payment_history, container, false);
        Services_ISA.ShowBothBanner(getActivity(),v);
        list_grouphis = v.findViewById(R.id.list_grouphis);
        nodata_payhis = v.findViewById(R.id.nodata_payhis);
        GetPaytmHistoryValues();
        return v;
    }

    private void GetPaytmHistoryValues() {
        StringRequest strReq = new StringRequest(Request.Method.POST, hisJsonUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Skips the reply if the fragment is no longer attached, since getActivity() would
                // then be null.
                if (!isAdded()) return;
                Log.w(hisJsonUrl + "_ResponsePaytmHistory", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean "success" throws and ends in the catch, where it is
                    // only printed.
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("history");
                        Log.e("jsonArray...", jsonArray.toString());
                        if (jsonArray.length() > 0) {

                            // Cleared only when entries arrived, so an empty or failed reply
                            // leaves the shared list's earlier entries in place.
                            ConstantValue_ISA.paytmHistoryLists.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.getJSONObject(i);

                                String mob = obj.getString("mobile");
                                String date = obj.getString("date");
                                // org.json's getInt also takes numeric strings and truncates
                                // decimals: "150" gives 150 and 99.5 gives 99; non-numeric text
                                // throws and skips the rest of the list.
                                int amount = obj.getInt("amount");
                                String status = obj.getString("transaction_status");

                                HistoryList_ISA paytmHistoryItem = new HistoryList_ISA();

                                paytmHistoryItem.setAmount(amount);
                                // Dates are reformatted by Services_ISA.ChangeDateFormat before
                                // storage, so the adapter gets display text.
                                paytmHistoryItem.setDate(Services_ISA.ChangeDateFormat(date));
                                paytmHistoryItem.setMobile(mob);
                                paytmHistoryItem.setStatus(status);

                                ConstantValue_ISA.paytmHistoryLists.add(paytmHistoryItem);
                            }

                            // One adapter is built after the loop, once the shared list holds
                            // every entry.
                            PaytmHistoryAdapter_ISA adapter = new PaytmHistoryAdapter_ISA(getActivity());
                            list_grouphis.setAdapter(adapter);
                            // Visibility is set explicitly in each branch, so the list and the
                            // placeholder are never both visible after a reply.
                            nodata_payhis.setVisibility(View.GONE);
                            list_grouphis.setVisibility(View.VISIBLE);
                        } else {
                            // An empty history shows the placeholder without a toast.
                            nodata_payhis.setVisibility(View.VISIBLE);
                            list_grouphis.setVisibility(View.GONE);
                        }
                    } else {
                        // A false "success" flag is treated as no data, and a toast is also shown.
                        nodata_payhis.setVisibility(View.VISIBLE);
                        list_grouphis.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Opps Something Went wrong!", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parse errors are only printed; the views keep the visibility the layout gave
                    // them.
                    e.printStackTrace();
                }
            }
        }, error -> {
            VolleyLog.d("Error: ", "Error: " + error.getMessage());
            // A toast appears only for a timeout or a lost connection while attached; other errors
            // are only logged.
            if (isAdded() && (error instanceof TimeoutError || error instanceof NoConnectionError)) {
                Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The stored token is decrypted before it is sent as "usrtkn"; Volley calls
                // getParams while building the request body.
                String token = Services_ISA.DecryptToken((String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("pref_token"));
                params.put("usrtkn", token);

                // Only the parameter names are logged, the token stays out of the log
                Log.w("params", String.valueOf(params.keySet()));

                return params;
            }
        };
        // 20000 ms initial timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
