package fr.fentefen.lefigarov3.data.model;

import java.util.List;

/**
 * Answer of the flat article feed: its articles, in order.
 */
public class ArticlesResponse {

    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
