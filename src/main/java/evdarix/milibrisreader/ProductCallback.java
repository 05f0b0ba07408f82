package evdarix.milibrisreader;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.ProductBlock;
import fr.fentefen.lefigarov3.data.model.graphql.ProductBlockOffer;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ProductByEanResourceResponse;

import java.util.HashMap;
import java.util.List;


/**
 * Fills an article's product block once the product's offers arrive: title, cover, and the new
 * and used offers in two tabs, three shown and the rest behind a "more" toggle. The tabs show
 * only when both kinds have offers. On failure or an empty answer the block stays as inflated.
 */
public final class ProductCallback implements ActionSource {
    public final int kind;
    public BodyItem item;
    public View view;
    public boolean isPartner;
    public ViewGroup group;
    /** The article's GraphQL id, reported with the block's events. */
    public String articleId;
    public LayoutInflater inflater;

    public ProductCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        if (response.body == null) {
            return;
        }
        ProductBlock block = ((ProductByEanResourceResponse) response.body).getProductBlock(item.getId(), item.getTitle());
        if (block == null) {
            return;
        }
        view.findViewById(R.id.product_block_full_layout).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.product_block_title)).setText(Html.fromHtml(block.getTitle()));
        view.findViewById(R.id.product_block_service).setOnClickListener(v -> new AlertDialog.Builder(view.getContext(), R.style.DefaultDialogTheme)
                .setMessage(isPartner ? R.string.article_product_block_service_info_partner : R.string.article_product_block_service_info)
                .setPositiveButton(R.string.ok, null)
                .show());
        AppHelper.loadImage((ImageView) view.findViewById(R.id.product_block_cover), block.getImage(), 0);
        TabLayout tabs = view.findViewById(R.id.product_block_tab);
        tabs.removeAllTabs();
        tabs.clearOnTabSelectedListeners();
        TabLayout.Tab newTab = tabs.newTab().setText(R.string.article_product_block_new);
        tabs.addTab(newTab);
        TabLayout.Tab usedTab = tabs.newTab().setText(R.string.article_product_block_used);
        tabs.addTab(usedTab);
        int newCount = block.getNewOffers().size();
        int usedCount = block.getUsedOffers().size();
        view.findViewById(R.id.product_block_new_no_items).setVisibility(newCount == 0 ? View.VISIBLE : View.GONE);
        if (newCount == 0) {
            // Selected before the listener is set, so no tab event is sent.
            tabs.selectTab(usedTab);
            HtmlUtils.toggleProductLayout(view, false);
        }
        view.findViewById(R.id.product_block_used_no_items).setVisibility(usedCount == 0 ? View.VISIBLE : View.GONE);
        if (newCount == 0 || usedCount == 0) {
            tabs.setVisibility(View.GONE);
            if (usedCount > 0) {
                view.findViewById(R.id.product_block_occasion_badge).setVisibility(View.VISIBLE);
            }
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HtmlUtils.toggleProductLayout(view, tab == newTab);
                HashMap<String, Object> extras = extras(block);
                extras.put("tab_name", view.getResources().getString(tab == newTab ? R.string.article_product_block_new : R.string.article_product_block_used));
                Analytics2.trackEvent(group.getContext(), 90027, extras);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the selected tab matters.
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The shown list stays as it is.
            }
        });
        addOffers(block, block.getNewOffers(), R.id.product_block_new_visible_items, R.id.product_block_new_not_visible_items,
                R.id.product_block_new_more, R.id.product_block_new_fade, R.id.product_block_new_more_arrow, R.id.product_block_new_more_text);
        addOffers(block, block.getUsedOffers(), R.id.product_block_used_visible_items, R.id.product_block_used_not_visible_items,
                R.id.product_block_used_more, R.id.product_block_used_fade, R.id.product_block_used_more_arrow, R.id.product_block_used_more_text);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Analytics.log("Product block request failed: " + t);
    }

    private void addOffers(ProductBlock block, List<ProductBlockOffer> offers, int shownId, int hiddenId, int moreId, int fadeId, int arrowId, int moreTextId) {
        int layout = AppConstants.isTabletLayout ? R.layout.view_product_block_single_item_tablet : R.layout.view_product_block_single_item;
        int counter = 0;
        for (ProductBlockOffer offer : offers) {
            ViewGroup parent = view.findViewById(counter < 3 ? shownId : hiddenId);
            View offerView = inflater.inflate(layout, parent, false);
            if (counter == 0) {
                offerView.findViewById(R.id.product_block_separator).setVisibility(View.GONE);
            }
            ImageView logo = offerView.findViewById(R.id.product_block_logo);
            if (offer.getLogo() != null && !offer.getLogo().isEmpty()) {
                int size = offerView.getResources().getDimensionPixelSize(R.dimen.article_product_block_logo_size);
                logo.setVisibility(View.VISIBLE);
                AppHelper.loadImage(logo, AppHelper.buildResizedImageUrl(offer.getLogo(), size, size, true, true), 0);
            } else {
                logo.setVisibility(View.GONE);
            }
            ((TextView) offerView.findViewById(R.id.product_block_merchant)).setText(offer.getMerchantName());
            if (offer.getPrice() != offer.getPreviousPrice() && offer.getPreviousPrice() > 0) {
                offerView.findViewById(R.id.product_block_price).setVisibility(View.GONE);
                offerView.findViewById(R.id.product_block_price_previous).setVisibility(View.VISIBLE);
                offerView.findViewById(R.id.product_block_price_promo).setVisibility(View.VISIBLE);
                ((TextView) offerView.findViewById(R.id.product_block_price_promo)).setText(offer.getFormattedPrice());
                ((TextView) offerView.findViewById(R.id.product_block_price_previous)).setText(Html.fromHtml(
                        offerView.getResources().getString(R.string.article_product_block_previous_price, offer.getFormattedPreviousPrice())));
            } else {
                ((TextView) offerView.findViewById(R.id.product_block_price)).setText(offer.getFormattedPrice());
            }
            offerView.findViewById(R.id.product_block_buy).setOnClickListener(v -> {
                Navigator.openUrlInBrowser(view.getContext(), offer.getLink());
                HashMap<String, Object> extras = extras(block);
                extras.put("merchant_branding", offer.getMerchantName());
                Analytics2.trackEvent(group.getContext(), 90028, extras);
            });
            parent.addView(offerView);
            counter++;
        }
        if (counter <= 3) {
            return;
        }
        view.findViewById(moreId).setVisibility(View.VISIBLE);
        view.findViewById(fadeId).setVisibility(View.VISIBLE);
        view.findViewById(moreId).setOnClickListener(v -> {
            // The arrow's selected state holds the toggle: a click on the collapsed list opens it.
            boolean open = view.findViewById(arrowId).isSelected();
            view.findViewById(arrowId).setSelected(!open);
            ((TextView) view.findViewById(moreTextId)).setText(open ? R.string.article_product_block_more : R.string.article_product_block_less);
            view.findViewById(fadeId).setVisibility(open ? View.VISIBLE : View.GONE);
            view.findViewById(hiddenId).setVisibility(open ? View.GONE : View.VISIBLE);
            Analytics2.trackEvent(group.getContext(), open ? 90030 : 90029, extras(block));
        });
    }

    private HashMap<String, Object> extras(ProductBlock block) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("product_title", block.getTitle());
        extras.put("ean", block.getEan());
        if (articleId != null) {
            extras.put("graphql_id", articleId);
        }
        return extras;
    }
}
