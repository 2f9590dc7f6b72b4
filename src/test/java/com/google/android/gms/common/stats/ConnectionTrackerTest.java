/*
 * Robolectric test of ConnectionTracker's binding: two fake packages are installed, one flagged
 * stopped, then binding to each and unbinding are checked against what the shadow context records.
 * It calls b, which passes straight to bindService. The refused bind is checked first, so the
 * bound list is still empty when the successful one is made.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private final ServiceConnection connection = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder service) { }
        @Override public void onServiceDisconnected(ComponentName name) { }
    };

    /**
     * Registers a PackageInfo with the given ApplicationInfo flags in the shadow package manager
     * and returns an explicit intent to pkg + ".Service"; an explicit component is what makes
     * bindService run its stopped-package check.
     */
    private static Intent install(Context context, String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        return new Intent().setComponent(new ComponentName(pkg, pkg + ".Service"));
    }

    @Test
    public void bindsRunningPackageRefusesStoppedAndUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent running = install(app, "org.example.running", 0);
        Intent stopped = install(app, "org.example.stopped", ApplicationInfo.FLAG_STOPPED);

        assertFalse(ConnectionTracker.getInstance().b(app, stopped, connection, Context.BIND_AUTO_CREATE));
        // A refused bind never reaches context.bindService, so the shadow has recorded no
        // connection.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        assertTrue(ConnectionTracker.getInstance().b(app, running, connection, Context.BIND_AUTO_CREATE));
        // Exact list equality shows one bind was recorded.
        assertEquals(List.of(connection), shadowOf(app).getBoundServiceConnections());

        ConnectionTracker.unbindService(app, connection);
        // unbindService goes straight to the context, so the shadow records it as unbound.
        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());
    }
}
