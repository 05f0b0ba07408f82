package fr.fentefen.lefigarov3.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import fr.fentefen.lefigarov3.CommonsLowerBase;

/**
 * One card of a category's section list: its type (a {@link fr.fentefen.lefigarov3.data.model.helper.SectionType}
 * name for the cards the list adds itself) and the articles it shows. A section row keeps its
 * articles as a JSON array in the "articles" column.
 */
public class Section {

    private long id;
    private final String type;
    private final List<Article> articles;

    /**
     * Title, subtitle, url, image and colour are taken as the callers pass them; no file reads
     * them back.
     */
    public Section(String type, String title, String subtitle, List<Article> articles, String url, String image, String color) {
        this.type = type;
        this.articles = articles != null ? articles : new ArrayList<Article>();
    }

    /** Reads a section row: its "_id", "type" and "articles" columns. */
    public static Section newInstance(Hashtable<String, String> row) {
        String json = row.get("articles");
        List<Article> articles = TextUtils.isEmpty(json) ? null
                : new ArrayList<>(Arrays.asList(CommonsLowerBase.sGson.fromJson(json, Article[].class)));
        Section section = new Section(row.get("type"), null, null, articles, null, null, null);
        String id = row.get("_id");
        section.id = TextUtils.isEmpty(id) ? 0L : Long.parseLong(id);
        return section;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<Article> getArticles() {
        return articles;
    }
}
