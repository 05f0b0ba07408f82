/*
 * Builds two lookup tables that turn constants of HPItemType and ArticleType into small case
 * numbers. Each table has one int slot per enum constant, indexed by ordinal(), and holds a number
 * from 1 upward for each constant stored here, or 0 for any constant without a store. Both tables
 * are filled once, during class initialization: the HPItemType table first, then the ArticleType
 * table. Callers only read slots by ordinal. Each store sits in its own try, so a constant that
 * the loaded enum lacks leaves its slot at 0 and the remaining stores still run.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;

/* Ordinal lookup tables used by switches over HPItemType and ArticleType. */
public abstract class HpItemArticleTypeSwitchMap {
    /**
     * This is a blank final with no initializer, so the static block must assign it exactly once.
     * The store just before the ArticleType entries does that. Moving it after those entries, or
     * assigning it twice, will not compile.
     */
    public static final int[] $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$ArticleType;
    /**
     * The array is sized by values().length, so every ordinal from 0 to length minus 1 is a valid
     * index. new int[] zero-fills the array, so any HPItemType constant that is not stored below
     * reads 0 instead of throwing.
     */
    public static final int[] $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType = new int[HPItemType.values().length];

    static {
        // If the HPItemType class loaded at run time has no POLL constant, resolving it throws
        // NoSuchFieldError. The catch swallows the error, POLL's slot stays 0, and the next store
        // still runs. Without the catch, the first absent constant would abort class
        // initialization and leave both tables unusable.
        try {
            // Numbers follow the order of these stores, not the enum's ordinals. POLL gets 1
            // wherever it sits in HPItemType; if POLL.ordinal() were 7, slot 7 would hold 1.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.POLL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Each entry is the previous number plus one. TOPIC_FIRST_ITEM follows POLL's 1, so it
            // gets 2, and the sequence runs without gaps up to 85.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.TOPIC_FIRST_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.AUTHOR_FIRST_ITEM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.KEYWORD_FIRST_ITEM.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Every store writes its own slot, because each constant name appears once in this
            // block. No slot is overwritten, and each stored number is unique within this table.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PARTNER_TOPIC_LAST_ITEM.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.OPEN_WEBVIEW.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.TOPIC_FIRST_ITEM_MAGAZINE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EVENT_FIRST_ITEM.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EVENT_MAGAZINE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Only the number paired with a constant carries meaning. Code that reads this table
            // compares against these exact values, so swapping EVENT_REST's 10 with another
            // entry's number changes what such a reader sees for both constants.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EVENT_REST.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EVENT_REST_SINGLE_IMAGE.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ENSEMBLE_FIRST_ITEM.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ENSEMBLE_MAIN_ITEM.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ENSEMBLE_NORMAL_ITEM.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ENSEMBLE_MORE_ITEMS.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ENSEMBLE_HORIZONTAL_ITEM.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ZOOM_SINGLE_ITEM.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.GALLERY_SINGLE_ITEM.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PELLICULE_SINGLE.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The stores are independent of one another. A failure on one, such as PELLICULE_MULTI
            // being absent, skips only its own slot, and later entries such as FAVOURITE at 21
            // keep their numbers.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PELLICULE_MULTI.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.FAVOURITE.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.FLASH.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.GAME_APP.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SUBSCRIBE_SPECIAL_OFFER.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SUBSCRIBE_CUISINE.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SUBSCRIBE_NEMO_TOP.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SUBSCRIBE_NEMO_ANNIVERSARY.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ANNIVERSARY_WIDGET.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ANNIVERSARY_VIDEO_CARD.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Inserting a new constant between existing entries shifts every later number by one.
            // Appending at the end, after NORMAL at 85, leaves all existing values as they are.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.AD_SLOT.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.RATE_ME.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.RADIO.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.DYNAMIC_WIDGET.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EVENT_PUSH.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.WEATHER.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.TABOOLA_AD.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.OUTBRAIN_AD.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EMPHASIS.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.MADAME_VIDEO.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EMPHASIS_DIAPORAMA.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Stores stay valid even if HPItemType is reordered, because each index is taken from
            // ordinal() when the class initializes. For example, if FIRST moved position in the
            // enum, this line would still put 41 in whatever slot FIRST now occupies.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.FIRST.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.MAGAZINE.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.NORMAL_WITHOUT_PHOTO.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PARTNER_NORMAL_WITHOUT_PHOTO.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PARTNER_NORMAL.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PARTNER_EMPHASIS.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PARTNER_FIRST.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ZOOM.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.TRYPTIQUE.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EN_CE_MOMENT.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.GALLERY.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PALETTE.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.GALLERY_WITH_LINK.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // A constant that is present in the enum but has no store here behaves the same as one
            // the catch skipped: its slot reads 0. Readers cannot tell the two cases apart.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SEARCH.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.KIOSK.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SUBSCRIPTION_STATUS.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SUBSCRIBE_TOP_ARTICLE.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ZOOM_PARTNER.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ESSENTIEL.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SEARCH_LOADING.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ELECTION_RESULT.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.ELECTION_NOTIFICATION.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // LIVE_TV_FENBELIX maps to 63, the next number in sequence after 62 on the store just
            // before it.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.LIVE_TV_FENBELIX.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PODCAST_SHOW_HEADER.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PODCAST_SHOWS_LINE.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PODCAST_LATEST_EPISODES.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PODCAST_STARTED_EPISODES.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PODCAST_SUBSCRIBED_SHOWS.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.PODCAST_MADAME_LIST.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.CTA_LINK.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SERIE_IN_HP.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SERIE_IN_TOPIC.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.TOPIC_FIRST_ITEM_SERIE.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SERIE_OTHER.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.SERIE_TOPIC_ITEM.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.VERTICAL_VIDEO.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.HORIZONTAL_VIDEO.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.LIVE_VIDEO_WIDGET.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.NOTIFICATIONS_WIDGET.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.INVITE_FAMILY_WIDGET.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.GAME_SOLITAIRE.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.GAME_7_LETTERS_DAILY.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.GAME_7_LETTERS_NORMAL.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.EMPHASIS_LIVE_SPORT.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // This is the last HPItemType store, and 85 is the highest value in this table. After
            // this line, every slot holds either a number from 1 to 85 or 0.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$HPItemType[HPItemType.NORMAL.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {
        }
        // The ArticleType table is created here, after all HPItemType stores have run. It is sized
        // by ArticleType.values().length, so its length is independent of the HPItemType table,
        // and unstored slots again read 0.
        $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$ArticleType = new int[ArticleType.values().length];
        // The ArticleType numbers restart at 1 because they live in a separate array. STORY's 1
        // here never collides with POLL's 1 in the other table.
        try {
            // This uses the same guard as the HPItemType stores: if STORY is absent from the
            // loaded ArticleType, the catch leaves its slot at 0 and the later ArticleType stores
            // still run.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$ArticleType[ArticleType.STORY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$ArticleType[ArticleType.LIVE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$ArticleType[ArticleType.TOPIC.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // FIG_DATA gets 4, one more than TOPIC's 3 on the store just before it. As in the
            // other table, the number depends only on the position of this store, not on
            // FIG_DATA's ordinal.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$ArticleType[ArticleType.FIG_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // This is the last store in the static block. After it, the ArticleType table holds 1
            // to 5 for STORY, LIVE, TOPIC, FIG_DATA and SLIDE_SHOW_RESOURCE, and 0 everywhere
            // else.
            $SwitchMap$fr$fentefen$lefigarov3$data$model$graphql$ArticleType[ArticleType.SLIDE_SHOW_RESOURCE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
