/*
 * Configuration screen for a home-screen widget. It reads the widget id from the launching intent
 * and shows a BackPressableFragment in the fragment container. On back it returns RESULT_OK with
 * that id when a valid one was supplied, then finishes.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.BackPressableFragment;
import evdarix.milibrisreader.AppUtils;

public class WidgetSettingsActivity extends ComponentHost {

    /**
     * Stays INVALID_APPWIDGET_ID when the intent has no extras or no id; back then finishes
     * without setting a result.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public final void onBackPressed() {
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, resultValue);
        }

        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        setContentView(R.layout.activity_widget_settings);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new BackPressableFragment(), null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Set in onStart and passed back in onStop, so each rotation observer registration is paired
     * with its removal.
     */
    public SwitchingContentObserver lifecycleHandle;

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleHandle = AppUtils.registerRotationObserver(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppUtils.unregisterRotationObserver(this, lifecycleHandle);
    }
}
