package com.cyratra.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/** Details of the host app and of where a widget sits in the host's views. */
public final class TBLSdkDetailsHelper {
    private TBLSdkDetailsHelper() {
    }

    /** The host app's package info, or null when the package manager does not know it. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The nearest scrolling ancestor of the view, or null when there is none. */
    public static View getParentScrollView(View view) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView) {
                return (View) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Whether the view should not take focus: inside a scrolling ancestor a focused web view
     * makes that ancestor jump to it.
     */
    public static boolean shouldRemoveFocus(View view) {
        return getParentScrollView(view) != null;
    }
}
