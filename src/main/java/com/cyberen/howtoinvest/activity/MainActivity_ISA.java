package com.cyberen.howtoinvest.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.cyberen.howtoinvest.R;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.fragment.ChallangesFragment_ISA;
import com.cyberen.howtoinvest.fragment.DashboardFragment_ISA;
import com.cyberen.howtoinvest.fragment.GroupFragment_ISA;
import com.cyberen.howtoinvest.fragment.NotificationFragment_ISA;
import com.cyberen.howtoinvest.fragment.PaymentHistoryFragment_ISA;
import com.cyberen.howtoinvest.fragment.PaytmRequestFragment_ISA;
import com.cyberen.howtoinvest.fragment.ShareFragment_ISA;
import com.cyberen.howtoinvest.fragment.WalletFragment_ISA;

/**
 * The logged-in screen: the toolbar's menu swaps the fragment in R.id.container. Started by
 * PackageReceiver_ISA with "isReceiver", it sends the install of task "taskId" first.
 */
public class MainActivity_ISA extends AppCompatActivity {

    public static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__isa);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getIntent().getBooleanExtra("isReceiver", false)) {
            Services_ISA.GetClickValues(this, getIntent().getIntExtra("taskId", 1), 1, true);
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment_ISA()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.isa_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_tasks:
                fragment = new ChallangesFragment_ISA();
                break;
            case R.id.menu_wallet:
                fragment = new WalletFragment_ISA();
                break;
            case R.id.menu_recharge:
                fragment = new PaytmRequestFragment_ISA();
                break;
            case R.id.menu_history:
                fragment = new PaymentHistoryFragment_ISA();
                break;
            case R.id.menu_group:
                fragment = new GroupFragment_ISA();
                break;
            case R.id.menu_notification:
                fragment = new NotificationFragment_ISA();
                break;
            case R.id.menu_share:
                fragment = new ShareFragment_ISA();
                break;
            default:
                fragment = new DashboardFragment_ISA();
                break;
        }
        toolbar.setTitle(item.getTitle());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }
}
