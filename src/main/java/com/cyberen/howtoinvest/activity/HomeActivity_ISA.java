package com.cyberen.howtoinvest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.cyberen.howtoinvest.R;

/**
 * The logged-out landing: opens Register or Login.
 */
public class HomeActivity_ISA extends AppCompatActivity implements View.OnClickListener {

    private Button registerbtn_home;
    private Button loginbtn_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__isa);

        registerbtn_home = findViewById(R.id.registerbtn_home);
        loginbtn_home = findViewById(R.id.loginbtn_home);

        registerbtn_home.setOnClickListener(this);
        loginbtn_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerbtn_home:
                startActivity(new Intent(HomeActivity_ISA.this, RegisterActivity_ISA.class));
                break;
            case R.id.loginbtn_home:
                startActivity(new Intent(HomeActivity_ISA.this, LoginActivity_ISA.class));
                break;
        }
    }
}
