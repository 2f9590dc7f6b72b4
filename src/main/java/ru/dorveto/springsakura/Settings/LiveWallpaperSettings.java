/*
 * Hosts SettingsFragment as the whole screen and publishes this activity in the static context
 * field, which the fragment and its listeners use to start activities and build dialogs.
 */
package ru.dorveto.springsakura.Settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class LiveWallpaperSettings extends Activity {

    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the fragment transaction because the fragment's onCreate reads this field. A
        // failed transaction is reported as a toast.
        context = this;

        try {
            getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
