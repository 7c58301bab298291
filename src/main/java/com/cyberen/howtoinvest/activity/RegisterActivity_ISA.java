/*
 * Collects a new user's name, mobile number, referral code and password, checks them locally, and
 * posts them with device identifiers to the register endpoint. A click on the register button runs
 * isValidate first and sends the request only when every field passes. The response handler then
 * copies the returned profile and token into shared preferences and sets the login flag, which
 * SplashActivity_ISA reads on the next launch to log in again by itself. Phone-state and storage
 * permissions are requested on creation, and a refusal the system still lets the app explain leads
 * to a dialog that can ask again.
 */
package com.cyberen.howtoinvest.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class RegisterActivity_ISA extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout regtxt_login;
    private EditText nameedit_reg;
    private EditText mobedit_reg;
    private EditText refrerraledit_reg;
    private EditText pwdedit_reg;
    private Button regbtn_reg;
    /**
     * Built once when the class loads, by joining the base and register paths from
     * ConstantValue_ISA.
     */
    private static String regJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.REGISTER_URL;
    /**
     * Ties onRequestPermissionsResult back to the requests made by requestPermission and by the
     * retry dialog; any other code is ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private Intent regIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register__isa);

        // Hides the status bar so the form fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The permission request is asynchronous, so the views below are wired up at once and the
        // answer arrives later in onRequestPermissionsResult.
        if(!checkPermission()){
            requestPermission();
        }

        nameedit_reg=findViewById(R.id.nameedit_reg);
        mobedit_reg=findViewById(R.id.mobedit_reg);
        refrerraledit_reg=findViewById(R.id.refrerraledit_reg);
        pwdedit_reg=findViewById(R.id.pwdedit_reg);
        regbtn_reg=findViewById(R.id.regbtn_reg);
        regtxt_login=findViewById(R.id.regtxt_login);

        // The activity handles both clicks itself, and onClick tells them apart by view id.
        regbtn_reg.setOnClickListener(this);
        regtxt_login.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regbtn_reg:
                // Validation stops flagging at the first bad field, so the request is built only
                // when all four inputs pass.
                if (isValidate()){
                    GetRegeterValues();
                }
                break;
            case R.id.regtxt_login:
                // Opens login without finishing this activity, so this form stays on the back
                // stack.
                regIntent = new Intent(RegisterActivity_ISA.this,LoginActivity_ISA.class);
                startActivity(regIntent);

                break;
        }
    }

    /**
     * Posts the form as form fields on the shared AppController_ISA queue; both callbacks run
     * later on the main thread, so this method returns before any answer arrives.
     */
    private void GetRegeterValues() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                regJsonUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The response carries the user token, so only its size is logged
                Log.w(regJsonUrl+"_ResponseRegister", "length " + response.length());
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getBoolean and getString throw when a key is missing or has the wrong type,
                    // so a malformed reply goes to the catch below and nothing is saved.
                    boolean statusMatch = jsonObj.getBoolean("success");
                    String authentic_msg = jsonObj.getString("message");

                    if (statusMatch) {

                        Toast.makeText(RegisterActivity_ISA.this, authentic_msg, Toast.LENGTH_SHORT).show();

                        // All seven fields are read before anything is stored, so a reply missing
                        // any one of them throws before preferences change.
                        String date = jsonObj.getString("date");
                        String name = jsonObj.getString("usrnm");
                        String token = jsonObj.getString("usrtkn");
                        String refer = jsonObj.getString("usrrf");
                        String imei = jsonObj.getString("usrim");
                        // The value is not kept, but the call still throws when usrdv is missing,
                        // which sends the reply to the catch.
                        jsonObj.getString("usrdv");
                        String user_mob = jsonObj.getString("usrmb");

                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_NAME", name);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("pref_token", token);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_REFER", refer);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_IMEI", imei);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("pref_date", date);
                        //Registered user
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN_USER_ID", user_mob);
                        // The password is taken from the field as typed, since the reply does not
                        // carry it; SplashActivity_ISA later sends this value with the stored
                        // mobile to log in again.
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN_USER_PASSWORD", pwdedit_reg.getText().toString());
                        // Written after all profile values; SplashActivity_ISA checks this flag to
                        // choose between logging in again and going straight to Home.
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN", true);
                        // This handler does not navigate after a successful registration; only the
                        // token and this activity are passed on.
                        Services_ISA.GetTaskValues(token,RegisterActivity_ISA.this);
                    }
                    else {
                        // A refused registration shows the server's message and leaves the form
                        // filled in for another try.
                        Toast.makeText(RegisterActivity_ISA.this, "!Opps..."+ authentic_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            VolleyLog.d("Error: ", "Error: " + error.getMessage());
            // Timeouts and other errors are only logged; a toast appears only when there is no
            // connection at all.
            if (!(error instanceof TimeoutError))
            {
                if(error instanceof NoConnectionError){
                    Toast.makeText(RegisterActivity_ISA.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The library calls getParams while it builds the body, so the field values are
                // read when the request is sent, not when it is created.
                Map<String, String> params = new HashMap<>();
                // The IMEI and device id come from Services_ISA helpers, and the success handler
                // reads the reply under the same keys, usrim and usrdv.
                params.put("usrim", Services_ISA.GetIMEI_Number(RegisterActivity_ISA.this));
                params.put("usrdv", Services_ISA.Get_DeviceID());
                params.put("usrnm", nameedit_reg.getText().toString());
                params.put("usrmb", mobedit_reg.getText().toString());
                params.put("usrrf", refrerraledit_reg.getText().toString());
                params.put("usrpwd", pwdedit_reg.getText().toString());
                // Only the keys are logged, the values include the password
                Log.w("params", String.valueOf(params.keySet()));
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy above gives each attempt 20000 ms, and the "string_req" tag is also
        // used by the login request in SplashActivity_ISA.
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Checks name, mobile, referral and password in that order and flags only the first failure,
     * because each later check needs valid to still be true. A later field has its error cleared
     * even if it is also bad. For example, a two-letter name with a nine-digit mobile shows an
     * error only on the name.
     */
    public boolean isValidate() {
        final String name = nameedit_reg.getText().toString();
        final String mobile = mobedit_reg.getText().toString();
        final String referral = refrerraledit_reg.getText().toString();
        final String password = pwdedit_reg.getText().toString();

        boolean valid = true;
        // Set only by a failing check, and at most one check can fail, so it names the single
        // field that gets focus.
        View focusView = null;

        // Check for a valid name.
        if (TextUtils.isEmpty(name) || name.length()<3) {
            nameedit_reg.setError(getString(R.string.input_username));
            valid = false;
            focusView = nameedit_reg;
        }
        else {
            nameedit_reg.setError(null);
        }

        // Check for a valid mobile.
        if (valid && (TextUtils.isEmpty(mobile) || mobile.length()!=10)) {
            // The mobile must be exactly 10 characters; this method checks only the length.
            mobedit_reg.setError(getString(R.string.input_mobile));
            valid = false;
            focusView = mobedit_reg;
        } else {
            mobedit_reg.setError(null);
        }

        //Check for a valid Referral.
        if (valid && (TextUtils.isEmpty(referral) ||  referral.length()!=6)) {
            // The referral code is required and must be exactly 6 characters, so registering
            // without one is never accepted.
            refrerraledit_reg.setError(getString(R.string.input_referral));
            valid = false;
            focusView = refrerraledit_reg;
        } else {
            refrerraledit_reg.setError(null);
        }


        // Check for a valid password.
        if (valid && (TextUtils.isEmpty(password) || password.length()<4 || password.length()>10)) {
            // Passwords of 4 to 10 characters pass; for example, "abc" (3) and "abcdefghijk" (11)
            // both fail.
            pwdedit_reg.setError(getString(R.string.input_password));
            valid = false;
            focusView = pwdedit_reg;
        } else {
            pwdedit_reg.setError(null);
        }

        // focusView is always set when valid is false, so focus moves to the one field that shows
        // an error.
        if (!valid)
            focusView.requestFocus();

        return valid;
    }
    /**
     * True only when all three permissions are already granted; a single missing one makes
     * onCreate request them all.
     */
    private boolean checkPermission() {

        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        // Asks for all three in one system request; the order of this array is the order of
        // grantResults in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,  @NonNull  int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {

                    // Indexes 0, 1 and 2 follow the array order used in requestPermission and in
                    // the retry dialog.
                    boolean phoneStateAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorageAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // When all three are granted nothing further happens and the screen simply
                    // continues.
                    if (phoneStateAccepted && readStorageAccepted && writeStorageAccepted) ;
                    else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The explanation dialog appears only if the system would still show a
                            // prompt for at least one permission; after a permanent refusal this
                            // is false and the user is not asked again.
                            if (shouldShowRequestPermissionRationale(READ_PHONE_STATE) || shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // Asking again with the same code brings the answer
                                                    // back into this method, so a repeated refusal can
                                                    // show the dialog again.
                                                    requestPermissions(new String[]{READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog and the permissions stay refused.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(RegisterActivity_ISA.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener) .setNegativeButton("Cancel", null) .create() .show();
    }
    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // form and its typed values are kept.
        moveTaskToBack(true);
    }
}
