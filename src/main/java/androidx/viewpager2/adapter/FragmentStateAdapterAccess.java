package androidx.viewpager2.adapter;

import androidx.fragment.app.FragmentManager;

/** Reaches the pager adapter's fragment manager and its fragment placing step, which the library keeps to its package. */
public final class FragmentStateAdapterAccess {
    private FragmentStateAdapterAccess() {
    }

    public static FragmentManager fragmentManager(FragmentStateAdapter adapter) {
        return adapter.mFragmentManager;
    }

    public static void placeFragmentInViewHolder(FragmentStateAdapter adapter, FragmentViewHolder holder) {
        adapter.placeFragmentInViewHolder(holder);
    }
}
