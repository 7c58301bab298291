/*
 * Loads the user's notifications with a Volley POST and shows them in a list. The stored token is
 * sent as "usrtkn". The "notifications" array in the reply becomes NotificationList_ISA items in
 * the shared static ConstantValue_ISA.notificationLists, each with its date rewritten by
 * Services_ISA.ChangeDateFormat. A NotificationAdapter_ISA that receives only the activity is then
 * attached. An empty array or a false "success" flag hides the list behind the no-data text.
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
import com.cyberen.howtoinvest.adapter.NotificationAdapter_ISA;
import com.cyberen.howtoinvest.custom.NotificationList_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.AppController_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationFragment_ISA extends Fragment{

    private ListView listView_noti;
    /**
     * Static, so it is built once when the class is initialised and shared by every instance.
     */
    private static String notificationJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.NOTIFICATION_URL;
    private TextView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.isa_fragment_notification, container, false);
        Services_ISA.ShowBothBanner(getActivity(),v);
        listView_noti = v.findViewById(R.id.list_notification);
        nodata = v.findViewById(R.id.nodata);
        GetNotificationValues();
        return v;
    }

    private void GetNotificationValues() {
        StringRequest strReq = new StringRequest(Request.Method.POST, notificationJsonUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Guards against a reply that arrives after the fragment has left its activity,
                // when getActivity() would be null.
                if (!isAdded()) return;
                Log.w(notificationJsonUrl + "_ResponseNotification", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean "success" throws here and goes to the catch, which
                    // shows the exception in a toast.
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                        Log.e("jsonArray...", jsonArray.toString());
                        if (jsonArray.length() > 0) {

                            // Cleared only when the reply has entries, so the shared list is
                            // replaced rather than appended to; an empty or failed reply keeps its
                            // earlier content.
                            ConstantValue_ISA.notificationLists.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.getJSONObject(i);

                                String msg = obj.getString("message");
                                String date = obj.getString("date");

                                NotificationList_ISA notificationItem = new NotificationList_ISA();

                                notificationItem.setMsg(msg);
                                // The date is converted before it is stored, so the adapter
                                // receives the already formatted text.
                                notificationItem.setDate(Services_ISA.ChangeDateFormat(date));

                                ConstantValue_ISA.notificationLists.add(notificationItem);

                                // Set inside the loop, so a new adapter is attached per
                                // notification; the last one sees the full list.
                                NotificationAdapter_ISA adapter = new NotificationAdapter_ISA(getActivity());
                                listView_noti.setAdapter(adapter);
                            }
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                            listView_noti.setVisibility(View.GONE);
                            // An empty array shows the placeholder and also a toast, unlike the
                            // false-flag branch below.
                            Toast.makeText(getActivity(), "Opps Something Went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A false "success" flag shows the placeholder without a toast.
                        nodata.setVisibility(View.VISIBLE);
                        listView_noti.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "=======" + e, Toast.LENGTH_SHORT).show();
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
                // Sent as read from preferences, whereas PaymentHistoryFragment_ISA first passes
                // the same preference value through Services_ISA.DecryptToken.
                String token = (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("pref_token");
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
