/*
 * A horizontal row widget for one consent purpose, showing a name, a "more" link, an optional logo
 * and a consent switch. initView inflates the layout, takes colors from the shared AppConsentTheme
 * instance, and when built from XML reads the numeric purpose id and name from styled attributes.
 * Clicking the link opens PurposeActivity keyed by the custom purpose id if one was set, else by
 * the numeric id. Switch changes reach a PurposeListener only after setPurposeListener, carrying
 * both ids and the new status.
 */
package com.valnozo.appconsentlibrary.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.valnozo.appconsentlibrary.AppConsentTheme;
import com.valnozo.appconsentlibrary.R;
import com.valnozo.appconsentlibrary.listener.PurposeListener;
import com.valnozo.appconsentlibrary.model.ConsentStatus;
import com.valnozo.appconsentlibrary.ui.purpose.PurposeActivity;

public class PurposeCard extends LinearLayout implements View.OnClickListener
{
    public TextView nameView;
    public TextView moreView;
    public ImageView logoView;
    public Switch consentSwitch;
    /**
     * Stays 0 when neither an XML attribute nor setPurposeId supplies it; onClick sends it only
     * while customPurposeId is null.
     */
    public int purposeId;
    public String customPurposeId;

    public PurposeCard(Context context)
    {
        super(context);
        initView(null);
    }

    public PurposeCard(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(attrs);
    }

    private void notifyStatusChanged(PurposeListener listener, ConsentStatus status)
    {
        listener.purposeStatusChanged(purposeId, customPurposeId, status);
    }

    public final void initView(@Nullable AttributeSet attrs)
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.appconsent_white));

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's views become children of this card, and the returned
        // root is this card, so the lookups below find them.
        View rootView = inflater.inflate(R.layout.view_purpose, this, true);

        nameView = rootView.findViewById(R.id.purpose_name);
        moreView = rootView.findViewById(R.id.purpose_more);
        logoView = rootView.findViewById(R.id.purpose_logo);
        consentSwitch = rootView.findViewById(R.id.purpose_switch);

        final AppConsentTheme theme = AppConsentTheme.Instance.instance;

        // A theme color of 0 counts as unset, so the link falls back to the theme's text color.
        if (theme.getButtonEnabledColor() != 0)
        {
            moreView.setTextColor(theme.getButtonEnabledColor());
        }
        else
        {
            moreView.setTextColor(theme.getTextColor());
        }
        moreView.setOnClickListener(this);

        if (attrs != null)
        {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PurposeCard);
            // A missing purpose_id attribute yields 0.
            purposeId = ta.getInt(R.styleable.PurposeCard_purpose_id, 0);
            nameView.setText(ta.getText(R.styleable.PurposeCard_purpose_name));
            // The name color is only overridden for a nonzero theme text color; otherwise the
            // layout's own color remains.
            if (theme.getTextColor() != 0)
            {
                nameView.setTextColor(theme.getTextColor());
            }
            // The TypedArray must be recycled after the last read; the id and text have already
            // been taken out of it.
            ta.recycle();
        }
    }

    /**
     * The geo icon shows only for geo advertising with personalization unchecked, and a URL wins
     * over a drawable. Otherwise the logo is hidden.
     */
    public void updateLogo(boolean isGeoAdvertizing, boolean isPersonalizationChecked)
    {
        if (isGeoAdvertizing && !isPersonalizationChecked)
        {
            final AppConsentTheme theme = AppConsentTheme.Instance.instance;
            logoView.setVisibility(View.VISIBLE);
            // The URL is loaded through Glide when present; if neither icon is set the view is
            // still made visible with whatever image it already holds.
            if (theme.getGeoAdvertizingIconUrl() != null)
            {
                Glide.with(this).load(theme.getGeoAdvertizingIconUrl()).into(logoView);
            }
            else if (theme.getGeoAdvertizingIcon() != null)
            {
                logoView.setImageDrawable(theme.getGeoAdvertizingIcon());
            }
        }
        else
        {
            logoView.setVisibility(View.GONE);
        }
    }

    public ConsentStatus getStatus()
    {
        // Reads straight from the switch, so it reflects the last setStatus call or user toggle.
        return consentSwitch.getStatus();
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(getContext(), PurposeActivity.class);
        // A custom id takes precedence, and the two extras use different keys, so PurposeActivity
        // receives only one of them.
        if (this.customPurposeId != null)
        {
            intent.putExtra("custom_purpose_id", customPurposeId);
        }
        else
        {
            intent.putExtra("purpose_id", purposeId);
        }
        getContext().startActivity(intent);
    }

    /**
     * Once non-null, this string id overrides purposeId in onClick; setting it back to null
     * restores the numeric path.
     */
    public void setPurposeFromNoticeId(String purposeId) {
        this.customPurposeId = purposeId;
        moreView.setOnClickListener(this);
    }

    public void setPurposeId(int purposeId)
    {
        this.purposeId = purposeId;
    }

    public void setPurposeListener(PurposeListener purposeChangedListener)
    {
        // The lambda reads purposeId and customPurposeId at each change, not at registration, so
        // ids set later are still what the listener receives.
        consentSwitch.setSwitchListener(consentStatus -> notifyStatusChanged(purposeChangedListener, consentStatus));
    }

    public void setPurposeName(String text)
    {
        nameView.setText(text);
    }

    public void setStatus(ConsentStatus status)
    {
        consentSwitch.setStatus(status);
    }
}
