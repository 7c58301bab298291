/*
 * Shows the user's available balance and lets them request a payout to a mobile number. On
 * creation it posts the stored token to fetch the minimum request amount and the balance. It keeps
 * both in fields and shows the balance. The send button runs isValidate against those two fields
 * and posts the request only if it passes. A successful send clears the form and fetches the
 * values again, so the shown balance and the checked limits follow the server after each payout.
 * Both requests go through the shared Volley queue and ignore replies that arrive after the
 * fragment is detached.
 */
package com.cyberen.howtoinvest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaytmRequestFragment_ISA extends Fragment {


    /**
     * Endpoint that returns the minimum amount and the current balance; the string is built once,
     * when the fragment is instantiated.
     */
    private String paytmreqJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.RECHARGE_REQUEST_AMOUNT_URL;
    /**
     * Endpoint that receives the payout request built in PaytmRequestSend.
     */
    private String paytmreqsendJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.PAYTM_REQUEST_URL;



    private EditText amtedit_login,mobedit_paytm;
    private TextView avlblnc;
    private Button sendreq;

    /**
     * Last balance from the server. It stays 0 until the first reply, so until then any positive
     * amount fails the balance check in isValidate.
     */
    private double totalBalance=0;
    /**
     * Lower bound for a request, taken from the server; it is 0 until loaded and is reset to 0 by
     * ClearData.
     */
    private int minRequestAmount=0;
    private String token,date,PACKAGE_NAME;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.isa_fragment_paytm_request,container,false);
        //========= Display Banner =================
        Services_ISA.ShowBothBanner(getActivity(),v);
        PACKAGE_NAME=getActivity().getPackageName();
        // The fetch starts before the views are looked up, but Volley delivers the reply later on
        // the main thread, so avlblnc is assigned by the time onResponse sets its text.
        GetRequestValues();


        amtedit_login=v.findViewById(R.id.amtedit_login);
        mobedit_paytm=v.findViewById(R.id.mobedit_paytm);
        avlblnc=v.findViewById(R.id.avlblnc);
        sendreq=v.findViewById(R.id.sendreq);

        sendreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isValidate()){
                    PaytmRequestSend();
                }
            }
        });




        return v;
    }

    private void GetRequestValues() {
        StringRequest strReq =
                new StringRequest(Request.Method.POST, paytmreqJsonUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The fragment may have been detached while the request was in flight;
                        // getActivity would then return null for the toasts below.
                        if (!isAdded()) return;
                        Log.w(paytmreqJsonUrl + "_ResponsePaytmRequest", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");

                            if (success) {
                                // The minimum is also stored under PREF_MINAMOUNT, so it can be
                                // read outside this fragment.
                                minRequestAmount = jsonObject.getInt("min_amount");
                                SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_MINAMOUNT", minRequestAmount);
                                JSONObject income = jsonObject.getJSONObject("income");
                                // The balance is nested inside the "income" object rather than at
                                // the top level of the reply.
                                totalBalance = income.getDouble("available_balance");
                                avlblnc.setText("₹"+totalBalance);

                            } else {
                                Toast.makeText(getActivity(), "!Opps...", Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "======="+e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, error -> {
                        VolleyLog.d("Error: ", "Error: " + error.getMessage());
                        // Only timeout and no-connection errors are shown to the user; every other
                        // Volley error is only logged.
                        if (isAdded() && (error instanceof TimeoutError || error instanceof NoConnectionError)) {
                            Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                        }
                }) {

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                // The token is read when the body is built, not when the fragment is created, so
                // the latest stored value is sent.
                String token = (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("pref_token");
                Map<String, String> params = new HashMap<>();
                params.put("usrtkn",Services_ISA.DecryptToken(token));
                return params;
            }

        };
        // Each attempt gets a 20-second timeout, with Volley's default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Both requests in this fragment share the tag "string_req" in the app-wide queue.
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");

    }

    private void PaytmRequestSend() {
        StringRequest strReq =
                new StringRequest(Request.Method.POST, paytmreqsendJsonUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        Log.w(paytmreqsendJsonUrl + "_ResponsePaytmRequestsend", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // "message" is read before success is checked, so a reply without it
                            // goes to the catch block even when success is false.
                            String message = jsonObject.getString("message");
                            if (success) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                // The form is cleared before refetching, so minRequestAmount is 0
                                // until the new reply arrives.
                                ClearData();
                                GetRequestValues();



                            } else {
                                Toast.makeText(getActivity(), "!Opps...", Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "======="+e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, error -> {
                        VolleyLog.d("Error: ", "Error: " + error.getMessage());
                        if (isAdded() && (error instanceof TimeoutError || error instanceof NoConnectionError)) {
                            Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                        }
                }) {

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                token = (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("pref_token");
                date = (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("pref_date");

                params.put("usrtkn", Services_ISA.DecryptToken(token));
                params.put("usrmb", mobedit_paytm.getText().toString());
                params.put("dt", date);
                // The same fixed flag "P" is sent with every request from this screen.
                params.put("fgpy","P");
                // The amount is sent as the raw text that isValidate parsed.
                params.put("rcamt", amtedit_login.getText().toString());
                params.put("pgnme", PACKAGE_NAME);
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");

    }

    /**
     * Returns true only when the mobile field has exactly 10 characters and the amount is nonzero,
     * at least minRequestAmount and no more than the rounded balance. Each amount check runs only
     * while isValid is still true, so a failed mobile check leaves the amount error cleared. At
     * most one field shows an error at a time.
     */
    public boolean isValidate() {

        boolean isValid = true;
        View focusView = null;
        String mMobile = mobedit_paytm.getText().toString();
        String mAmount = amtedit_login.getText().toString();
        int finalAmount = 0;
        // An empty field leaves finalAmount at 0, which then fails the zero check below.
        if (!mAmount.isEmpty() && !mAmount.equals(null)) {
            finalAmount = Integer.parseInt(mAmount);
            Log.e("finalAmount", "Done " + finalAmount);
        } else {
            Log.e("finalAmount", "false" + finalAmount);
        }

        // Only the length is checked here.
        if (mMobile.isEmpty() || mMobile.length() != 10) {
            isValid = false;
            focusView = mobedit_paytm;
            mobedit_paytm.setError("enter mobile num.......");

        } else {
            mobedit_paytm.setError(null);
        }


        // Example with minimum 50 and balance 120.6, which rounds to 121: 30 fails the minimum
        // check, 121 passes and 122 fails as insufficient balance.
        if (isValid && (finalAmount == 0)) {
            isValid = false;
            focusView = amtedit_login;
            amtedit_login.setError("Please check your amount...............");
        } else if (isValid && (finalAmount < minRequestAmount)) {
            Log.e("minRequestAmount", "false" + minRequestAmount);
            isValid = false;
            focusView = amtedit_login;
            amtedit_login.setError("Please enter minimum amount is " + minRequestAmount);
        } else if (isValid && (Math.round(totalBalance) < finalAmount)) {
            isValid = false;
            focusView = amtedit_login;
            amtedit_login.setError("insufficient Balance");
        } else {
            amtedit_login.setError(null);
        }

        // Every branch that sets isValid to false also assigns focusView, so it is non-null here.
        if (!isValid) {
            focusView.requestFocus();
        }
        return isValid;
    }

    /**
     * The minimum is reset so that the value from the next GetRequestValues reply replaces it.
     */
    private void ClearData() {
        minRequestAmount=0;
        mobedit_paytm.getText().clear();
        amtedit_login.getText().clear();
    }
}
