/*
 * Applies window insets to one of many screen layouts by padding chosen child views of a fixed
 * root view. The type given at construction picks a switch case. Each case reads the same inset
 * mask, puts the top inset into header views as top padding and the bottom inset into lower views
 * as bottom padding, then returns the insets unchanged. Because setPadding replaces all four
 * sides, left and right padding of every touched view become 0, and any top or bottom padding from
 * the layout is overwritten.
 */
package evdarix.milibrisreader;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import fr.fentefen.lefigarov3.R;

public final class InsetsListener implements WindowInsetsListener {
    /**
     * Layout selector: 0 to 28 have their own case, and any other value, negative included, falls
     * to the default case.
     */
    public final int type;
    /**
     * Searched with findViewById on every call; each id used by the chosen case must exist under
     * it, or the null result makes setPadding throw NullPointerException.
     */
    public final View rootView;

    public InsetsListener(View view, int i) {
        this.type = i;
        this.rootView = view;
    }

    /**
     * Each call sets paddings to absolute inset values, so repeated calls with the same insets
     * leave the views as they are rather than adding up.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        View root;
        int top;
        Insets insets;
        switch (this.type) {
            case 0:
                // The same mask 519 is read in every case; only which views get the top and bottom
                // values differs.
                insets = windowInsets.getInsets(519);
                // Keyboard insets, so the search field stays above the keyboard
                Insets imeInsets = windowInsets.getInsets(8);
                root = this.rootView;
                // Only the top bar takes the top inset; the list and search_ai_initial pad by
                // insets.bottom alone and ignore the keyboard.
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                root.findViewById(R.id.recycler_view).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.search_ai_initial).setPadding(0, 0, 0, insets.bottom);
                // The search container follows whichever is taller: with a bottom inset of 48 and
                // a keyboard inset of 900 it gets 900, and with the keyboard hidden (0) it falls
                // back to 48.
                root.findViewById(R.id.search_edit_new_container).setPadding(0, 0, 0, Math.max(insets.bottom, imeInsets.bottom));
                break;
            case 1:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                // One top value is shared by the toolbar and two pop-up layouts, so all three
                // start at the same offset.
                root.findViewById(R.id.toolbar_inner).setPadding(0, top, 0, 0);
                root.findViewById(R.id.article_live_post_update_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.article_details_screen_shoot_pop_up_layout).setPadding(0, top, 0, 0);
                // Every remaining view in this case, from the bottom bar to main_view, receives
                // the same bottom padding; each of these ids must be present in this root's
                // hierarchy.
                root.findViewById(R.id.view_article_bottom_bar_bar).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.view_article_bottom_bar_placeholder_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.article_more_background_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.hotel_reservation_layout_inset).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.hotel_pop_up_layout_inset).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.article_offer_background_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.article_two_bookmarks_more_background_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.recipe_bookmark_layout_inset).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.offer_article_tip_pop_up_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.single_favourite_tooltip_pop_up_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.article_recycler).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.main_view).setPadding(0, 0, 0, insets.bottom);
                break;
            case 2:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                // Three views take the top inset and two take the bottom one; the tablet margin
                // views are padded like the others, so they must exist in this layout too.
                root.findViewById(R.id.app_bar_layout_inset).setPadding(0, top, 0, 0);
                root.findViewById(R.id.comments_info_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.tablet_layout_margin_3).setPadding(0, top, 0, 0);
                root.findViewById(R.id.comments_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.tablet_layout_margin_2).setPadding(0, 0, 0, insets.bottom);
                break;
            case 3:
                // Cases 3, 4, 5, 13, 19, 20 and 21 pad the same pair: top_bar_layout at the top
                // and main_view_layout at the bottom.
                insets = windowInsets.getInsets(519);
                // getClass() is called only for its null check, so a null Insets throws here
                // rather than at the first field read.
                insets.getClass();
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 4:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 5:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 6:
                // Cases 6, 8, 11, 18, 25 and 28 pad only top_bar_layout; the bottom inset is read
                // but not applied.
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                break;
            case 7:
                // Like case 3, plus tablet_layout_margin_2 at the bottom; case 22 applies the same
                // three paddings.
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.tablet_layout_margin_2).setPadding(0, 0, 0, insets.bottom);
                break;
            case 8:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                break;
            case 9:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                // The only case that sets both top and bottom padding on a single view, main_view.
                root.findViewById(R.id.main_view).setPadding(0, insets.top, 0, insets.bottom);
                break;
            case 10:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                // Pads only the bottom; no view here gets the top inset.
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 11:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                break;
            case 12:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                // Only kiosk_recyclerview is padded, and only at the bottom.
                root.findViewById(R.id.kiosk_recyclerview).setPadding(0, 0, 0, insets.bottom);
                break;
            case 13:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 14:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                // Cases 14, 15 and 16 pad the top bar and webview_container in the same way.
                root.findViewById(R.id.webview_container).setPadding(0, 0, 0, insets.bottom);
                break;
            case 15:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                root.findViewById(R.id.webview_container).setPadding(0, 0, 0, insets.bottom);
                break;
            case 16:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                root.findViewById(R.id.webview_container).setPadding(0, 0, 0, insets.bottom);
                break;
            case 17:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                // Both views take the top inset; nothing is padded at the bottom.
                root.findViewById(R.id.ma_une_pop_up_layout).setPadding(0, insets.top, 0, 0);
                break;
            case 18:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                break;
            case 19:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 20:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 21:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 22:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.tablet_layout_margin_2).setPadding(0, 0, 0, insets.bottom);
                break;
            case 23:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                // bottom_part takes the bottom inset in place of main_view_layout.
                root.findViewById(R.id.bottom_part).setPadding(0, 0, 0, insets.bottom);
                break;
            case 24:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
                // Besides the common pair, small_player_layout and
                // podcast_options_background_inset get the same bottom value; case 26 and the
                // default case pad these two without main_view_layout.
                root.findViewById(R.id.small_player_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.podcast_options_background_inset).setPadding(0, 0, 0, insets.bottom);
                break;
            case 25:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                root.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
                break;
            case 26:
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.small_player_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.podcast_options_background_inset).setPadding(0, 0, 0, insets.bottom);
                break;
            case 27:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                // Like case 2, this uses app_bar_layout_inset for the top, while
                // comments_send_full_bottom_layout takes the bottom.
                root.findViewById(R.id.app_bar_layout_inset).setPadding(0, top, 0, 0);
                root.findViewById(R.id.comments_send_full_bottom_layout).setPadding(0, 0, 0, insets.bottom);
                break;
            case 28:
                insets = windowInsets.getInsets(519);
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                break;
            default:
                // Reached for any type not listed, so an unexpected value still pads the top bar
                // and player views rather than doing nothing; their ids must then exist under
                // rootView.
                insets = windowInsets.getInsets(519);
                insets.getClass();
                root = this.rootView;
                top = insets.top;
                root.findViewById(R.id.top_bar_layout).setPadding(0, top, 0, 0);
                root.findViewById(R.id.small_player_layout).setPadding(0, 0, 0, insets.bottom);
                root.findViewById(R.id.podcast_options_background_inset).setPadding(0, 0, 0, insets.bottom);
                break;
        }
        // The insets are returned as received and not consumed; the paddings set above are the
        // only effect of this method.
        return windowInsets;
    }
}
