/*
 * Screen where the reader picks either an automatic article font size or a personal size set with
 * a slider. onActivityCreated reads the size and the auto flag from shared preferences and keeps
 * copies of both; onClick switches between the two modes, and updateViews shows or hides the
 * personal controls and resizes a sample text. onDestroyView sends an analytics event if either
 * value changed since loading, then writes both values back under the same keys. onStart and
 * onConfigurationChanged reapply tablet margins.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;
import java.util.WeakHashMap;

public class FontSizeFragment extends Fragment implements OnClickListener
{
    /**
     * auto and size hold the current choice. initialAuto and initialSize are the values read at
     * load, and onDestroyView compares against them.
     */
    public boolean auto;
    public boolean initialAuto;
    public int size;
    public int initialSize;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_font_size, container, false);

        v.findViewById(R.id.back).setOnClickListener(new ClickHandler2(this, 13));

        // Both option rows go to onClick. The slider set up below runs from 0 to
        // deeplinkRanges.length - 1, so every position indexes one row of that table; it starts at
        // the top end until onActivityCreated moves it to the stored size.
        v.findViewById(R.id.font_size_automatic).setOnClickListener(this);
        v.findViewById(R.id.font_size_personal).setOnClickListener(this);

        ((SeekBar) v.findViewById(R.id.font_size_slider)).setMax(AppConstants.deeplinkRanges.length - 1);
        ((SeekBar) v.findViewById(R.id.font_size_slider)).setProgress(AppConstants.deeplinkRanges.length - 1);
        ((SeekBar) v.findViewById(R.id.font_size_slider)).setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));

        View topBar = v.findViewById(R.id.top_bar_layout);
        InsetsListener s3InsetsListener = new InsetsListener(v, 7);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        InsetsHelper.setInsetsListener(topBar, s3InsetsListener);

        return v;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // If the keys are absent, the size defaults to 2 and automatic mode defaults to true.
        // These reads need the activity, which is why they are done here and not in onCreateView.
        size = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.new_size", 2);
        initialSize = size;
        auto = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", true);
        initialAuto = auto;

        ((SeekBar) getView().findViewById(R.id.font_size_slider)).setProgress(size);
        updateViews();
    }

    @Override
    public final void onClick(View v)
    {
        // A click from any other view leaves auto unchanged but still refreshes the views.
        int id = v.getId();
        if (id == R.id.font_size_automatic)
        {
            auto = true;
        } else if (id == R.id.font_size_personal)
        {
            auto = false;
        }

        updateViews();
    }

    public final void updateViews()
    {
        // There is no view before onCreateView or after the view is destroyed, and in those cases
        // the call does nothing.
        if (getView() != null)
        {
            getView().findViewById(R.id.font_size_automatic_checkbox).setSelected(auto);
            getView().findViewById(R.id.font_size_personal_checkbox).setSelected(!auto);
            // In automatic mode both the personal layout and its slider are hidden. The sample
            // text below still resizes, using size as a row index into deeplinkRanges, so size
            // must stay within the slider's range.
            getView().findViewById(R.id.font_size_personal_layout).setVisibility(auto ? View.GONE : View.VISIBLE);

            getView().findViewById(R.id.font_size_personal_seekbar_layout).setVisibility(auto ? View.GONE : View.VISIBLE);

            ((TextView) getView().findViewById(R.id.font_size_personal_example)).setTextSize(AppConstants.deeplinkRanges[size][0]);
            ((TextView) getView().findViewById(R.id.font_size_personal_example)).setLineSpacing(AppHelper.getScaledTextSize(size, getResources()), 1f);
        }
    }

    @Override
    public final void onDestroyView()
    {
        if (getView() != null)
        {
            // Only report a change of the font settings
            if (size != initialSize || initialAuto != auto)
            {
                // The reported value is "auto", or else the label at index size of the
                // article_more_font array. For example, size 2 reports that array's third entry.
                final HashMap<String, String> actionProperties = new HashMap<>();
                String originalArticleSize;
                if (auto)
                {
                    originalArticleSize = "auto";
                } else
                {
                    originalArticleSize = getResources().getStringArray(R.array.article_more_font)[size];
                }
                actionProperties.put("value", originalArticleSize);
                actionProperties.put("location", "parametres");
                Analytics2.trackEvent(getActivity(), 111, actionProperties);
            }
        }

        // The write happens on every destroy, whether or not the values changed or a view exists.
        // apply saves asynchronously.
        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                     .edit()
                     .putInt("fr.fentefen.lefigarov3.settings.new_size", size)
                     .putBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", auto)
                     .apply();

        super.onDestroyView();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Event 110 is sent each time the screen starts, separately from the change event 111 sent
        // on destroy.
        Analytics2.trackEvent(getActivity(), 110, null);

        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The margins are reapplied here so they follow a rotation or a size change as well as a
        // start.
        AppHelper.applyTabletMargins(getView());
    }
}
