/*
 * Reacts to a broadcast that carries a package URI, but acts only when preferences hold the
 * install marker 786 written when a task starts an install. It then clears the marker, stores the
 * package name, an install flag and the app's display label in preferences, and brings
 * MainActivity_ISA forward with the stored task id. The data URI must be present, because its
 * package name is read without a null check. Which broadcasts arrive depends on how the receiver
 * is registered.
 */
package com.cyberen.howtoinvest.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

public class PackageReceiver_ISA extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Falls back to task id 1 when no task id has been stored.
        int taskId = SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_TASK_DATA_ID", 1);

        int apk_code = SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_APP_INSTALL_CONSTANT", -1);
        // 786 marks that an app install was started from a task
        if (apk_code == 786) {
            Log.d("installedClick", "IntentFilter....");
            Uri uri = intent.getData();
            // For package broadcasts the data URI has the form "package:<name>", so its
            // scheme-specific part is the package name.
            String pkg = uri.getEncodedSchemeSpecificPart();

            ApplicationInfo ai;
            PackageManager pm = context.getPackageManager();
            try {
                ai = pm.getApplicationInfo(pkg, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                // An unknown package leaves ai null, and the stored label then becomes
                // "(unknown)".
                ai = null;
            }
            final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
            // The marker is reset before the activity starts, so later broadcasts are ignored
            // until a task sets 786 again.
            SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_APP_INSTALL_CONSTANT", -1);

            SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_APP_PACKAGE", pkg);
            SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_APP_INSTALL", 1);
            SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_INSTALL_APP_NAME", applicationName);

            Intent task = new Intent(context, MainActivity_ISA.class);
            // CLEAR_TOP reuses a running MainActivity_ISA by closing activities above it; NEW_TASK
            // is required because a receiver's context is not an activity.
            task.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            task.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            task.putExtra("taskId", taskId);
            // Marks this launch as coming from the receiver rather than from a normal start.
            task.putExtra("isReceiver", true);
            context.startActivity(task);
        }
    }
}
