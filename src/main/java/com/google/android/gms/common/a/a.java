package com.google.android.gms.common.a;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide single instance, created lazily under the a_3 lock by a(). Binding goes through
 * a(Context, Intent, ServiceConnection, int), which refuses some target packages.
 */
public final class a {
  private static a b;
  private static Integer c_3;
  private static final Object a_3 = new Object();

  /**
   * Reads the configured lists and creates the buffers; the results are not kept.
   */
  private a()
  {
    if (d() == d.a)
    {
      List first = Collections.EMPTY_LIST;
      List second = Collections.EMPTY_LIST;
      List third = Collections.EMPTY_LIST;
      List fourth = Collections.EMPTY_LIST;
    }
    else
    {
      String first = (String) c.b.a();
      if (first == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(first.split(","));
      }
      String second = (String) c.c.a();
      if (second == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(second.split(","));
      }
      String third = (String) c.d_3.a();
      if (third == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(third.split(","));
      }
      String fourth = (String) c.e.a();
      if (fourth == null)
      {
        List list = Collections.EMPTY_LIST;
      }
      else
      {
        Arrays.asList(fourth.split(","));
      }
      // Both buffers use the same size of 1024 and the same c.f value.
      new e(1024, ((Long) c.f.a()).longValue());
      new e(1024, ((Long) c.f.a()).longValue());
    }
  }

  /**
   * @return this class unique instance
   */
  public static a a()
  {
    // The lock makes sure only one instance is built when several threads make the first call at
    // once.
    synchronized (a_3)
    {
      if (b == null)
        b = new a();
    }
    return b;
  }

  @SuppressLint("UntrackedBindService")
  public static void a(Context context, ServiceConnection connection)
  {
    context.unbindService(connection);
  }

  public static void b()
  {
  }

  public static void c()
  {
  }

  private static int d()
  {
    // The value is cached after the first call. Both branches store d.a, so a SecurityException
    // gives the same result as the normal path.
    if (c_3 == null)
    {
      try
      {
        c_3 = d.a;
      }
      catch (SecurityException ex)
      {
        c_3 = d.a;
      }
    }
    return c_3;
  }

  @SuppressLint("UntrackedBindService")
  public final boolean a(Context context, Intent intent, ServiceConnection connection, int flags)
  {
    boolean bound = false;
    ComponentName component = intent.getComponent();
    // An intent with no explicit component skips the package check and binds directly. When the
    // check returns true, nothing is bound, a warning is logged and false is returned.
    if (component == null ? false : com.badlogic.gdx.utils.b.a.a(context, component.getPackageName()))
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
    return a(context, intent, connection, flags);
  }
}
