/*
 * Holds the colors, images, texts and display flags that the consent screens read. Values start
 * from bundled resources and can be overwritten by a server-supplied RemoteTheme. A Builder
 * collects caller choices, and its build method runs the private constructor, which fills defaults
 * from the Context's resources and applies the Builder's values. loadFromRemote works on the
 * shared instance in Instance.instance, creating one from a bare Builder if none exists, then
 * copies each non-null remote color, icon URL, localized text and flag onto it. Colors are parsed
 * with Color.parseColor, with a retry for three-digit hex codes, and texts are picked by matching
 * the device language against each TranslatableText locale.
 */
package com.valnozo.appconsentlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.valnozo.appconsentlibrary.model.RemoteTheme;
import com.valnozo.appconsentlibrary.model.TranslatableText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Class representing a Theme definition for MobileAppConsent
 * This class should be loaded once and the instance shared accross all components of the library (and/or the application)
 * Therefore, it is implemented as a Singleton.
 */
public final class AppConsentTheme {
    /**
     * Style resource for the consent screens; the constructor never leaves it 0, replacing 0 with
     * R.style.AppConsentTheme.
     */
    @StyleRes public int theme;
    /**
     * Color fields hold packed ARGB ints as returned by ContextCompat.getColor or
     * Color.parseColor; loadFromRemote overwrites each one separately, only when its remote string
     * parses.
     */
    public int textColor;
    public int copyrightColor;
    public int bannerTitleColor;
    public int bannerBackgroundColor;
    public int navigationBarBackgroundColor;
    public int navigationBarTextColor;
    public int separatorColor;
    public int buttonTextColor;
    public int buttonEnabledColor;
    /**
     * Defaults to 0, which as an ARGB int is fully transparent, until a remote color replaces it.
     */
    public int buttonBackgroundColor;
    public int onboardingBackgroundColor;
    public int onboardingBannerBackgroundColor;
    public int geoNoticeBackgroundColor;
    public int geoNoticeBannerBackgroundColor;
    public int switchUnsetColor;
    public int switchUnsetButtonColor;
    public int switchOnColor;
    public int switchOnButtonColor;
    public int switchOffColor;
    public int switchOffButtonColor;
    /**
     * The constructor does not assign this field or the two action bar colors below, so they hold
     * 0 until loadFromRemote sets them from remote strings.
     */
    public int statusBarColor;
    public int actionBarColor;
    public int actionBarTextColor;
    @StringRes public int onBoardingIntroduction;
    @StringRes public int onboardingDetails;
    @StringRes public int onboardingConclusion;
    @StringRes public int geoNoticeIntroduction;
    @StringRes public int geoNoticeDetails;
    /**
     * Drawables come from the Builder or from bundled resources; loadFromRemote never changes them
     * and records remote images only in the URL fields further down.
     */
    public Drawable icon;
    public Drawable onboardingImage;
    public Drawable noticeSuccessImage;
    public Drawable noticeInformationIcon;
    public Drawable geoAdvertizingIcon;
    public Drawable actionBarIcon;
    /**
     * Display-ready strings; some start from string resources in the constructor, while others
     * stay null until a remote text with a matching language arrives.
     */
    public String onBoardingIntroductionText;
    public String onboardingDetailsText;
    public String onboardingConclusionText;
    public String geoNoticeIntroductionText;
    public String geoNoticeDetailsText;
    public String geoNoticeQuestionText;
    public String geoNoticeDescriptionText;
    public String noticeInformationText;
    public String noticeInformationListTitleText;
    /**
     * One entry per line of the matched remote text; starts as an empty list and is replaced as a
     * whole by loadFromRemote.
     */
    public ArrayList<String> noticeInformationListItems;
    public String vendorListTitleText;
    public String finishTitleText;
    public String finishDescriptionText;
    public String learnMoreText;
    public String iabTitleText;
    /**
     * Boxed flags; the constructor and loadFromRemote only store non-null values here, which the
     * primitive-returning accessors such as noSuccessScreen rely on when unboxing.
     */
    public Boolean highlightAcceptAllButton;
    public Boolean displayConfigCloseHeader;
    public Boolean showVendorsByDefault;
    public Boolean allowNoticeClose;
    public Boolean noSuccessScreen;
    public Boolean singleStep;
    public Boolean singleStepInline;
    public Boolean displayBigGeolocationImage;
    public Boolean geolocationCtaScrolling;
    /**
     * Image locations kept as strings, set from the Builder at construction and from remote icon
     * fields in loadFromRemote, separately from the matching Drawable fields.
     */
    public String iconUrl;
    public String onboardingImageUrl;
    public String noticeSuccessImageUrl;
    public String noticeInformationIconUrl;
    public String geoAdvertizingIconUrl;
    public String actionBarIconUrl;

    /**
     * Fills the theme in a fixed order: style, resource colors, images, texts, flags, then URLs.
     * Each group falls back to bundled resources where the Builder left a value null or 0. The
     * Builder's Context must be able to resolve the library's resources, because every
     * ContextCompat.getColor, getDrawable and getString call goes through it.
     */
    private AppConsentTheme(Builder builder) {
        // Set android context.
        Context context = builder.context;

        //region Define the Theme.

        theme = builder.getTheme() != 0 ? builder.getTheme() : R.style.AppConsentTheme;

        //endregion

        //region Set default Theme colors.
        textColor = ContextCompat.getColor(context, R.color.appconsent_dark_grey);
        copyrightColor = ContextCompat.getColor(context, R.color.appconsent_black);
        bannerTitleColor = ContextCompat.getColor(context, R.color.appconsent_blue);
        bannerBackgroundColor = ContextCompat.getColor(context, R.color.appconsent_light_grey);
        navigationBarBackgroundColor = ContextCompat.getColor(context, R.color.appconsent_blue);
        navigationBarTextColor = ContextCompat.getColor(context, R.color.appconsent_white);
        separatorColor = ContextCompat.getColor(context, R.color.appconsent_grey);
        buttonTextColor = ContextCompat.getColor(context, R.color.appconsent_blue);
        buttonEnabledColor = ContextCompat.getColor(context, R.color.appconsent_blue);
        buttonBackgroundColor = 0;
        // Onboarding and geolocation notice screens get the same white background and light grey
        // banner by default, each overridable separately from remote.
        onboardingBackgroundColor = ContextCompat.getColor(context, R.color.appconsent_white);
        onboardingBannerBackgroundColor = ContextCompat.getColor(context, R.color.appconsent_light_grey);
        geoNoticeBackgroundColor = ContextCompat.getColor(context, R.color.appconsent_white);
        geoNoticeBannerBackgroundColor = ContextCompat.getColor(context, R.color.appconsent_light_grey);
        // Each switch state (unset, on, off) has a main color and a button color, set here as
        // pairs from bundled resources.
        switchUnsetColor = ContextCompat.getColor(context, R.color.appconsent_light_grey);
        switchUnsetButtonColor = ContextCompat.getColor(context, R.color.appconsent_dark_grey);
        switchOnColor = ContextCompat.getColor(context, R.color.appconsent_green);
        switchOnButtonColor = ContextCompat.getColor(context, R.color.appconsent_white);
        switchOffColor = ContextCompat.getColor(context, R.color.appconsent_red);
        switchOffButtonColor = ContextCompat.getColor(context, R.color.appconsent_white);
        //endregion

        //region Set default Theme images.
        icon = builder.iconDrawable;
        // Example: with no onboardingImage on the Builder, the bundled appconsent_ic_intro
        // drawable is loaded through AppCompatResources, which also inflates vector drawables on
        // older API levels.
        onboardingImage = builder.getOnboardingImage() != null ? builder.getOnboardingImage() : AppCompatResources.getDrawable(context, R.drawable.appconsent_ic_intro);
        noticeSuccessImage = builder.getNoticeSuccessImage() != null ? builder.getNoticeSuccessImage() : AppCompatResources.getDrawable(context, R.drawable.appconsent_ic_finish);
        // Unlike the images around it, this icon and the action bar icon below have no bundled
        // default and remain null when the Builder did not supply them.
        if (builder.getNoticeInformationIcon() != null) {
            noticeInformationIcon = builder.getNoticeInformationIcon();
        }
        // A Builder geoAdvertisingIcon wins; otherwise the bundled appconsent_geoloc drawable is
        // used.
        geoAdvertizingIcon = builder.getGeoAdvertisingIcon() != null ? builder.getGeoAdvertisingIcon() : AppCompatResources.getDrawable((context), R.drawable.appconsent_geoloc);
        if (builder.getActionBarIcon() != null) {
            actionBarIcon = builder.getActionBarIcon();
        }
        //endregion

        //region Set default Theme texts.
        onBoardingIntroductionText = context.getString(R.string.appconsent_int_t1);
        // Only these text fields and the introduction text above get resource defaults;
        // onboardingDetailsText, onboardingConclusionText, geoNoticeIntroductionText,
        // geoNoticeDetailsText and learnMoreText start null.
        geoNoticeQuestionText = context.getString(R.string.geo_notice_question);
        geoNoticeDescriptionText = context.getString(R.string.geo_notice_description);
        noticeInformationText = context.getString(R.string.appconsent_con_title);
        noticeInformationListTitleText = context.getString(R.string.appconsent_con_text1);
        // Empty rather than null, so readers can iterate before any remote list arrives.
        noticeInformationListItems = new ArrayList<>();
        vendorListTitleText = context.getString(R.string.appconsent_purp_description);
        finishTitleText = context.getString(R.string.appconsent_fin_title);
        finishDescriptionText = context.getString(R.string.appconsent_fin_text1);
        // A caller-supplied introductionTitle wins over the bundled appconsent_int_title string.
        iabTitleText = builder.getIntroductionTitle() != null ? builder.getIntroductionTitle() : context.getString(R.string.appconsent_int_title);
        //endregion

        //region Set behaviour.
        highlightAcceptAllButton = builder.highlightAcceptAllButton;
        // Plain boolean Builder fields are copied directly; the three nullable Builder flags below
        // become false when their setter was never called.
        displayConfigCloseHeader = builder.displayConfigCloseHeader;
        showVendorsByDefault = builder.showVendorsByDefault;
        allowNoticeClose = builder.allowNoticeClose;
        noSuccessScreen = builder.noSuccessScreen;
        singleStep = builder.singleStep;
        // Reads the Builder's singleStepCtaScrolling value into singleStepInline; null means the
        // setter was never called, which maps to false.
        singleStepInline = builder.getSingleStepCtaScrolling() != null ? builder.getSingleStepCtaScrolling() : false;
        displayBigGeolocationImage = builder.getDisplayBigGeolocationImage() != null ? builder.getDisplayBigGeolocationImage() : false;
        geolocationCtaScrolling = builder.getGeolocationCtaScrolling() != null ? builder.getGeolocationCtaScrolling() : false;
        //endregion

        //region Initialize Theme URLs.
        iconUrl = builder.getIconUrl() != null ? builder.getIconUrl() : iconUrl;
        onboardingImageUrl = builder.getOnboardingImageUrl() != null ? builder.getOnboardingImageUrl() : onboardingImageUrl;
        noticeSuccessImageUrl = builder.getNoticeSuccessImageUrl() != null ? builder.getNoticeSuccessImageUrl() : noticeSuccessImageUrl;
        noticeInformationIconUrl = builder.getNoticeInformationIconUrl() != null ? builder.getNoticeInformationIconUrl() : noticeInformationIconUrl;
        geoAdvertizingIconUrl = builder.getGeoAdvertizingIconUrl() != null ? builder.getGeoAdvertizingIconUrl() : geoAdvertizingIconUrl;
        actionBarIconUrl = builder.getActionBarIconUrl() != null ? builder.getActionBarIconUrl() : actionBarIconUrl;
        //endregion
    }

    /**
     * Loads values from the given RemoteTheme and overrides values from the AppTheme.
     * If there are values you don't want to update, they must be null (or empty for texts) in the given RemoteTheme.
     *
     * Colours:
     * only the colours that are incorrect will be ignored, the other ones will be updated
     *
     * Icons:
     * remote icons are only stored as URLs.
     *
     */
    public static void loadFromRemote(@NotNull Context context, @NotNull RemoteTheme remoteTheme) {
        // Creates the shared instance from a default Builder when none exists, so the remote
        // values have something to overwrite; the Context serves this and the string fallbacks
        // below.
        if (Instance.instance == null) {
            Instance.instance = new Builder(context).build();
        }

        // Every write below goes to the shared instance; a theme built separately with
        // Builder.build is not affected.
        AppConsentTheme theme = Instance.instance;

        // Each color follows one pattern. A null value keeps the current color. Otherwise
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and named colors, and on
        // IllegalArgumentException a three-digit code is expanded and parsed again. Any other
        // unparseable string keeps the old value. Example: "#0a8" fails the first parse, matches
        // the pattern and becomes "#00aa88".
        if (remoteTheme.getTextColor() != null) {
            try {
                theme.textColor = Color.parseColor(remoteTheme.getTextColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getTextColor()))
                    theme.textColor = Color.parseColor(expandHexColor(remoteTheme.getTextColor()));
            }
        }
        if (remoteTheme.getCopyrightColor() != null) {
            try {
                theme.copyrightColor = Color.parseColor(remoteTheme.getCopyrightColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getCopyrightColor()))
                    theme.copyrightColor = Color.parseColor(expandHexColor(remoteTheme.getCopyrightColor()));
            }
        }
        if (remoteTheme.getBannerTitleColor() != null) {
            try {
                theme.bannerTitleColor = Color.parseColor(remoteTheme.getBannerTitleColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getBannerTitleColor()))
                    theme.bannerTitleColor = Color.parseColor(expandHexColor(remoteTheme.getBannerTitleColor()));
            }
        }
        if (remoteTheme.getBannerBackgroundColor() != null) {
            try {
                theme.bannerBackgroundColor = Color.parseColor(remoteTheme.getBannerBackgroundColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getBannerBackgroundColor()))
                    theme.bannerBackgroundColor = Color.parseColor(expandHexColor(remoteTheme.getBannerBackgroundColor()));
            }
        }
        if (remoteTheme.getSeparatorColor() != null) {
            try {
                theme.separatorColor = Color.parseColor(remoteTheme.getSeparatorColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getSeparatorColor()))
                    theme.separatorColor = Color.parseColor(expandHexColor(remoteTheme.getSeparatorColor()));
            }
        }
        // The button text color is tied to the enabled color: a parseable remote enabled color
        // sets both, and an unparseable one changes neither.
        if (remoteTheme.getButtonEnabledColor() != null) {
            try {
                theme.buttonEnabledColor = Color.parseColor(remoteTheme.getButtonEnabledColor());
                // Assigned only after parseColor returned, so the two fields change together or
                // not at all.
                theme.buttonTextColor = theme.buttonEnabledColor;
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getButtonEnabledColor())) {
                    theme.buttonEnabledColor = Color.parseColor(expandHexColor(remoteTheme.getButtonEnabledColor()));
                    theme.buttonTextColor = theme.buttonEnabledColor;
                }
            }
        }
        // A parseable remote background replaces the transparent 0 default.
        if (remoteTheme.getButtonBackgroundColor() != null) {
            try {
                theme.buttonBackgroundColor = Color.parseColor(remoteTheme.getButtonBackgroundColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getButtonBackgroundColor()))
                    theme.buttonBackgroundColor = Color.parseColor(expandHexColor(remoteTheme.getButtonBackgroundColor()));
            }
        }
        if (remoteTheme.getOnboardingBackgroundColor() != null) {
            try {
                theme.onboardingBackgroundColor = Color.parseColor(remoteTheme.getOnboardingBackgroundColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getOnboardingBackgroundColor()))
                    theme.onboardingBackgroundColor = Color.parseColor(expandHexColor(remoteTheme.getOnboardingBackgroundColor()));
            }
        }
        if (remoteTheme.getOnboardingBannerBackgroundColor() != null) {
            try {
                theme.onboardingBannerBackgroundColor = Color.parseColor(remoteTheme.getOnboardingBannerBackgroundColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getOnboardingBannerBackgroundColor()))
                    theme.onboardingBannerBackgroundColor = Color.parseColor(expandHexColor(remoteTheme.getOnboardingBannerBackgroundColor()));
            }
        }
        if (remoteTheme.getGeoNoticeBackgroundColor() != null) {
            try {
                theme.geoNoticeBackgroundColor = Color.parseColor(remoteTheme.getGeoNoticeBackgroundColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getGeoNoticeBackgroundColor()))
                    theme.geoNoticeBackgroundColor = Color.parseColor(expandHexColor(remoteTheme.getGeoNoticeBackgroundColor()));
            }
        }
        if (remoteTheme.getGeoNoticeBannerBackgroundColor() != null) {
            try {
                theme.geoNoticeBannerBackgroundColor = Color.parseColor(remoteTheme.getGeoNoticeBannerBackgroundColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getGeoNoticeBannerBackgroundColor()))
                    theme.geoNoticeBannerBackgroundColor = Color.parseColor(expandHexColor(remoteTheme.getGeoNoticeBannerBackgroundColor()));
            }
        }
        if (remoteTheme.getSwitchUnsetColor() != null) {
            try {
                theme.switchUnsetColor = Color.parseColor(remoteTheme.getSwitchUnsetColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getSwitchUnsetColor()))
                    theme.switchUnsetColor = Color.parseColor(expandHexColor(remoteTheme.getSwitchUnsetColor()));
            }
        }
        if (remoteTheme.getSwitchUnsetButtonColor() != null) {
            try {
                theme.switchUnsetButtonColor = Color.parseColor(remoteTheme.getSwitchUnsetButtonColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getSwitchUnsetButtonColor()))
                    theme.switchUnsetButtonColor = Color.parseColor(expandHexColor(remoteTheme.getSwitchUnsetButtonColor()));
            }
        }
        if (remoteTheme.getSwitchOnColor() != null) {
            try {
                theme.switchOnColor = Color.parseColor(remoteTheme.getSwitchOnColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getSwitchOnColor()))
                    theme.switchOnColor = Color.parseColor(expandHexColor(remoteTheme.getSwitchOnColor()));
            }
        }
        if (remoteTheme.getSwitchOnButtonColor() != null) {
            try {
                theme.switchOnButtonColor = Color.parseColor(remoteTheme.getSwitchOnButtonColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getSwitchOnButtonColor()))
                    theme.switchOnButtonColor = Color.parseColor(expandHexColor(remoteTheme.getSwitchOnButtonColor()));
            }
        }
        if (remoteTheme.getSwitchOffColor() != null) {
            try {
                theme.switchOffColor = Color.parseColor(remoteTheme.getSwitchOffColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getSwitchOffColor()))
                    theme.switchOffColor = Color.parseColor(expandHexColor(remoteTheme.getSwitchOffColor()));
            }
        }
        if (remoteTheme.getSwitchOffButtonColor() != null) {
            try {
                theme.switchOffButtonColor = Color.parseColor(remoteTheme.getSwitchOffButtonColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getSwitchOffButtonColor()))
                    theme.switchOffButtonColor = Color.parseColor(expandHexColor(remoteTheme.getSwitchOffButtonColor()));
            }
        }
        // These three colors have no constructor default, so a remote value is their only source
        // in the shown code.
        if (remoteTheme.getStatusBarColor() != null) {
            try {
                theme.statusBarColor = Color.parseColor(remoteTheme.getStatusBarColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getStatusBarColor()))
                    theme.statusBarColor = Color.parseColor(expandHexColor(remoteTheme.getStatusBarColor()));
            }
        }
        if (remoteTheme.getActionBarColor() != null) {
            try {
                theme.actionBarColor = Color.parseColor(remoteTheme.getActionBarColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getActionBarColor()))
                    theme.actionBarColor = Color.parseColor(expandHexColor(remoteTheme.getActionBarColor()));
            }
        }
        if (remoteTheme.getActionBarTextColor() != null) {
            try {
                theme.actionBarTextColor = Color.parseColor(remoteTheme.getActionBarTextColor());
            } catch (IllegalArgumentException e) {
                if (isThreeDigitHexColor(remoteTheme.getActionBarTextColor()))
                    theme.actionBarTextColor = Color.parseColor(expandHexColor(remoteTheme.getActionBarTextColor()));
            }
        }


        // Remote icons are only stored as URLs.
        if (remoteTheme.getIcon() != null) {
            // The remote value is stored as a string in the URL field while the Drawable built
            // from the Builder is left as it was, so both can be set at once.
            theme.iconUrl = remoteTheme.getIcon();
        }
        if (remoteTheme.getOnboardingImage() != null) {
            theme.onboardingImageUrl = remoteTheme.getOnboardingImage();
        }
        if (remoteTheme.getNoticeSuccessImage() != null) {
            theme.noticeSuccessImageUrl = remoteTheme.getNoticeSuccessImage();
        }
        if (remoteTheme.getNoticeInformationIcon() != null) {
            theme.noticeInformationIconUrl = remoteTheme.getNoticeInformationIcon();
        }
        if (remoteTheme.getGeoAdvertizingIcon() != null) {
            theme.geoAdvertizingIconUrl = remoteTheme.getGeoAdvertizingIcon();
        }
        if (remoteTheme.getActionBarIcon() != null) {
            theme.actionBarIconUrl = remoteTheme.getActionBarIcon();
        }

        // Remote texts arrive as lists of TranslatableText, and a null or empty list leaves the
        // field untouched. Otherwise getLocalizedText picks the entry whose locale equals the
        // device language. When no entry matches, this field gets its bundled string rather than
        // null.
        if (remoteTheme.getOnBoardingIntroductionText() != null && !remoteTheme.getOnBoardingIntroductionText().isEmpty()) {
            theme.onBoardingIntroductionText = getLocalizedText(remoteTheme.getOnBoardingIntroductionText()) != null ? getLocalizedText(remoteTheme.getOnBoardingIntroductionText()) : context.getString(R.string.appconsent_int_t1);
        }
        if (remoteTheme.getOnboardingDetailsText() != null && !remoteTheme.getOnboardingDetailsText().isEmpty()) {
            // No resource fallback here: if no entry matches the device language, the field
            // becomes null and loses any earlier value. The same holds for the conclusion text,
            // the geolocation notice introduction and details, and learnMoreText.
            theme.onboardingDetailsText = getLocalizedText(remoteTheme.getOnboardingDetailsText());
        }
        if (remoteTheme.getOnboardingConclusionText() != null && !remoteTheme.getOnboardingConclusionText().isEmpty()) {
            theme.onboardingConclusionText = getLocalizedText(remoteTheme.getOnboardingConclusionText());
        }
        if (remoteTheme.getGeoNoticeIntroductionText() != null && !remoteTheme.getGeoNoticeIntroductionText().isEmpty()) {
            theme.geoNoticeIntroductionText = getLocalizedText(remoteTheme.getGeoNoticeIntroductionText());
        }
        if (remoteTheme.getGeoNoticeDetailsText() != null && !remoteTheme.getGeoNoticeDetailsText().isEmpty()) {
            theme.geoNoticeDetailsText = getLocalizedText(remoteTheme.getGeoNoticeDetailsText());
        }
        if (remoteTheme.getGeoNoticeQuestionText() != null && !remoteTheme.getGeoNoticeQuestionText().isEmpty()) {
            // Both the question and description texts below fall back to the same resources the
            // constructor used, so an unmatched language restores the defaults.
            theme.geoNoticeQuestionText = getLocalizedText(remoteTheme.getGeoNoticeQuestionText()) != null ? getLocalizedText(remoteTheme.getGeoNoticeQuestionText()) : context.getString(R.string.geo_notice_question);
        }
        if (remoteTheme.getGeoNoticeDescriptionText() != null && !remoteTheme.getGeoNoticeDescriptionText().isEmpty()) {
            theme.geoNoticeDescriptionText = getLocalizedText(remoteTheme.getGeoNoticeDescriptionText()) != null ? getLocalizedText(remoteTheme.getGeoNoticeDescriptionText()) : context.getString(R.string.geo_notice_description);
        }
        if (remoteTheme.getNoticeInformationText() != null && !remoteTheme.getNoticeInformationText().isEmpty()) {
            theme.noticeInformationText = getLocalizedText(remoteTheme.getNoticeInformationText()) != null ? getLocalizedText(remoteTheme.getNoticeInformationText()) : context.getString(R.string.appconsent_con_title);
        }
        if (remoteTheme.getNoticeInformationListTitleText() != null && !remoteTheme.getNoticeInformationListTitleText().isEmpty()) {
            theme.noticeInformationListTitleText = getLocalizedText(remoteTheme.getNoticeInformationListTitleText()) != null ? getLocalizedText(remoteTheme.getNoticeInformationListTitleText()) : context.getString(R.string.appconsent_con_text1);
        }
        if (remoteTheme.getVendorListTitleText() != null && !remoteTheme.getVendorListTitleText().isEmpty()) {
            theme.vendorListTitleText = getLocalizedText(remoteTheme.getVendorListTitleText()) != null ? getLocalizedText(remoteTheme.getVendorListTitleText()) : context.getString(R.string.appconsent_purp_description);
        }
        if (remoteTheme.getFinishTitleText() != null && !remoteTheme.getFinishTitleText().isEmpty()) {
            theme.finishTitleText = getLocalizedText(remoteTheme.getFinishTitleText()) != null ? getLocalizedText(remoteTheme.getFinishTitleText()) : context.getString(R.string.appconsent_fin_title);
        }
        if (remoteTheme.getFinishDescriptionText() != null && !remoteTheme.getFinishDescriptionText().isEmpty()) {
            theme.finishDescriptionText = getLocalizedText(remoteTheme.getFinishDescriptionText()) != null ? getLocalizedText(remoteTheme.getFinishDescriptionText()) : context.getString(R.string.appconsent_fin_text1);
        }
        if (remoteTheme.getLearnMore() != null && !remoteTheme.getLearnMore().isEmpty()) {
            theme.learnMoreText = getLocalizedText(remoteTheme.getLearnMore());
        }
        // Items come from one translation only: the first entry whose locale equals the device
        // language, split on newlines. Example: device language "fr" and an entry with locale "FR"
        // and value "Ads\nStats" give ["Ads", "Stats"]. String.split drops trailing empty strings,
        // so a final newline adds no blank item.
        if (remoteTheme.getNoticeInformationListItems() != null && !remoteTheme.getNoticeInformationListItems().isEmpty()) {
            ArrayList<TranslatableText> translatableTexts = remoteTheme.getNoticeInformationListItems();
            ArrayList<String> items = new ArrayList<>();

            Locale defaultLocale = Locale.getDefault();
            for (TranslatableText translatableText : translatableTexts) {
                // Same case-insensitive exact comparison as getLocalizedText; a locale such as
                // "fr-FR" does not equal the language "fr" and is skipped.
                if (defaultLocale.getLanguage().toLowerCase().equals(translatableText.getLocale().toLowerCase())) {
                    items.addAll(Arrays.asList(translatableText.getValue().split("\n")));
                    break;
                }
            }

            // Assigned even when no entry matched, so the list can become empty and earlier items
            // are discarded.
            theme.noticeInformationListItems = items;
        }
        // Unlike colors and texts, these flags are always written: a null remote value resets them
        // to false and overrides what the Builder set.
        theme.highlightAcceptAllButton = remoteTheme.getHighlightAcceptAllButton() != null ? remoteTheme.getHighlightAcceptAllButton() : false;
        theme.displayConfigCloseHeader = remoteTheme.getDisplayConfigCloseHeader() != null ? remoteTheme.getDisplayConfigCloseHeader() : false;
        theme.showVendorsByDefault = remoteTheme.getShowVendorsByDefault() != null ? remoteTheme.getShowVendorsByDefault() : false;
        theme.allowNoticeClose = remoteTheme.getAllowNoticeClose() != null ? remoteTheme.getAllowNoticeClose() : false;
        theme.noSuccessScreen = remoteTheme.getNoSuccessScreen() != null ? remoteTheme.getNoSuccessScreen() : false;
        theme.singleStep = remoteTheme.getSingleStep() != null ? remoteTheme.getSingleStep() : false;
        // singleStepInline keeps its current value when the remote one is null, and that value may
        // come from the Builder's singleStepCtaScrolling. displayBigGeolocationImage and
        // geolocationCtaScrolling are not touched here at all.
        theme.singleStepInline = remoteTheme.getSingleStepInline() != null ? remoteTheme.getSingleStepInline() : theme.singleStepInline;
    }

    /**
     * Retrieves the localized text for a given set of translatable texts corresponding to a current device locale
     *
     * @param translatableTexts an ArrayList of TranslatableText that has to be translated in a specified locale
     * @return a String specifying the localized text if exists, null otherwise
     */
    public static String getLocalizedText(@NotNull ArrayList<TranslatableText> translatableTexts) {
        // Scans linearly and returns the first entry whose lowercased locale equals the lowercased
        // language of Locale.getDefault(); later duplicates are ignored. Example: a default locale
        // of en_US gives language "en", which matches an entry with locale "EN" but not one with
        // "en_US".
        Locale defaultLocale = Locale.getDefault();
        for (TranslatableText translatableText : translatableTexts) {
            if (defaultLocale.getLanguage().toLowerCase().equals(translatableText.getLocale().toLowerCase())) {
                return translatableText.getValue();
            }
        }

        // Reached for an empty list or when no locale matched; callers in loadFromRemote either
        // substitute a resource string or store this null.
        return null;
    }

    /**
     * Uses a whole-string match through Matcher.matches, so the string must be exactly '#' plus
     * three hex digits: "#FA0" matches, while "#FA0B" and "FA0" do not. Callers in this class pass
     * only non-null strings.
     */
    public static boolean isThreeDigitHexColor(String colorString) {
        Pattern pattern = Pattern.compile("#[0-9a-fA-F]{3}");

        Matcher matcher = pattern.matcher(colorString);
        return matcher.matches();
    }

    @NotNull
    public static String expandHexColor(@NotNull String colorString) {
        if (!isThreeDigitHexColor(colorString)) {
            throw new IllegalArgumentException("Color must be 3 digits color");
        }

        char c1 = colorString.charAt(1);
        char c2 = colorString.charAt(2);
        char c3 = colorString.charAt(3);

        return "#" + c1 + c1 + c2 + c2 + c3 + c3;
    }

    @StyleRes
    public int getTheme() {
        return theme;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getCopyrightColor() {
        return copyrightColor;
    }

    public int getBannerTitleColor() {
        return bannerTitleColor;
    }

    public int getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public int getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public int getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public int getSeparatorColor() {
        return separatorColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonEnabledColor() {
        return buttonEnabledColor;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public int getOnboardingBackgroundColor() {
        return onboardingBackgroundColor;
    }

    public int getOnboardingBannerBackgroundColor() {
        return onboardingBannerBackgroundColor;
    }

    public int getGeoNoticeBackgroundColor() {
        return geoNoticeBackgroundColor;
    }

    public int getGeoNoticeBannerBackgroundColor() {
        return geoNoticeBannerBackgroundColor;
    }

    public int getSwitchUnsetColor() {
        return switchUnsetColor;
    }

    public int getSwitchUnsetButtonColor() {
        return switchUnsetButtonColor;
    }

    public int getSwitchOnColor() {
        return switchOnColor;
    }

    public int getSwitchOnButtonColor() {
        return switchOnButtonColor;
    }

    public int getSwitchOffColor() {
        return switchOffColor;
    }

    public int getSwitchOffButtonColor() {
        return switchOffButtonColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getActionBarColor() {
        return actionBarColor;
    }

    public int getActionBarTextColor() {
        return actionBarTextColor;
    }

    @StringRes
    public int getOnBoardingIntroduction() {
        return onBoardingIntroduction;
    }

    @StringRes
    public int getOnboardingDetails() {
        return onboardingDetails;
    }

    @StringRes
    public int getOnboardingConclusion() {
        return onboardingConclusion;
    }

    @StringRes
    public int getGeoNoticeIntroduction() {
        return geoNoticeIntroduction;
    }

    @StringRes
    public int getGeoNoticeDetails() {
        return geoNoticeDetails;
    }

    /**
     * May return null, because the main icon has no bundled default.
     */
    public Drawable getIcon() {
        return icon;
    }

    public Drawable getOnboardingImage() {
        return onboardingImage;
    }

    public Drawable getNoticeSuccessImage() {
        return noticeSuccessImage;
    }

    /**
     * May return null: this icon is set only when the Builder supplied one.
     */
    public Drawable getNoticeInformationIcon() {
        return noticeInformationIcon;
    }

    public Drawable getGeoAdvertizingIcon() {
        return geoAdvertizingIcon;
    }

    /**
     * May return null when the Builder had no actionBarIcon.
     */
    public Drawable getActionBarIcon() {
        return actionBarIcon;
    }

    public String getOnBoardingIntroductionText() {
        return onBoardingIntroductionText;
    }

    /**
     * Null until loadFromRemote finds a translation for the device language.
     */
    public String getOnboardingDetailsText() {
        return onboardingDetailsText;
    }

    public String getOnboardingConclusionText() {
        return onboardingConclusionText;
    }

    public String getGeoNoticeIntroductionText() {
        return geoNoticeIntroductionText;
    }

    public String getGeoNoticeDetailsText() {
        return geoNoticeDetailsText;
    }

    public String getGeoNoticeQuestionText() {
        return geoNoticeQuestionText;
    }

    public String getGeoNoticeDescriptionText() {
        return geoNoticeDescriptionText;
    }

    public String getNoticeInformationText() {
        return noticeInformationText;
    }

    public String getNoticeInformationListTitleText() {
        return noticeInformationListTitleText;
    }

    /**
     * Not null after construction, since both the constructor and loadFromRemote assign a list.
     */
    public ArrayList<String> getNoticeInformationListItems() {
        return noticeInformationListItems;
    }

    public String getVendorListTitleText() {
        return vendorListTitleText;
    }

    public String getFinishTitleText() {
        return finishTitleText;
    }

    public String getFinishDescriptionText() {
        return finishDescriptionText;
    }

    public String getLearnMoreText() {
        return learnMoreText;
    }

    /**
     * Either the Builder's introductionTitle or the bundled appconsent_int_title; loadFromRemote
     * does not change it.
     */
    public String getIabTitleText() {
        return iabTitleText;
    }

    public Boolean getHighlightAcceptAllButton() {
        return highlightAcceptAllButton;
    }

    public Boolean getDisplayConfigCloseHeader() {
        return displayConfigCloseHeader;
    }

    public Boolean getShowVendorsByDefault() {
        return showVendorsByDefault;
    }

    public Boolean getAllowNoticeClose() {
        return allowNoticeClose;
    }

    /**
     * Unboxes the Boolean field; the constructor and loadFromRemote store only non-null values
     * there.
     */
    public boolean noSuccessScreen() {
        return noSuccessScreen;
    }

    public Boolean getSingleStep() {
        return singleStep;
    }

    public Boolean getSingleStepInline() {
        return singleStepInline;
    }

    public Boolean getDisplayBigGeolocationImage() {
        return displayBigGeolocationImage;
    }

    public Boolean getGeolocationCtaScrolling() {
        return geolocationCtaScrolling;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOnboardingImageUrl() {
        return onboardingImageUrl;
    }

    public String getNoticeSuccessImageUrl() {
        return noticeSuccessImageUrl;
    }

    public String getNoticeInformationIconUrl() {
        return noticeInformationIconUrl;
    }

    public String getGeoAdvertizingIconUrl() {
        return geoAdvertizingIconUrl;
    }

    public String getActionBarIconUrl() {
        return actionBarIconUrl;
    }

    /**
     * Primitive counterpart of getHighlightAcceptAllButton, unboxing the same field.
     */
    public boolean highlightAcceptAllButton() {
        return this.highlightAcceptAllButton;
    }

    /**
     * Primitive counterpart of getDisplayConfigCloseHeader, unboxing the same field.
     */
    public boolean displayConfigCloseHeader() {
        return displayConfigCloseHeader;
    }

    /**
     * Class Builder to obtain an AppConsentTheme instance.
     * Using this class allows the use of the Builder pattern such as:
     * <pre>AppConsentTheme theme = new AppConsentTheme.Builder(Context)
     *                                                  .theme(@StyleRes int theme)
     *                                                  .iconDrawable(Drawable iconDrawable)
     *                                                  .displayBigGeolocationImage(boolean display)
     *                                                  .build();</pre>
     */
    public static final class Builder {
        /**
         * Passed to the theme's constructor, which resolves every color, drawable and string
         * default through it.
         */
        public Context context;
        /**
         * Preset to the default style by the Builder's constructor.
         */
        @StyleRes public int theme;
        /**
         * Primitive flags default to false and are copied unchanged into the theme.
         */
        public boolean highlightAcceptAllButton = false;
        public boolean displayConfigCloseHeader = false;
        public boolean showVendorsByDefault = false;
        public boolean allowNoticeClose = false;
        public boolean noSuccessScreen = false;
        public boolean singleStep = false;
        /**
         * Nullable so the theme's constructor can tell "never set" (null) from an explicit false;
         * it maps null to false.
         */
        public Boolean singleStepCtaScrolling = null;

        /**
         * URLs are copied into the theme and stay null when not set.
         */
        public String iconUrl;
        public String onboardingImageUrl;
        public String noticeSuccessImageUrl;
        public String noticeInformationIconUrl;
        public String geoAdvertizingIconUrl;
        public String actionBarIconUrl;

        /**
         * A null here lets the theme's constructor use bundled images for the onboarding, success
         * and geolocation icons.
         */
        public Drawable iconDrawable;
        public Drawable onboardingImage;
        public Drawable noticeSuccessImage;
        public Drawable noticeInformationIcon;
        public Drawable geoAdvertisingIcon;
        public Drawable actionBarIcon;
        public Boolean displayBigGeolocationImage = null;
        public Boolean geolocationCtaScrolling = null;

        /**
         * Null means the theme uses the bundled title string.
         */
        public String introductionTitle;

        /**
         * Stores the Context and presets the default style, so build works with no other calls.
         */
        public Builder(@NonNull Context context) {
            this.context = context;
            this.theme = R.style.AppConsentTheme;
        }

        /**
         * Use an AppConsentTheme with the selected theme
         * You can simply set this to R.style.AppConsentTheme to use the default Theme provided.
         *
         * @param theme A StyleRes such as R.style.AppConsentTheme or your own style.
         *              If you don't specify it, the default theme will be selected.
         * @return Builder instance
         */
        public Builder theme(@StyleRes int theme) {
            // Passing 0 also ends in the default style, because the theme's constructor replaces
            // 0.
            this.theme = theme;
            return this;
        }

        /**
         * Sets the drawable to use for icon
         *
         * @param drawable the Drawable to use
         * @return Builder instance
         */
        public Builder iconDrawable(Drawable drawable) {
            // No bundled image replaces a missing icon; without this call the theme's icon stays
            // null.
            this.iconDrawable = drawable;
            return this;
        }

        /**
         * Sets whether the single step CTA content should scroll with the scrollable content (false by default).
         *
         * @param singleStepCtaScrolling true if the CTA content should scroll, false otherwise
         * @return Builder instance
         */
        public Builder singleStepCtaScrolling(boolean singleStepCtaScrolling) {
            // Ends up in the theme's singleStepInline field; once set, it survives a remote theme
            // that carries no singleStepInline value.
            this.singleStepCtaScrolling = singleStepCtaScrolling;
            return this;
        }

        /**
         * Sets whether the geolocation Notice screen should display a big image (false by default).
         *
         * @param display true if you want the big image, false otherwise.
         * @return Builder instance
         */
        public Builder displayBigGeolocationImage(boolean display) {
            // Auto-boxed into the nullable field; loadFromRemote never changes this setting
            // afterwards.
            this.displayBigGeolocationImage = display;
            return this;
        }

        /**
         * Sets whether the Geolocation Call to Action content should scroll (false by default).
         *
         * @param geolocationCtaScrolling true if you want it to be scrolling, false otherwise.
         * @return Builder instance
         */
        public Builder geolocationCtaScrolling(boolean geolocationCtaScrolling) {
            // Auto-boxed into the nullable field; loadFromRemote leaves the theme's copy
            // unchanged.
            this.geolocationCtaScrolling = geolocationCtaScrolling;
            return this;
        }

        /**
         * Sets the icon Url to use when 'Drawable iconDrawable' is not set
         *
         * @param url the icon url String to use
         * @return Builder instance
         */
        public Builder iconUrl(String url) {
            // Independent of iconDrawable: both values are copied into the theme, and neither
            // clears the other.
            this.iconUrl = url;
            return this;
        }

        /**
         * Defines the title of the consent request given to the user
         *
         * @param introductionTitle the title to use
         * @return Builder instance
         */
        public Builder introductionTitle(String introductionTitle) {
            // Becomes the theme's iabTitleText in place of the bundled title.
            this.introductionTitle = introductionTitle;
            return this;
        }

        /**
         * Sets the onBoarding image Url to use when 'Drawable onboarding' is not set
         *
         * @param url the image Url String to use
         * @return Builder instance
         */
        public Builder onboardingImageUrl(String url) {
            this.onboardingImageUrl = url;
            return this;
        }

        /**
         * Sets the onBoarding image Drawable to use instead of an url
         *
         * @param onboardingImage the Drawable do use for the onBoarding image
         * @return Builder instance
         */
        public Builder onboardingImage(Drawable onboardingImage) {
            // A null value makes the theme use the bundled appconsent_ic_intro drawable.
            this.onboardingImage = onboardingImage;
            return this;
        }

        /**
         * Sets the noticeSuccessImage image Url to use when 'Drawable noticeSuccessImage' is not set
         *
         * @param url the image Url String to use
         * @return Builder instance
         */
        public Builder noticeSuccessImageUrl(String url) {
            this.noticeSuccessImageUrl = url;
            return this;
        }

        /**
         * Sets the noticeSuccess image Drawable to use instead of an url
         *
         * @param noticeSuccessImage the Drawable do use for the noticeSuccess image
         * @return Builder instance
         */
        public Builder noticeSuccessImage(Drawable noticeSuccessImage) {
            // A null value makes the theme use the bundled appconsent_ic_finish drawable.
            this.noticeSuccessImage = noticeSuccessImage;
            return this;
        }

        /**
         * Sets the noticeInformationIcon image Url to use when 'Drawable noticeInformationIcon' is not set
         *
         * @param url the image Url String to use
         * @return Builder instance
         */
        public Builder noticeInformationIconUrl(String url) {
            this.noticeInformationIconUrl = url;
            return this;
        }

        /**
         * Sets the noticeInformationIcon image Drawable to use instead of an url
         *
         * @param noticeInformationIcon the Drawable do use for the noticeInformationIcon image
         * @return Builder instance
         */
        public Builder noticeInformationIcon(Drawable noticeInformationIcon) {
            // With no value, the theme's noticeInformationIcon stays null.
            this.noticeInformationIcon = noticeInformationIcon;
            return this;
        }

        /**
         * Sets the geoAdvertizingIcon image Url to use when 'Drawable geoAdvertizingIcon' is not set
         *
         * @param url the image Url String to use
         * @return Builder instance
         */
        public Builder geoAdvertizingIconUrl(String url) {
            this.geoAdvertizingIconUrl = url;
            return this;
        }

        /**
         * Sets the geoAdvertisingIcon image Drawable to use instead of an url
         *
         * @param geoAdvertisingIcon the Drawable do use for the geoAdvertisingIcon image
         * @return Builder instance
         */
        public Builder geoAdvertisingIcon(Drawable geoAdvertisingIcon) {
            // A null value makes the theme use the bundled appconsent_geoloc drawable.
            this.geoAdvertisingIcon = geoAdvertisingIcon;
            return this;
        }

        /**
         * Sets the actionBarIcon image Url to use when 'Drawable actionBar' is not set
         *
         * @param url the image Url String to use
         * @return Builder instance
         */
        public Builder actionBarIconUrl(String url) {
            this.actionBarIconUrl = url;
            return this;
        }

        /**
         * Sets the actionBarIcon image Drawable to use instead of an url
         *
         * @param actionBarIcon the Drawable do use for the actionBarIcon image
         * @return Builder instance
         */
        public Builder actionBarIcon(Drawable actionBarIcon) {
            // With no value, the theme's actionBarIcon stays null.
            this.actionBarIcon = actionBarIcon;
            return this;
        }

        /**
         * Create the AppConsentTheme instance
         *
         * @return created from input
         */
        public AppConsentTheme build() {
            // Each call creates a separate theme and does not store it in Instance.instance, so
            // getInstance keeps returning the earlier value or null.
            return new AppConsentTheme(this);
        }

        /**
         * Private accessors read by the enclosing class's constructor, which Java lets reach a
         * nested class's private members.
         */
        private int getTheme() {
            return theme;
        }

        private Boolean getSingleStepCtaScrolling() {
            return singleStepCtaScrolling;
        }

        private Boolean getDisplayBigGeolocationImage() {
            return displayBigGeolocationImage;
        }

        private Boolean getGeolocationCtaScrolling() {
            return geolocationCtaScrolling;
        }

        private String getIconUrl() {
            return iconUrl;
        }

        private String getOnboardingImageUrl() {
            return onboardingImageUrl;
        }

        private String getNoticeSuccessImageUrl() {
            return noticeSuccessImageUrl;
        }

        private String getNoticeInformationIconUrl() {
            return noticeInformationIconUrl;
        }

        private String getGeoAdvertizingIconUrl() {
            return geoAdvertizingIconUrl;
        }

        private String getActionBarIconUrl() { return actionBarIconUrl; }

        private Drawable getOnboardingImage() {
            return onboardingImage;
        }

        private Drawable getNoticeSuccessImage() {
            return noticeSuccessImage;
        }

        private Drawable getNoticeInformationIcon() {
            return noticeInformationIcon;
        }

        private Drawable getGeoAdvertisingIcon() {
            return geoAdvertisingIcon;
        }

        private Drawable getActionBarIcon() {
            return actionBarIcon;
        }

        private String getIntroductionTitle() {
            return introductionTitle;
        }
    }

    /**
     * The shared theme; null until one is assigned.
     */
    public static AppConsentTheme getInstance() {
        // Reads the same field as Instance.getInstance. In this file only loadFromRemote assigns
        // it, so it stays null until that runs or other code sets the public field.
        return Instance.instance;
    }

    /**
     * Holder of the shared AppConsentTheme instance.
     */
    public static class Instance {
        /**
         * Public and mutable, so any code can replace the shared theme; loadFromRemote creates one
         * only when this is null.
         */
        public static AppConsentTheme instance;

        /**
         * Returns the same value as AppConsentTheme.getInstance.
         */
        public static AppConsentTheme getInstance() {
            return Instance.instance;
        }
    }
}
