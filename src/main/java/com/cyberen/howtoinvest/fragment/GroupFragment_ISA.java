/*
 * Fetches, with a Volley POST, the users linked to the stored referral value and lists them.
 * onCreateView inflates the layout and starts the request; the response handler parses a JSON
 * object holding a "success" flag and a "users" array. It fills the shared static
 * ConstantValue_ISA.groupLists and attaches a GroupAdapter_ISA that receives only the activity. A
 * false flag swaps the list for the no-data text.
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
import com.cyberen.howtoinvest.adapter.GroupAdapter_ISA;
import com.cyberen.howtoinvest.custom.GroupList_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.AppController_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupFragment_ISA extends Fragment{
    private ListView list_group;
    private TextView nodata_grp;
    /**
     * Instance field built from two ConstantValue_ISA parts when the fragment object is created;
     * it also serves as the prefix of the response log tag.
     */
    private String groupJsonUrl = ConstantValue_ISA.BASE_URL + ConstantValue_ISA.REFERRAL_URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.isa_fragment_group, container, false);
        Services_ISA.ShowBothBanner(getActivity(),v);

        list_group = v.findViewById(R.id.list_group);

        nodata_grp = v.findViewById(R.id.nodata_grp);

        GetGroupValues();
        return v;
    }
    private void GetGroupValues() {
        StringRequest strReq = new StringRequest(Request.Method.POST, groupJsonUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity, when
                // getActivity() is null; returning early keeps the views and toasts from being
                // touched then.
                if (!isAdded()) return;
                Log.w(groupJsonUrl + "_ResponseGroup", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws a JSONException if "success" is missing or not a boolean,
                    // which ends in the catch below.
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        Log.e("jsonArray...", jsonArray.toString());
                        if (jsonArray.length() > 0) {

                            // The shared list is cleared only when the reply has entries, so its
                            // contents are replaced rather than appended to; an empty array leaves
                            // the earlier entries in place.
                            ConstantValue_ISA.groupLists.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.getJSONObject(i);

                                String username = obj.getString("user_name");
                                String mob = obj.getString("mobile");

                                GroupList_ISA groupItem = new GroupList_ISA();

                                // Ids are 1-based positions in the reply, not server values: the
                                // third user gets id 3.
                                groupItem.setId(i + 1);
                                groupItem.setUname(username);
                                groupItem.setMob(mob);

                                ConstantValue_ISA.groupLists.add(groupItem);

                                // This runs inside the loop, so a new adapter is set once per
                                // user; after the last pass the list holds every user.
                                GroupAdapter_ISA adapter = new GroupAdapter_ISA(getActivity());
                                list_group.setAdapter(adapter);
                            }
                        } else {
                            Toast.makeText(getActivity(), "Opps Something Went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A false "success" flag counts as no data: the placeholder text is shown
                        // and the list hidden.
                        nodata_grp.setVisibility(View.VISIBLE);
                        list_group.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures end here, such as a missing "users" array or a missing
                    // "user_name" or "mobile" field, and the exception text appears in the toast.
                    Toast.makeText(getActivity(), "=======" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, error -> {
            VolleyLog.d("Error: ", "Error: " + error.getMessage());
            // Only timeouts and lost connections produce a toast, and only while attached; every
            // other error, such as a server error reply, is just logged.
            if (isAdded() && (error instanceof TimeoutError || error instanceof NoConnectionError)) {
                Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The referral value from preferences is sent as the "usrrf" form field; Volley
                // calls getParams while building the request body.
                String refer = (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_REFER");
                params.put("usrrf", refer);

                Log.w("params", String.valueOf(params));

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
