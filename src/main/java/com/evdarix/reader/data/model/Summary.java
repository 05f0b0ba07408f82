/*
 * Gson-mapped container bundling a title, number and date with rubrics typed only as Object,
 * Article values keyed by UUID, and a list of Page. Pages name their articles by UUID, the key
 * type of the articles map. The getters hand back the stored references, and equals and hashCode
 * cover all six fields in declaration order.
 */
package com.evdarix.reader.data.model;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evdarix.milibrisreader.Equality;
import com.google.gson.annotations.SerializedName;

public final class Summary {
    @SerializedName("title")
    private final String title;
    @SerializedName("number")
    private final String number;
    @SerializedName("date")
    private final Date date;
    @SerializedName("rubrics")
    private final List<Object> rubrics;
    @SerializedName("articles")
    private final Map<UUID, Article> articles;
    @SerializedName("pages")
    private final List<Page> pages;

    /**
     * Collections are stored as passed, not copied, so the caller's later edits show through the
     * getters and change equality.
     */
    public Summary(String _title, String _number, Date _date, List<Object> _rubrics, Map<UUID, Article> _articles, List<Page> _pages) {
        this.title = _title;
        this.number = _number;
        this.date = _date;
        this.rubrics = _rubrics;
        this.articles = _articles;
        this.pages = _pages;
    }

    public final String getTitle() {
        return title;
    }

    public final String getNumber() {
        return number;
    }

    public final Date getDate() {
        return date;
    }

    public final List<Object> getRubrics() {
        return rubrics;
    }

    public final Map<UUID, Article> getArticles() {
        return articles;
    }

    public final List<Page> getPages() {
        return pages;
    }

    public int hashCode() {
        int h = this.title.hashCode() * 31;
        // Folds each field's hash in with multiplier 31, as ((((t*31+n)*31+d)*31+r)*31+a)*31+p;
        // every field must be non-null here.
        return (((((((h + this.number.hashCode()) * 31) + this.date.hashCode()) * 31) + this.rubrics.hashCode()) * 31) + this.articles.hashCode()) * 31 + this.pages.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Summary)) {
            return false;
        }
        Summary other = (Summary) obj;
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (!Equality.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Equality.areEqual(this.number, other.number)) {
            return false;
        }
        if (!Equality.areEqual(this.date, other.date)) {
            return false;
        }
        if (!Equality.areEqual(this.rubrics, other.rubrics)) {
            return false;
        }
        if (!Equality.areEqual(this.articles, other.articles)) {
            return false;
        }
        return Equality.areEqual(this.pages, other.pages);
    }

    public String toString() {
        String h = this.title;
        String n = this.number;
        Date d = this.date;
        List<Object> rb = this.rubrics;
        Map<UUID, Article> ar = this.articles;
        List<Page> pg = this.pages;
        StringBuilder sb = new StringBuilder();
        // Embeds the collections' own string forms, so the result grows with every article and
        // page.
        sb.append("Summary(title=").append(h).append(", number=").append(n).append(", date=").append(d).append(", rubrics=").append(rb).append(", articles=").append(ar).append(", pages=").append(pg).append(")");
        return sb.toString();
    }
}
