/*
 * Holds the app's configurable settings (ad placement counters and periods, feature switches,
 * delays in days, widget positions and display text) as private fields with defaults, read through
 * getters. formatConfiguration normalizes those values once they are filled in. It clamps ad
 * counters, periods, offer durations and a scroll ratio to fixed ranges. It then parses several
 * JSON string fields through ConfigHolder.config.parse into derived values: flash offer items, an
 * anniversary offer, premium ad positions, a single subscription item, a dynamic paywall and a
 * beneficiary map. It also writes a gravity value into the shared static
 * ConfigHolder.defaultFlags, so it must run after the raw fields are set and before the derived
 * getters are read.
 */
package fr.fentefen.lefigarov3.data.model;

import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.graphql.SubscriptionBeneficiaryInfoJson;
import fr.fentefen.lefigarov3.data.model.helper.AnniversaryJsonHelper;
import fr.fentefen.lefigarov3.data.model.helper.DynamicPaywall;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionJson;
import fr.fentefen.lefigarov3.data.model.helper.PremiumAdsInArticlesData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.AppHelper;

public class Configuration {

    /**
     * Floor that formatConfiguration applies to the nexus, premium-user between-articles and
     * diaporama periods; a period of at least 2 leaves room for a starting counter below it.
     */
    private static final int MINIMAL_AD_COUNTER = 2;
    /**
     * Ad period; formatConfiguration raises any value below 2 to 2, so a configured 1 becomes 2.
     */
    private int nexusAds = 3;
    /**
     * Starting counter, kept strictly below nexusAds: with nexusAds 3, a configured 5 becomes 3 -
     * 1 = 2.
     */
    private int initialNexusCounter = 2;
    /**
     * The -1 default survives formatting, because -1 is already below the period of at least 2.
     */
    private int initialDiaporamaAdsCounter = -1;
    /**
     * The -1 default is below MINIMAL_AD_COUNTER, so formatConfiguration turns an unchanged
     * default into 2.
     */
    private int diaporamaAdsPeriod = -1;
    private int articleFirstBlocPosition = 3;
    private int articleSecondBlocPosition = -1;
    private int articleThirdBlocPosition = -1;
    private int firstPrerollVideoAd = 1;
    private int prerollVideoAdPeriod = 1;
    private boolean isNexusEnable = true;
    private boolean isTaboolaEnable = true;
    private boolean isArticleTagsAfterBottomAds = false;
    private boolean isBannerArticleEnable = true;
    /** Whether the ad page between swiped articles first tries a native ad (a pleiads page). */
    private boolean isNativeSwipe = false;
    private int widgetBeneficiaryPos = 999;
    private int interstitialFirstInstallDelayDays = 5;
    private int intrastitialFirstInstallDelayDays = 4;
    private int blockInArticleAfterFirstInstallDelayDays = 4;
    private int blockInHPAfterFirstInstallDelayDays = 3;
    private int taboolaAfterFirstInstallDelayDays = 5;
    private int galaCroisetteWidgetPosition = -1;
    private boolean isHardCMPOn = true;
    private String storySkeeperLink = "https://room.myfeelback.com/website/YOUR_WEBSITE_ID/fullPage";
    private boolean canShowPremiumOptionInNotifications = false;
    private boolean isFirstBlocProgramDetail = true;
    private boolean isSecondBlocProgramDetail = true;
    private boolean isOtherAppButtonEnabled = false;
    private int adHpPositionPeriod = 10;
    private int adHpPositionFirst = 8;
    private boolean enableReportIssueAlsoForArticles = false;
    private boolean isMoreAuthorChiefActivated = false;
    private boolean isReportIssueAfterBottomAds = true;
    private int defaultSubscriptionPlan = 1;
    private boolean useAdSplashscreen = false;
    private boolean allowAppNexusBannerVideoDemand = false;
    private boolean gameAppAdInHpEnable = false;
    private int gameAppAdInHpPosition = 7;
    private int gameAppAdInHpVersion = 0;
    private int electionsWidgetSubscribe = -1;
    private int electionsWidgetResults = -1;
    /**
     * Read by isElectionsOn, which compares it against one fixed key; null makes that check false.
     */
    private String currentElections = null;
    private boolean boursePaywallDisplayed = false;
    private int displaySubscribeTop = -1;
    private int nemoKioskMaxDisplayHour = 11;
    private boolean hideMaUne = false;
    private boolean isFAConsentRestricted = false;
    private boolean isDynamicWidgetPeriod = false;
    /**
     * Clamped by formatConfiguration to the range 1..100.
     */
    private int promotionalOfferPresentationDuration = 3;
    /**
     * Raised by formatConfiguration to at least promotionalOfferPresentationDuration.
     */
    private int promotionalOfferResetDuration = 365;
    private String hpSubscriptionTopBannerTitle = "\u00c0 partir de 0,99\u20ac le premier mois";
    private int androidInAppUpdateFlexibleDays = 7;
    private int androidInAppUpdateImmediateDays = 1;
    /**
     * Derived from singleSubscriptionJson by formatConfiguration; null before that call, and also
     * when the JSON is empty, fails to parse or fails validation.
     */
    private SingleSubscriptionItem singleSubscriptionItem = null;
    /**
     * Raw JSON source for singleSubscriptionItem; reading it has no effect until
     * formatConfiguration runs.
     */
    private String singleSubscriptionJson = "";
    private int kioskWidgetPosition = 5;
    private boolean isCommentPremiumOnly = false;
    private boolean isRadioMenuEntryActive = false;
    private boolean isLivePostsEnabled = true;
    private int taboolaItemsInArticleDetails = 16;
    private int interstitialDelayDisplayForceCloseButton = 10;
    private String offerArticleCTALabel = "ENVOYER CET ARTICLE";
    private int solitaireDailyLimit = 5;
    private int solitaireWidgetPos = 25;
    private int sevenLettersDailyLimit = 1;
    private int sevenLetterDailyChallengeWidgetPos = 15;
    private int sevenLetterTrainingWidgetPos = 20;
    private boolean aiSearchEnabled = false;
    /**
     * Raw JSON source for anniversaryOffer.
     */
    private String flashOffer200YearsAnniversary = "";
    /**
     * Derived from flashOffer200YearsAnniversary; isAnniversaryOfferOn tests this field for null.
     */
    private AnniversaryOffer anniversaryOffer = null;
    private boolean isVideo200YearsOnHP = false;
    private String dynamicSplashConf = null;
    private String externalRecommendedContentProvider = "taboola";
    private boolean isEnsembleHorizontal = false;
    private String favoriteBannerText = "Bient\u00f4t il faudra se connecter pour sauvegarder un article et acc\u00e9der \u00e0 la liste\u00a0: vous pourrez ainsi les retrouver sur tous vos appareils. Faites-le d\u00e8s maintenant !";
    /**
     * Clamped by formatConfiguration to the range 1..100.
     */
    private int offerArticleTooltipDisplayScrollRatio = 100;
    private int cappingPingIntervalValue = 30;
    private boolean isCappingModalEnabled = false;
    private boolean is200YearAnniversaryOfferV1On = false;
    private boolean favoriteApiEnabled = false;
    private int favoriteApiMinFrequencyDelay = 10;
    private boolean isFavouriteLoginWallActive = false;
    private int accessIpTimeAllowed = 24;
    private int minimumTimeBetweenIpCheck = 5;
    private boolean accessIpKillSwitch = false;
    private boolean areKeywordActive = false;
    private boolean isQuickPaywallOn = false;
    /**
     * Raw JSON source for subscriptionBeneficiaryInfoMap.
     */
    private String subscriptionOffersBeneficiaryAmount = "";
    /**
     * One map instance for the object's whole life; formatConfiguration clears and refills it
     * instead of replacing it.
     */
    private Map<Integer, SubscriptionBeneficiaryInfo> subscriptionBeneficiaryInfoMap = new HashMap<>();
    private int verticalVideoAdsPreRollFirst = 2;
    private int verticalVideoAdsPreRollPeriod = 3;
    private boolean isPrerollAdsForTtsEnabled = false;
    /**
     * Decides which gravity value formatConfiguration writes into ConfigHolder.defaultFlags.
     */
    private boolean isFirebaseInAppMessageBannerPositionTop = true;
    private String fenbelixTvLiveUrl = "https://live2.creacast.com/myzentv-france/smil:myzentv-france.smil/playlist.m3u8";
    private int intelligentPaywallPosition = 0;
    /**
     * Raw JSON source for flashOffersSubscriptionItems.
     */
    private String flashOfferSubscription2023Android = "";
    /**
     * One list instance, cleared and refilled on every formatConfiguration call.
     */
    private List<FlashOfferSubscriptionItem> flashOffersSubscriptionItems = new ArrayList<>();
    /**
     * Raw JSON source for dynamicPaywall.
     */
    private String dynamicPaywallJson = "";
    private DynamicPaywall dynamicPaywall = null;
    /**
     * Raw JSON source for premiumAdsInArticlesPosition.
     */
    private String premiumAdsInArticles = "";
    /**
     * One list instance, cleared and refilled on every formatConfiguration call.
     */
    private List<Integer> premiumAdsInArticlesPosition = new ArrayList<>();
    private int premiumAdsinHpCap = 4;
    private int adBetweenArticlesFirstPositionPremiumUser = 3;
    private int adBetweenArticlesPeriodPremiumUser = 3;
    private int adBetweenArticlesCappingPremiumUser = 4;
    private int adMainInterstitialCappingPremiumUser = 1;
    private boolean isQCMResultsRestricted = true;
    private boolean isCharbeatEnable = false;
    private boolean isXitiEnable = false;
    private boolean isGAEnable = false;
    private boolean isKruxEnable = false;
    private boolean isAudipressEnable = false;
    private int firstPostrollVideoAd = -1;
    private int postrollVideoAdPeriod = -1;
    private int electionsWidget = -1;
    private int electionWidgetPosition = -1;
    private String electionWidgetUrl = null;
    private boolean useNewGameHPCard = false;
    private int paywallVariant = 0;
    private boolean is200EventPromoMenuOn = false;
    private int countItRightDailyLimit = 1;

    /**
     * Leaves every field at its declared default; the derived fields stay empty or null until
     * formatConfiguration runs.
     */
    public Configuration() {
        // NOP
    }

    /**
     * Normalizes numbers first, then rebuilds each derived value from its JSON string. It can run
     * again after the raw fields change, because each derived list, map or object is reset before
     * parsing. Parse errors are swallowed, except for the beneficiary map, which logs them.
     */
    public void formatConfiguration() {
        // The period is raised before the counter check, so the counter is compared against the
        // final period.
        if (nexusAds < MINIMAL_AD_COUNTER) {
            nexusAds = MINIMAL_AD_COUNTER;
        }
        // For example, nexusAds 3 and initialNexusCounter 4 give initialNexusCounter 2.
        if (initialNexusCounter >= nexusAds) {
            initialNexusCounter = nexusAds - 1;
        }
        // The same floor of 2 applies to the premium-user period between articles.
        if(adBetweenArticlesPeriodPremiumUser < MINIMAL_AD_COUNTER)
            adBetweenArticlesPeriodPremiumUser = MINIMAL_AD_COUNTER;
        // When the first position is not below the period, it is lowered by one: with period 3, a
        // configured 3 becomes 2.
        if(adBetweenArticlesFirstPositionPremiumUser >= adBetweenArticlesPeriodPremiumUser) {
            adBetweenArticlesFirstPositionPremiumUser = adBetweenArticlesFirstPositionPremiumUser - 1;
        }
        // The period is fixed before the starting counter is checked against it.
        if (diaporamaAdsPeriod < MINIMAL_AD_COUNTER) {
            diaporamaAdsPeriod = MINIMAL_AD_COUNTER;
        }
        if (initialDiaporamaAdsCounter >= diaporamaAdsPeriod) {
            initialDiaporamaAdsCounter = diaporamaAdsPeriod - 1;
        }
        // Position is raised to at least 1, and version is clamped to 0..2: 5 becomes 2 and -3
        // becomes 0.
        if (gameAppAdInHpPosition < 1) {
            gameAppAdInHpPosition = 1;
        }
        if (gameAppAdInHpVersion < 0) {
            gameAppAdInHpVersion = 0;
        }
        if(gameAppAdInHpVersion > 2) {
            gameAppAdInHpVersion = 2;
        }
        // Presentation is clamped before the reset check, so that check uses the clamped value:
        // presentation 150 becomes 100, then a reset of 50 becomes 100.
        if(promotionalOfferPresentationDuration < 1) {
            promotionalOfferPresentationDuration = 1;
        }
        if(promotionalOfferPresentationDuration > 100) {
            promotionalOfferPresentationDuration = 100;
        }
        if(promotionalOfferResetDuration < promotionalOfferPresentationDuration) {
            promotionalOfferResetDuration = promotionalOfferPresentationDuration;
        }
        // Keeps the ratio within 1..100, so 0 becomes 1 and 250 becomes 100.
        if(offerArticleTooltipDisplayScrollRatio < 1) {
            offerArticleTooltipDisplayScrollRatio = 1;
        }

        if(offerArticleTooltipDisplayScrollRatio > 100) {
            offerArticleTooltipDisplayScrollRatio = 100;
        }

        //generate new model for "Plan promotionel"
        flashOffersSubscriptionItems.clear();
        // The list was cleared just above, so an empty string or a failed parse leaves it empty
        // rather than holding items from an earlier call.
        if(!TextUtils.isEmpty(flashOfferSubscription2023Android)) {
            try {
                FlashOfferSubscriptionJson flashOfferSubscriptionJson =
                        (FlashOfferSubscriptionJson) ConfigHolder.config.parse(FlashOfferSubscriptionJson.class, flashOfferSubscription2023Android);
                // A null parse result adds nothing, and the list stays empty.
                if (flashOfferSubscriptionJson != null) {
                    flashOffersSubscriptionItems.addAll(flashOfferSubscriptionJson.getSpecialSubscriptionPromotionItems());
                }
            }catch (Exception e){
                //NOP
            }
        }

        // anniversaryOffer is reset only when the string is empty, unlike the other derived
        // values. If parsing throws, the offer from an earlier call is kept.
        if(!TextUtils.isEmpty(flashOffer200YearsAnniversary)) {
            try {
                AnniversaryJsonHelper anniversaryHelper =
                        (AnniversaryJsonHelper) ConfigHolder.config.parse(AnniversaryJsonHelper.class, flashOffer200YearsAnniversary);

                anniversaryOffer = anniversaryHelper.getAnniversaryOffer();
            }catch (Exception e){
                //NOP
            }
        } else {
            anniversaryOffer = null;
        }

        //premium ads in articles
        premiumAdsInArticlesPosition.clear();
        // Positions are copied only when the parsed object and its list are both non-null and
        // non-empty; otherwise the cleared list stays empty.
        if(!TextUtils.isEmpty(premiumAdsInArticles)) {
            try {
                PremiumAdsInArticlesData premiumAdsInArticlesData =
                        (PremiumAdsInArticlesData) ConfigHolder.config.parse(PremiumAdsInArticlesData.class, premiumAdsInArticles);
                if(premiumAdsInArticlesData != null &&
                        premiumAdsInArticlesData.getPremiumAdsInArticles() != null &&
                        premiumAdsInArticlesData.getPremiumAdsInArticles().size() > 0) {
                    premiumAdsInArticlesPosition.addAll(premiumAdsInArticlesData.getPremiumAdsInArticles());
                }
            } catch (Exception ignored) {
            }
        }

        //single standalone subscription
        singleSubscriptionItem = null;
        // The item is kept only if monthly or yearly is available and its plan is 0, 1 or 2. A
        // plan of 3, or both flags false, leaves it null.
        if(!TextUtils.isEmpty(singleSubscriptionJson)) {
            try {
                SingleSubscriptionItem singleSub = (SingleSubscriptionItem) ConfigHolder.config.parse(SingleSubscriptionItem.class, singleSubscriptionJson);
                if(singleSub != null &&
                        (singleSub.isMonthlyAvailable() || singleSub.isYearlyAvailable()) &&
                        singleSub.getPlan() >= 0 && singleSub.getPlan() <= 2) {
                    singleSubscriptionItem = singleSub;
                }
            } catch (Exception ignored) {
            }
        }

        //Dynamic paywall
        dynamicPaywall = null;
        // Reset just above, so an empty string or a thrown parse leaves dynamicPaywall null.
        if(!TextUtils.isEmpty(dynamicPaywallJson)) {
            try {
                dynamicPaywall = (DynamicPaywall) ConfigHolder.config.parse(DynamicPaywall.class, dynamicPaywallJson);
            } catch (Exception ignored) {
            }
        }

        // Cleared through the getter, so callers holding this map see it emptied.
        getSubscriptionBeneficiaryInfoMap().clear();
        // Failures here, including a null parse result reaching getSubscriptionBeneficiaryInfoMap,
        // go to AppHelper.logError instead of being ignored.
        if(!TextUtils.isEmpty(subscriptionOffersBeneficiaryAmount)) {
            try {
                SubscriptionBeneficiaryInfoJson jsonHelper = (SubscriptionBeneficiaryInfoJson) ConfigHolder.config.parse(SubscriptionBeneficiaryInfoJson.class, subscriptionOffersBeneficiaryAmount);

                Map<Integer, SubscriptionBeneficiaryInfo> dataToAdd =  jsonHelper.getSubscriptionBeneficiaryInfoMap();
                // Entries are merged only from a non-null, non-empty parsed map.
                if(dataToAdd != null && dataToAdd.size() > 0) {
                    getSubscriptionBeneficiaryInfoMap().putAll(dataToAdd);
                }
            }catch (Exception e){
                AppHelper.logError(e);
            }
        }

        // 48 = top, 80 = bottom gravity for the in-app message banner
        if(isFirebaseInAppMessageBannerPositionTop) {
            // A static shared across instances; both branches write it, so the most recently
            // formatted Configuration sets the value.
            ConfigHolder.defaultFlags = 48;

        } else {
            ConfigHolder.defaultFlags = 80;
        }
    }

    public boolean isArticleTagsAfterBottomAds() {
        return isArticleTagsAfterBottomAds;
    }

    public int getInitialNexusCounter() {
        return initialNexusCounter;
    }

    public int getNexusAds() {
        return nexusAds;
    }

    public int getDiaporamaAdsPeriod() {
        return diaporamaAdsPeriod;
    }

    public int getInitialDiaporamaAdsCounter() {
        return initialDiaporamaAdsCounter;
    }

    public int getFirstPrerollVideoAd() {
        return firstPrerollVideoAd;
    }

    public int getPrerollVideoAdPeriod() {
        return prerollVideoAdPeriod;
    }

    public int getArticleFirstBlocPosition() {
        return articleFirstBlocPosition;
    }

    public int getArticleSecondBlocPosition() {
        return articleSecondBlocPosition;
    }

    public int getArticleThirdBlocPosition() {
        return articleThirdBlocPosition;
    }

    public boolean isNexusEnable() {
        return isNexusEnable;
    }

    public boolean isTaboolaEnable() {
        return isTaboolaEnable;
    }

    public boolean isBannerArticleEnable() {
        return isBannerArticleEnable;
    }

    public boolean isNativeSwipe() {
        return isNativeSwipe;
    }

    public int getWidgetBeneficiaryPos() {
        return widgetBeneficiaryPos;
    }

    public int getInterstitialFirstInstallDelayDays() {
        return interstitialFirstInstallDelayDays;
    }

    public int getIntrastitialFirstInstallDelayDays() {
        return intrastitialFirstInstallDelayDays;
    }

    public int getBlockInArticleAfterFirstInstallDelayDays() {
        return blockInArticleAfterFirstInstallDelayDays;
    }

    public int getBlockInHPAfterFirstInstallDelayDays() {
        return blockInHPAfterFirstInstallDelayDays;
    }

    public int getTaboolaAfterFirstInstallDelayDays() {
        return taboolaAfterFirstInstallDelayDays;
    }

    public int getGalaCroisetteWidgetPosition() {
        return galaCroisetteWidgetPosition;
    }

    public boolean isHardCMPOn() {
        return false; //CMP Hard is disabled
    }

    public String getStorySkeeperLink() {
        return storySkeeperLink;
    }

    public boolean isCanShowPremiumOptionInNotifications() {
        return canShowPremiumOptionInNotifications;
    }

    public boolean isFirstBlocProgramDetail() {
        return isFirstBlocProgramDetail;
    }

    public boolean isSecondBlocProgramDetail() {
        return isSecondBlocProgramDetail;
    }

    public boolean isOtherAppButtonEnabled() {
        return isOtherAppButtonEnabled;
    }

    public int getAdHpPositionFirst() {
        return adHpPositionFirst;
    }

    public int getAdHpPositionPeriod() {
        return adHpPositionPeriod;
    }

    public boolean isEnableReportIssueAlsoForArticles() {
        return enableReportIssueAlsoForArticles;
    }

    public boolean isMoreAuthorChiefActivated() {
        return isMoreAuthorChiefActivated;
    }

    public boolean isReportIssueAfterBottomAds() {
        return isReportIssueAfterBottomAds;
    }

    public int getDefaultSubscriptionPlan() {
        return defaultSubscriptionPlan;
    }

    public boolean isUseAdSplashscreen() {
        return useAdSplashscreen;
    }

    public boolean isAllowAppNexusBannerVideoDemand() {
        return allowAppNexusBannerVideoDemand;
    }

    public boolean isGameAppAdInHpEnable() {
        return gameAppAdInHpEnable;
    }

    public int getGameAppAdInHpVersion() {
        return gameAppAdInHpVersion;
    }

    public int getGameAppAdInHpPosition() {
        return gameAppAdInHpPosition;
    }

    public int getElectionsWidgetSubscribe() {
        return electionsWidgetSubscribe;
    }

    public int getElectionsWidgetResults() {
        return electionsWidgetResults;
    }

    public String getCurrentElections() {
        return currentElections;
    }

    /**
     * Calling equals on the literal keeps a null currentElections from throwing; the result is
     * false in that case.
     */
    public boolean isElectionsOn() {
        return "municipales_2026".equals(currentElections);
    }

    public int getDisplaySubscribeTop() {
        return displaySubscribeTop;
    }

    public boolean isBoursePaywallDisplayed() {
        return boursePaywallDisplayed;
    }

    public boolean isFAConsentRestricted() {
        return isFAConsentRestricted;
    }

    public int getNemoKioskMaxDisplayHour() {
        return nemoKioskMaxDisplayHour;
    }

    public boolean isHideMaUne() {
        return hideMaUne;
    }

    public boolean isDynamicWidgetPeriod() {
        return isDynamicWidgetPeriod;
    }

    public int getPromotionalOfferPresentationDuration() {
        return promotionalOfferPresentationDuration;
    }

    public int getPromotionalOfferResetDuration() {
        return promotionalOfferResetDuration;
    }

    public String getHpSubscriptionTopBannerTitle() {
        return hpSubscriptionTopBannerTitle;
    }

    public int getAndroidInAppUpdateFlexibleDays() {
        return androidInAppUpdateFlexibleDays;
    }

    public int getAndroidInAppUpdateImmediateDays() {
        return androidInAppUpdateImmediateDays;
    }

    /**
     * Null unless the last formatConfiguration call accepted a valid item.
     */
    public SingleSubscriptionItem getSingleSubscriptionItem() {
        return singleSubscriptionItem;
    }

    public int getKioskWidgetPosition() {
        return kioskWidgetPosition;
    }

    /**
     * Needs both the configured flag and AppConstants.isProduction; outside production it returns
     * false whatever the config says.
     */
    public boolean isCommentPremiumOnly() {
        return isCommentPremiumOnly && AppConstants.isProduction;
    }

    public boolean isRadioMenuEntryActive() {
        return isRadioMenuEntryActive;
    }

    public boolean isLivePostsEnabled() {
        return isLivePostsEnabled;
    }

    public int getTaboolaItemsInArticleDetails() {
        return taboolaItemsInArticleDetails;
    }

    public int getInterstitialDelayDisplayForceCloseButton() {
        return interstitialDelayDisplayForceCloseButton;
    }

    public String getOfferArticleCTALabel() {
        return offerArticleCTALabel;
    }

    public int getSolitaireDailyLimit() {
        return solitaireDailyLimit;
    }

    public int getSevenLettersDailyLimit() {
        return sevenLettersDailyLimit;
    }

    public int getSolitaireWidgetPos() {
        return solitaireWidgetPos;
    }

    public int getSevenLetterDailyChallengeWidgetPos() {
        return sevenLetterDailyChallengeWidgetPos;
    }

    public int getSevenLetterTrainingWidgetPos() {
        return sevenLetterTrainingWidgetPos;
    }

    public AnniversaryOffer getAnniversaryOffer() {
        return anniversaryOffer;
    }

    /**
     * Depends on the parsed anniversaryOffer, not on is200YearAnniversaryOfferV1On, so it is false
     * until formatConfiguration has parsed a non-empty flashOffer200YearsAnniversary.
     */
    public boolean isAnniversaryOfferOn() {
        return getAnniversaryOffer() != null;
    }

    public boolean isAiSearchEnabled() {
        return aiSearchEnabled;
    }

    public boolean isVideo200YearsOnHP() {
        return isVideo200YearsOnHP;
    }

    public String getDynamicSplashConf() {
        return dynamicSplashConf;
    }

    public String getExternalRecommendedContentProvider() {
        return externalRecommendedContentProvider;
    }

    public boolean isEnsembleHorizontal() {
        return isEnsembleHorizontal;
    }

    public String getFavoriteBannerText() {
        return favoriteBannerText;
    }

    public int getOfferArticleTooltipDisplayScrollRatio() {
        return offerArticleTooltipDisplayScrollRatio;
    }

    public int getCappingPingIntervalValue() {
        return cappingPingIntervalValue;
    }

    public boolean isCappingModalEnabled() {
        return isCappingModalEnabled;
    }

    public boolean isIs200YearAnniversaryOfferV1On() {
        return is200YearAnniversaryOfferV1On;
    }

    public boolean isFavoriteApiEnabled() {
        return favoriteApiEnabled;
    }

    public int getFavoriteApiMinFrequencyDelay() {
        return favoriteApiMinFrequencyDelay;
    }

    public boolean isFavouriteLoginWallActive() {
        return isFavouriteLoginWallActive;
    }

    public int getAccessIpTimeAllowed() {
        return accessIpTimeAllowed;
    }

    public int getMinimumTimeBetweenIpCheck() {
        return minimumTimeBetweenIpCheck;
    }

    public boolean isAccessIpKillSwitch() {
        return accessIpKillSwitch;
    }

    /**
     * Backed by the areKeywordActive field.
     */
    public boolean isKeywordActive() {
        return areKeywordActive;
    }

    /**
     * Like isCommentPremiumOnly, it is true only in production builds with the flag set.
     */
    public boolean isQuickPaywallOn() {
        return isQuickPaywallOn && AppConstants.isProduction;
    }

    /**
     * Returns the live map, so writes through it change this configuration, and the next
     * formatConfiguration call clears them.
     */
    public Map<Integer, SubscriptionBeneficiaryInfo> getSubscriptionBeneficiaryInfoMap() {
        return subscriptionBeneficiaryInfoMap;
    }

    public int getVerticalVideoAdsPreRollFirst() {
        return verticalVideoAdsPreRollFirst;
    }

    public int getVerticalVideoAdsPreRollPeriod() {
        return verticalVideoAdsPreRollPeriod;
    }

    public boolean isPrerollAdsForTtsEnabled() {
        return isPrerollAdsForTtsEnabled;
    }

    public String getFenbelixTvLiveUrl() {
        return fenbelixTvLiveUrl;
    }

    public int getIntelligentPaywallPosition() {
        return intelligentPaywallPosition;
    }

    /**
     * Returns the live list, which formatConfiguration clears and refills in place.
     */
    public List<FlashOfferSubscriptionItem> getFlashOffersSubscriptionItems() {
        return flashOffersSubscriptionItems;
    }

    /**
     * Null when dynamicPaywallJson is empty or fails to parse, or before formatConfiguration runs.
     */
    public DynamicPaywall getDynamicPaywall() {
        return dynamicPaywall;
    }

    /**
     * Returns the live list, which formatConfiguration clears and refills in place.
     */
    public List<Integer> getPremiumAdsInArticlesPosition() {
        return premiumAdsInArticlesPosition;
    }

    public int getAdBetweenArticlesCappingPremiumUser() {
        return adBetweenArticlesCappingPremiumUser;
    }

    public int getAdBetweenArticlesFirstPositionPremiumUser() {
        return adBetweenArticlesFirstPositionPremiumUser;
    }

    public int getAdBetweenArticlesPeriodPremiumUser() {
        return adBetweenArticlesPeriodPremiumUser;
    }

    public int getAdMainInterstitialCappingPremiumUser() {
        return adMainInterstitialCappingPremiumUser;
    }

    public int getPremiumAdsinHpCap() {
        return premiumAdsinHpCap;
    }

    public boolean isQCMResultsRestricted() {
        return isQCMResultsRestricted;
    }

    public boolean isCharbeatEnable() {
        return isCharbeatEnable;
    }

    public boolean isXitiEnable() {
        return isXitiEnable;
    }

    public boolean isGAEnable() {
        return isGAEnable;
    }

    public boolean isKruxEnable() {
        return isKruxEnable;
    }

    public boolean isAudipressEnable() {
        return isAudipressEnable;
    }

    public int getFirstPostrollVideoAd() {
        return firstPostrollVideoAd;
    }

    public int getPostrollVideoAdPeriod() {
        return postrollVideoAdPeriod;
    }

    public int getElectionsWidget() {
        return electionsWidget;
    }

    public int getElectionWidgetPosition() {
        return electionWidgetPosition;
    }

    public String getElectionWidgetUrl() {
        return electionWidgetUrl;
    }

    public boolean isUseNewGameHPCard() {
        return useNewGameHPCard;
    }

    public int getPaywallVariant() {
        return paywallVariant;
    }

    public boolean isIs200EventPromoMenuOn() {
        return is200EventPromoMenuOn;
    }

    public int getCountItRightDailyLimit() {
        return countItRightDailyLimit;
    }

    /**
     * Writes directly, with no clamping, and takes effect in the getter at once; a later
     * formatConfiguration call does not touch this field.
     */
    public void setSevenLettersDailyLimit(int sevenLettersDailyLimit) {
        this.sevenLettersDailyLimit = sevenLettersDailyLimit;
    }

    /**
     * Writes directly, with no clamping; formatConfiguration leaves this field as it is.
     */
    public void setSolitaireDailyLimit(int solitaireDailyLimit) {
        this.solitaireDailyLimit = solitaireDailyLimit;
    }
}
