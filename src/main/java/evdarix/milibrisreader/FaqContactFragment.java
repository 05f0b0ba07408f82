/*
 * Shows a screen with a back button and two entries, one opening a help web page and one opening a
 * contact form. Clicks route through a single listener that switches on the view id. The location
 * string comes from the fragment arguments or saved state, and onStart sends it with an analytics
 * event. Tablet margins are applied again on start and after configuration changes.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class FaqContactFragment extends BaseFragment implements View.OnClickListener {
    public String location;

    @Override
    public final void restoreViewState(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
    }

    @Override
    public final void onClick(View v) {
        // A null view leaves id null, so none of the branches below run.
        Integer id = null;
        if (v != null) {
            id = v.getId();
        }
        if (id != null && id == R.id.back) {
            androidx.activity.ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            if (id != null && id == R.id.faq_contact_faq) {
                // The shared article counter is decremented before the help page is opened.
                AppConstants.articleCount--;
                Analytics2.trackEvent(getActivity(), 119, null);
                NavigationUtils.startWebView(getActivity(), "https://help.dailypaper.example/hc/fr/articles/360009506917", null, null);
            } else if (id != null && id == R.id.faq_contact_contact) {
                Activity activity = getActivity();
                View view;
                // The container is made visible first, because the contact fragment is placed in
                // it and would otherwise not show.
                if (activity != null && (view = activity.findViewById(R.id.fragment_container)) != null) {
                    view.setVisibility(View.VISIBLE);
                }
                androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = AnalyticsParams.beginTransaction(fragmentManager);
                fragmentTransaction.setCustomAnimations(
                        R.anim.enter_children,
                        R.anim.exit_parent,
                        R.anim.enter_parent,
                        R.anim.exit_children
                );
                fragmentTransaction.replace(R.id.fragment_container, new fr.fentefen.lefigarov3.ui.fragments.settings.ContactFragment(), null);
                fragmentTransaction.addToBackStack(null);
                // The transaction goes on the back stack, so a back press returns to this screen,
                // and it still commits if state has already been saved.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // getClass throws a NullPointerException on null, so a null configuration fails here
        // before any work runs.
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View view = inflater.inflate(R.layout.fragment_faq_contact, container, false);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.faq_contact_faq).setOnClickListener(this);
        view.findViewById(R.id.faq_contact_contact).setOnClickListener(this);
        View topBar = view.findViewById(R.id.top_bar_layout);
        // The insets listener is attached to the top bar only, while the layout view is passed to
        // its constructor.
        InsetsListener insetsListener = new InsetsListener(view, 5);
        WeakHashMap registry = ViewTagStore.tags;
        InsetsHelper.setInsetsListener(topBar, insetsListener);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The event is sent only when a location was supplied, and the map carries it under the
        // "location" key.
        if (location != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            String loc = location;
            loc.getClass();
            hashMap.put("location", loc);
            Analytics2.trackEvent(getActivity(), 133, hashMap);
        }

        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // A null bundle clears location, so no event is sent on the next start.
        location = savedInstanceState != null ? savedInstanceState.getString("location") : null;
    }

    @Override
    public final void readArguments(Bundle args) {
        location = args != null ? args.getString("location") : null;
    }
}
