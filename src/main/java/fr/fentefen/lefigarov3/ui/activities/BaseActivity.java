/*
 * Gives activities a left-side navigation drawer whose menu is a DrawerFragment. Subclasses call
 * onCreate(Bundle, int) with a layout that contains drawer_layout and fragment_drawer. That call
 * creates the drawer toggle that onConfigurationChanged and onPostCreate rely on, so it must run
 * first. The public open, close, lock and unlock methods let other code drive the drawer once that
 * setup is done.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.fragments.DrawerFragment;
import fr.fentefen.lefigarov3.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity {

    protected DrawerLayout mDrawerLayout;
    /**
     * Set only in onCreate(Bundle, int), so it is null if a subclass never calls that overload.
     */
    protected ActionBarDrawerToggle mDrawerToggle;

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Keeps the drawer shut and ignores swipe gestures until unlockDrawer restores
     * LOCK_MODE_UNLOCKED.
     */
    public void lockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Subclasses call this in place of the framework onCreate. The layout must define
     * drawer_layout and fragment_drawer, or findViewById and the fragment add fail.
     */
    protected void onCreate(Bundle savedInstanceState, int layout) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
            GravityCompat.START);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null,
            R.string.empty_string, R.string.empty_string) {

            // The open and close callbacks are left empty, so the toggle only keeps its default
            // drawer syncing.
            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            };

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Adds the drawer fragment only on first creation. After recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_drawer, new DrawerFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the drawer restores its open or closed state, so the toggle matches it.
        mDrawerToggle.syncState();
    }

    public void openDrawer() {
        try {
            // Any exception from opening goes to Utils.handleException instead of propagating to
            // the caller.
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } catch (Exception e) {
            Utils.handleException(e);
        }
    }

    public void unlockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    }
