/*
 * Shows the first step of the subscription flow: a screen offering to create an account or to log
 * in, each of which swaps the matching fragment into the activity's container view. The centered
 * block's width is capped at a dimension resource when the screen is wider than it. On every start
 * and configuration change, the shared static tablet flag in CommonsBase is recomputed before the
 * header padding and block width are applied. No arguments or state are kept, so the three bundle
 * hooks are empty.
 */
package fr.fentefen.lefigarov3.ui.fragments.subscription;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class SubscriptionChoiceFragment extends BaseFragment implements View.OnClickListener {
    public static SubscriptionChoiceFragment newInstance() {
        return new SubscriptionChoiceFragment();
    }

    @Override
    protected void populateArguments(Bundle arguments) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle state) {

    }

    /**
     * Does nothing until a view exists. It reads the static tablet flag, which the callers refresh
     * just before. On tablets it adds the triple-margin top padding to the header and caps the
     * block at the max width. Otherwise it clears the padding and lets the block fill its parent.
     */
    private void setMargins() {
        if (getView() != null) {
            View headerView = getView().findViewById(R.id.header);
            View titleView = getView().findViewById(R.id.max_width_layout);
            if (CommonsBase.sIsTabletVersion) {
                headerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.activity_triple_margin), 0, 0);
                titleView.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.subscription_max_width);
            } else {
                headerView.setPadding(0, 0, 0, 0);
                titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscription_choice, container, false);

        FontUtils.applyClarendonLTFont(v.findViewById(R.id.header));
        FontUtils.applyClarendonBTFont(v.findViewById(R.id.create_account));
        FontUtils.applyClarendonBTFont(v.findViewById(R.id.login));
        FontUtils.applyLatoLightFont(v.findViewById(R.id.info));

        v.findViewById(R.id.create_account).setOnClickListener(this);
        v.findViewById(R.id.login).setOnClickListener(this);

        // The cap applies only on screens wider than the max-width dimension. For example, with a
        // 600 px cap, a 1080 px wide screen gets a 600 px block, while a 480 px screen keeps the
        // layout's own width. setMargins may overwrite this width later, in onStart.
        if (UtilsBase.getScreenWidth(getActivity()) > getResources().getDimensionPixelSize(R.dimen.subscription_max_width)) {
            View titleView = v.findViewById(R.id.max_width_layout);
            titleView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.subscription_max_width);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_account:
                // Both buttons use the same four animations (enter, exit, pop enter, pop exit).
                // Each adds its transaction to the back stack, so Back returns to this screen.
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state was saved.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_children,
                                R.anim.exit_parent,
                                R.anim.enter_parent,
                                R.anim.exit_children)
                        .replace(R.id.container, SubscriptionCreateFragment.newInstance())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.login:
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_children,
                                R.anim.exit_parent,
                                R.anim.enter_parent,
                                R.anim.exit_children)
                        .replace(R.id.container, SubscriptionLoginFragment.newInstance())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
        }
    }

    @Override public void onStart() {
        super.onStart();
        // The tablet flag is static and shared with the other subscription screens, so it is
        // refreshed from the current screen size before setMargins reads it.
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(), UtilsBase.getScreenSize(getActivity()));
        setMargins();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(), UtilsBase.getScreenSize(getActivity()));
        setMargins();
    }
}
