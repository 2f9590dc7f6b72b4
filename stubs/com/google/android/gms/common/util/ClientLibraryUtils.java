// Stand-in for Google Play services' client library utilities: whether a package is stopped.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ClientLibraryUtils {
    /**
     * Whether pkg is installed in the stopped state; false when it is not installed.
     */
    public static boolean isPackageStopped(Context c, String pkg) {
        try {
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(pkg, 0);
            return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
