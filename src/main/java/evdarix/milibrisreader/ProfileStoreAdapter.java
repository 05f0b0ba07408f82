/*
 * Implements the AndroidX WebKit ProfileStore on top of a WebView ProfileStoreBoundaryInterface.
 * Every method first checks that the PROFILE_STORAGE feature is supported and otherwise throws
 * what WebViewFeatures.unsupportedException returns. Profile lookups turn the InvocationHandler
 * from the boundary into a ProfileBoundaryInterface proxy and wrap it in a MultiRoleHolder with
 * role 19.
 */
package evdarix.milibrisreader;

import androidx.webkit.ProfileStore;
import androidx.webkit.internal.ApiFeature;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class ProfileStoreAdapter implements ProfileStore {
    public static ProfileStoreAdapter instance;
    public final ProfileStoreBoundaryInterface boundary;

    public ProfileStoreAdapter(ProfileStoreBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public boolean deleteProfile(String name) {
        ApiFeature feature = WebViewFeatures.PROFILE_STORAGE;
        // The check comes before any boundary call, so the boundary is never reached when the
        // feature is unsupported.
        if (!feature.isSupported()) {
            throw WebViewFeatures.unsupportedException();
        }
        return this.boundary.deleteProfile(name);
    }

    @Override
    public List getAllProfileNames() {
        ApiFeature feature = WebViewFeatures.PROFILE_STORAGE;
        if (!feature.isSupported()) {
            throw WebViewFeatures.unsupportedException();
        }
        // Returns the boundary's list as it is.
        return this.boundary.getAllProfileNames();
    }

    @Override
    public ViewSink getOrCreateProfile(String name) {
        ApiFeature feature = WebViewFeatures.PROFILE_STORAGE;
        if (!feature.isSupported()) {
            throw WebViewFeatures.unsupportedException();
        }
        // The boundary returns a reflective handler; castToSuppLibClass builds a proxy that
        // implements ProfileBoundaryInterface around it.
        InvocationHandler handler = this.boundary.getOrCreateProfile(name);
        Class clazz = ProfileBoundaryInterface.class;
        Object proxy = BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler);
        return new MultiRoleHolder((ProfileBoundaryInterface) proxy, 19);
    }

    @Override
    public ViewSink getProfile(String name) {
        ApiFeature feature = WebViewFeatures.PROFILE_STORAGE;
        if (!feature.isSupported()) {
            throw WebViewFeatures.unsupportedException();
        }
        InvocationHandler handler = this.boundary.getProfile(name);
        // With no handler there is no profile to wrap, so null is returned instead of a proxy.
        if (handler == null) {
            return null;
        }
        Class clazz = ProfileBoundaryInterface.class;
        Object proxy = BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler);
        return new MultiRoleHolder((ProfileBoundaryInterface) proxy, 19);
    }
}
