package com.cyberen.howtoinvest.activity;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * Mobile and password login, with Register's rules and messages; the reply is stored as the
 * splash screen's automatic login stores it.
 */
public class LoginActivity_ISA extends AppCompatActivity implements View.OnClickListener {

    private EditText mobedit_login;
    private EditText pwdedit_login;
    private Button loginbtn_login;
    private LinearLayout logintxt_reg;
    private static String loginJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.LOGIN_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login__isa);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mobedit_login = findViewById(R.id.mobedit_login);
        pwdedit_login = findViewById(R.id.pwdedit_login);
        loginbtn_login = findViewById(R.id.loginbtn_login);
        logintxt_reg = findViewById(R.id.logintxt_reg);

        loginbtn_login.setOnClickListener(this);
        logintxt_reg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbtn_login:
                if (isValidate()) {
                    GetLoginValues();
                }
                break;
            case R.id.logintxt_reg:
                startActivity(new Intent(LoginActivity_ISA.this, RegisterActivity_ISA.class));
                break;
        }
    }

    private void GetLoginValues() {
        final String pwd = pwdedit_login.getText().toString();
        StringRequest strReq = new StringRequest(Request.Method.POST, loginJsonUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The response carries the user token, so only its size is logged
                Log.w(loginJsonUrl + "_ResponseLogin", "length " + response.length());
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String authentic_msg = jsonObj.getString("message");

                    if (jsonObj.getBoolean("success")) {
                        Toast.makeText(LoginActivity_ISA.this, authentic_msg, Toast.LENGTH_SHORT).show();

                        String token = jsonObj.getString("usrtkn");
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_NAME", jsonObj.getString("usrnm"));
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("pref_token", token);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_REFER", jsonObj.getString("usrrf"));
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_IMEI", jsonObj.getString("usrim"));
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("pref_date", jsonObj.getString("date"));
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN_USER_ID", jsonObj.getString("usrmb"));
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN_USER_PASSWORD", pwd);
                        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN", true);
                        Services_ISA.GetTaskValues(token, LoginActivity_ISA.this);
                    } else {
                        Toast.makeText(LoginActivity_ISA.this, "!Opps..." + authentic_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            VolleyLog.d("Error: ", "Error: " + error.getMessage());
            if (error instanceof NoConnectionError) {
                Toast.makeText(LoginActivity_ISA.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usrim", Services_ISA.GetIMEI_Number(LoginActivity_ISA.this));
                params.put("usrmb", mobedit_login.getText().toString());
                params.put("usrpwd", pwd);
                // Only the keys are logged, the values include the password
                Log.w("params", String.valueOf(params.keySet()));
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController_ISA.getInstance().addToRequestQueue(strReq, "string_req");
    }

    public boolean isValidate() {
        final String mobile = mobedit_login.getText().toString();
        final String password = pwdedit_login.getText().toString();

        boolean valid = true;
        View focusView = null;

        // Check for a valid mobile.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 10) {
            mobedit_login.setError(getString(R.string.input_mobile));
            valid = false;
            focusView = mobedit_login;
        } else {
            mobedit_login.setError(null);
        }

        // Check for a valid password.
        if (valid && (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 10)) {
            pwdedit_login.setError(getString(R.string.input_password));
            valid = false;
            focusView = pwdedit_login;
        } else {
            pwdedit_login.setError(null);
        }

        if (!valid)
            focusView.requestFocus();

        return valid;
    }
}
