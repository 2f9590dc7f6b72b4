package com.google.android.gms.common.stats;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.common.util.ClientLibraryUtils;

/**
 * Process-wide single instance, created lazily under the lock by getInstance(). Binding goes
 * through bindService(Context, Intent, ServiceConnection, int), which refuses some target packages.
 */
public final class ConnectionTracker {
  private static ConnectionTracker instance;
  private static Integer logLevel;
  private static final Object lock = new Object();

  /**
   * Reads the configured lists and creates the buffers; the results are not kept.
   */
  private ConnectionTracker()
  {
    if (getLogLevel() == LogLevel.OFF)
    {
      List ignoredCallingProcesses = Collections.EMPTY_LIST;
      List ignoredCallingServices = Collections.EMPTY_LIST;
      List ignoredTargetProcesses = Collections.EMPTY_LIST;
      List ignoredTargetServices = Collections.EMPTY_LIST;
    }
    else
    {
      String ignoredCallingProcesses = ConnectionTrackerFlags.IGNORED_CALLING_PROCESSES.get();
      if (ignoredCallingProcesses == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(ignoredCallingProcesses.split(","));
      }
      String ignoredCallingServices = ConnectionTrackerFlags.IGNORED_CALLING_SERVICES.get();
      if (ignoredCallingServices == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(ignoredCallingServices.split(","));
      }
      String ignoredTargetProcesses = ConnectionTrackerFlags.IGNORED_TARGET_PROCESSES.get();
      if (ignoredTargetProcesses == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(ignoredTargetProcesses.split(","));
      }
      String ignoredTargetServices = ConnectionTrackerFlags.IGNORED_TARGET_SERVICES.get();
      if (ignoredTargetServices == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(ignoredTargetServices.split(","));
      }
      // Both buffers use the same size of 1024 and the same TIME_OUT_DURATION value.
      new EventBuffer(1024, ConnectionTrackerFlags.TIME_OUT_DURATION.get().longValue());
      new EventBuffer(1024, ConnectionTrackerFlags.TIME_OUT_DURATION.get().longValue());
    }
  }

  /**
   * @return this class unique instance
   */
  public static ConnectionTracker getInstance()
  {
    // The lock makes sure only one instance is built when several threads make the ignoredCallingProcesses call at
    // once.
    synchronized (lock)
    {
      if (instance == null)
        instance = new ConnectionTracker();
    }
    return instance;
  }

  @SuppressLint("UntrackedBindService")
  public static void unbindService(Context context, ServiceConnection connection)
  {
    context.unbindService(connection);
  }

  public static void b()
  {
  }

  public static void c()
  {
  }

  private static int getLogLevel()
  {
    // The value is cached after the ignoredCallingProcesses call. Both branches store LogLevel.OFF, so a SecurityException
    // gives the same result as the normal path.
    if (logLevel == null)
    {
      try
      {
        logLevel = LogLevel.OFF;
      }
      catch (SecurityException ex)
      {
        logLevel = LogLevel.OFF;
      }
    }
    return logLevel;
  }

  @SuppressLint("UntrackedBindService")
  public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags)
  {
    boolean bound = false;
    ComponentName component = intent.getComponent();
    // An intent with no explicit component skips the package check and binds directly. When the
    // check returns true, nothing is bound, a warning is logged and false is returned.
    if (component == null ? false : ClientLibraryUtils.isPackageStopped(context, component.getPackageName()))
    {
      Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
    }
    else
    {
      bound = context.bindService(intent, connection, flags);
    }
    return bound;
  }

  public final boolean b(Context context, Intent intent, ServiceConnection connection, int flags)
  {
    context.getClass().getName();
    return bindService(context, intent, connection, flags);
  }
}
