package evdarix.milibrisreader;

import android.os.Bundle;

import androidx.media3.common.util.BundleCollectionUtil;

import com.google.common.base.Function;

import java.util.List;

/** Rebuilds each value of a saved bundle list with its creator, through media3's BundleCollectionUtil. */
public final class BundleListHelper {
    private BundleListHelper() {
    }

    public static <T> RegularItemList<T> fromBundleList(Function<Bundle, T> creator, List<Bundle> bundles) {
        return new RegularItemList<>(BundleCollectionUtil.fromBundleList(creator, bundles).toArray());
    }

    public static RegularItemList<BundleValue> fromBundleList(BundleCreator.FromBundle creator, List<Bundle> bundles) {
        return fromBundleList(creator::createFromBundle, bundles);
    }
}
