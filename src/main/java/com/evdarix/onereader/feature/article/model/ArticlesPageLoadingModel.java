/*
 * Article list model item that carries only the LOADING item type, which is passed once to the
 * ArticleModel base constructor.
 */
package com.evdarix.onereader.feature.article.model;

import evdarix.milibrisreader.ArticleModel;
import evdarix.milibrisreader.ArticlesPageItemType;

public final class ArticlesPageLoadingModel extends ArticleModel {

    public ArticlesPageLoadingModel() {
        super(ArticlesPageItemType.LOADING);
    }
}
