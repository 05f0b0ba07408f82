/*
 * Gson-mapped page number paired with the UUIDs of the articles on it; equality and hash cover
 * both.
 */
package com.evdarix.reader.data.model;

import java.util.List;
import java.util.UUID;

import evdarix.milibrisreader.Equality;
import com.google.gson.annotations.SerializedName;

public final class Page {
    @SerializedName("page")
    private final int page;
    @SerializedName("articles")
    private final List<UUID> articles;

    public Page(int page, List<UUID> articles) {
        this.page = page;
        // The list is kept as passed, so later changes to it show through getArticles and shift
        // hashCode.
        this.articles = articles;
    }

    public final int getPage() {
        return this.page;
    }

    public final List<UUID> getArticles() {
        return this.articles;
    }

    public int hashCode() {
        int h = Integer.hashCode(this.page) * 31;
        // List hashing depends on order, so the same UUIDs in a different order hash differently;
        // articles must be non-null here.
        return h + this.articles.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Page)) {
            return false;
        }
        Page other = (Page) obj;
        if (this.page != other.page) {
            return false;
        }
        return Equality.areEqual(this.articles, other.articles);
    }

    public String toString() {
        return "Page(page=" + this.page + ", articles=" + this.articles + ')';
    }
}
