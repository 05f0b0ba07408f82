package tv.melsadex.sdk.utils.reporter.core.data;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Gives crash reports the app's package manager and, read once, its package name. */
public final class AppPackageProvider {
    public final PackageManager a;
    public final Lazy<String> b;

    public AppPackageProvider(Context context) {
        this.a = context.getPackageManager();
        this.b = LazyKt.lazy(context::getPackageName);
    }
}
