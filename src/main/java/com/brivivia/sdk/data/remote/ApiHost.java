package com.brivivia.sdk.data.remote;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brivivia.framework.FwManager;

/**
 * The BTGo server's address, the manifest meta-data "btgo.baseurl", of the form
 * "http://host:port/?". Requests append "action=..."; page links strip the "/?".
 */
public final class ApiHost {

    public static String getBaseUrl() {
        Context context = FwManager.getContext();
        try {
            // The stored value is returned unchanged, and callers append straight after its
            // trailing '?'.
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("btgo.baseurl");
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
