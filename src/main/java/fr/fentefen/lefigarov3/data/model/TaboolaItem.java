/*
 * Wraps a recommendation item, copying its title, URL, branding source, origin and first thumbnail
 * URL into plain fields at construction. For organic items, formatUrl then swaps a redirect URL
 * for the target carried in its url query parameter.
 */
package fr.fentefen.lefigarov3.data.model;

import android.net.Uri;
import android.text.TextUtils;

import com.cyratra.android.tblnative.TBLItemModel;
import com.cyratra.android.tblnative.TBLRecommendationItem;

import java.util.Collection;

import evdarix.milibrisreader.wcd;

public class TaboolaItem {

	private boolean isOrganic;
	private String title;
	private String image;
	private String url;
	private String source;
	private TBLRecommendationItem recommendationItem;

	public TaboolaItem(TBLRecommendationItem item) {
		this.recommendationItem = item;
		try {
			// the item model's fields are read by reflection
			TBLItemModel iModel = (TBLItemModel) wcd.H(recommendationItem, "mItemModel");
			this.title = (String) wcd.H(iModel, "name");
			this.url = (String) wcd.H(iModel, "url");
			this.source = (String) wcd.H(iModel, "branding");
			// Only the exact origin "organic" sets the flag; a null or other origin leaves it
			// false.
			this.isOrganic = "organic".equals((String) wcd.H(iModel, "origin"));
			// Only the first element of a non-empty thumbnail collection is used; any other type
			// or an empty collection leaves image null.
			Object thumbnail = wcd.H(iModel, "thumbnail");
			if (thumbnail != null && thumbnail instanceof Collection && ((Collection) thumbnail).size() > 0) {
				this.image = (String) wcd.H(((Collection) thumbnail).toArray()[0], "url");
			}
		} catch (Exception e) {
		}
		// Runs even when a lookup failed; since a single catch covers every read, later fields
		// then keep their defaults (null or false).
		formatUrl();
	}

	/**
	 * For an organic item whose URL has a query like url=<encoded target>, Uri.getQueryParameter
	 * decodes the target and it replaces url; without that parameter, or for non-organic items,
	 * the URL stays unchanged.
	 */
	private void formatUrl() {
		if (this.isOrganic && !TextUtils.isEmpty(this.url)) {
			Uri uri = Uri.parse(this.url);
			String queryUrl = uri.getQueryParameter("url");
			if (!TextUtils.isEmpty(queryUrl))
				this.url = queryUrl;
		}
	}

	public String getImage() {
		return image;
	}

	public TBLRecommendationItem getRecommendationItem() {
		return this.recommendationItem;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return this.url;
	}

	public boolean isOrganic() {
		return this.isOrganic;
	}
}
