/*
 * Immutable story card holding a title, a snippet, an image string, a Link and a slug. All values
 * come from the constructor and are only read back.
 */
package fr.fentefen.lefigarov3.data.model;

import fr.fentefen.lefigarov3.data.model.graphql.Link;

public final class WelcomePackStoryCard {

	private final String slug;
	private final String title;
	private final String snippet;
	private final String image;
	private final Link link;

	/**
	 * The parameter order is title, snippet, image, link, slug, unlike the field order, where slug
	 * comes first.
	 */
	public WelcomePackStoryCard(String title, String snippet, String image, Link link, String slug) {
		this.title = title;
		this.snippet = snippet;
		this.image = image;
		this.link = link;
		this.slug = slug;
	}

	public final String getImage() {
		return image;
	}

	public final Link getLink() {
		return link;
	}

	public final String getSlug() {
		return slug;
	}

	public final String getSnippet() {
		return snippet;
	}

	public final String getTitle() {
		return title;
	}
}
