package fr.fentefen.lefigarov3;

import android.net.Uri;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

/**
 * Root of the shared constants: the JSON converters, the app-indexing URIs, the category pop-up
 * texts and the store products of the subscriptions, read by both {@link CommonsBase} and
 * {@link Commons} users.
 */
public class CommonsLowerBase {

    public static final Gson sGson = new Gson();

    /**
     * Leaves characters such as {@code <}, {@code >} and {@code '} as they are, for JSON handed to
     * a web page.
     */
    public static final Gson sGsonDisabledHtmlEncoding = new GsonBuilder().disableHtmlEscaping().create();

    private static final Uri APP_URI_BASE = Uri.parse("android-app://fr.fentefen.lefigarov3/http/paper.example/");
    public static final Uri CATEGORY_APP_URI = APP_URI_BASE.buildUpon().appendPath("category").build();
    public static final Uri ARTICLE_APP_URI = APP_URI_BASE.buildUpon().appendPath("ql_article").build();

    /** Index 0 when a category is added, 1 when removed. */
    public static final int[] CATEGORY_POP_UP_BODY = {R.string.settings_category_added_text, R.string.settings_category_removed_text};

    /** Store products of the subscriptions, by product id, as last queried. */
    public static final HashMap<String, ProductDetails> sProductDetails = new HashMap<>();
    public static final HashMap<String, SkuDetails> sSkuDetails = new HashMap<>();
}
