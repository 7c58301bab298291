/*
 * Shows a launch screen with a white spinner, then either logs in again with saved credentials or
 * moves on to Home. When the stored login flag is set, it posts the saved mobile and password to
 * the login endpoint. A successful reply refreshes the profile and token under the same keys
 * RegisterActivity_ISA writes and passes the token to Services_ISA.GetTaskValues. Any refusal,
 * parse failure or network error opens Home instead. Without a saved login, Home opens after a
 * fixed delay.
 */
package com.cyberen.howtoinvest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;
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

public class SplashActivity_ISA extends AppCompatActivity {

    /**
     * Wait in milliseconds before Home opens when no saved login exists; the login path does not
     * use it.
     */
    private int delayMillis=2000;
    private Intent splashIntent;
    /**
     * Saved credentials, read once in onCreate; both are sent as request parameters, and the
     * password is written back after a successful login.
     */
    private String mob;
    private String pwd;
    private static String  loginJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.LOGIN_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__isa);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ProgressBar mProgress = findViewById(R.id.progress);
        mProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN );

        // Called before either path is chosen, so it runs on every launch.
        Services_ISA.GetAdmobValues(this);

        // Missing keys read as empty strings and false, so a fresh install takes the delayed path
        // to Home.
        mob = SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_LOGIN_USER_ID", "");
        pwd = SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_LOGIN_USER_PASSWORD", "");
        boolean isLoggedIn = SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_LOGIN", false);
        if (isLoggedIn){
            GetLoginValues();
        }
        else {
            // The Handler is created on the main thread, so the runnable runs there later, and
            // finish removes the splash from the back stack.
            final Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashIntent = new Intent(SplashActivity_ISA.this, HomeActivity_ISA.class);
                    startActivity(splashIntent);
                    finish();
                }
            }, delayMillis);
        }
    }
    /**
     * Uses the same request shape and reply handling as registration, but sends only the IMEI,
     * mobile and password.
     */
    private void GetLoginValues() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                loginJsonUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The response carries the user token, so only its size is logged
                Log.w(loginJsonUrl+"_ResponseLogin", "length " + response.length());
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    boolean statusMatch = jsonObj.getBoolean("success");
                    String authentic_msg = jsonObj.getString("message");

                    // On success this handler neither opens Home nor finishes the splash, unlike
                    // every failure branch.
                    if (statusMatch) {

                        Toast.makeText(SplashActivity_ISA.this, authentic_msg, Toast.LENGTH_SHORT).show();

                        String date = jsonObj.getString("date");
                        String name = jsonObj.getString("usrnm");
                        String token = jsonObj.getString("usrtkn");
                        String refer = jsonObj.getString("usrrf");
                        String imei = jsonObj.getString("usrim");
                        jsonObj.getString("usrdv");
                        String user_mob = jsonObj.getString("usrmb");

                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_NAME", name);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("pref_token", token);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_REFER", refer);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_IMEI", imei);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("pref_date", date);
                        //Registered user
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN_USER_ID", user_mob);
                        // The password saved back is the one that was sent, since the reply does
                        // not include it.
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN_USER_PASSWORD", pwd);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN", true);
                        Services_ISA.GetTaskValues(token,SplashActivity_ISA.this);
                    }
                    else {
                        Toast.makeText(SplashActivity_ISA.this, "!Opps..."+ authentic_msg, Toast.LENGTH_SHORT).show();
                        OpenHome();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed or lacks a field is treated like a refusal.
                    OpenHome();
                }
            }
        }, error -> {
            VolleyLog.d("Error: ", "Error: " + error.getMessage());
            if (!(error instanceof TimeoutError))
            {
                if(error instanceof NoConnectionError){

                }
            }
            // Every error, timeout or not, ends on Home, so the splash never stays up after a
            // failed request.
            OpenHome();
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usrim", Services_ISA.GetIMEI_Number(SplashActivity_ISA.this));
                params.put("usrmb",mob);
                params.put("usrpwd", pwd);
                // Only the keys are logged, the values include the password
                Log.w("params", String.valueOf(params.keySet()));
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each attempt may take up to 20000 ms under the retry policy, and Home opens only when
        // the error callback finally fires.
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /** A saved login that fails leaves the splash for the logged-out Home. */
    private void OpenHome() {
        startActivity(new Intent(SplashActivity_ISA.this, HomeActivity_ISA.class));
        // Finishing removes the splash, so Back from Home does not return to it.
        finish();
    }
}
