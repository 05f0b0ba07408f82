/*
 * Declares a data source for one product: asynchronous lookups of the product, its articles and
 * per-page resources report through success and error callbacks, and one article is fetched
 * synchronously by id. Default methods derive per-page PDF file names from the issue id and
 * describe how PDFs map to pages.
 */
package com.evdarix.onereader.repository;

import com.evdarix.onereader.data.article.IArticle;

import evdarix.milibrisreader.BinaryFunction;
import evdarix.milibrisreader.EnumEntriesFactory;
import evdarix.milibrisreader.EnumEntryList;
import kotlin.jvm.functions.Function1;
import evdarix.milibrisreader.MiscUtils;

public interface ProductRepository {

    /**
     * Ways a release's PDFs can map to pages; getMode reports which one applies.
     */
    public enum ReleaseMode {

        SINGLE_PDF,
        ONE_PDF_PER_PAGE,
        MULTI_PDF_MULTI_PAGE;

        private static final EnumEntryList $ENTRIES = EnumEntriesFactory.fromArray(values());

        public static EnumEntryList getEntries() {
            return $ENTRIES;
        }
    }

    final class DefaultImpls {}

    void getProduct(Function1 onSuccess, Function1 onError);

    void getAllArticles(Function1 onSuccess, Function1 onError);

    IArticle getArticle(String articleId);

    void getResourceLDUri(int pageIndex, Function1 onSuccess, Function1 onError);

    void getResourceThumbnailUri(int pageIndex, Function1 onSuccess, Function1 onError);

    void getBoxes(int pageIndex, BinaryFunction onSuccess, Function1 onError);

    void getResourcePDF(int pageIndex, kotlin.jvm.functions.Function2 onSuccess, Function1 onError);

    default String getIssueID() {
        return null;
    }

    /**
     * With issue id "X" and page 3 this yields "X_3.pdf#"; since getIssueID defaults to null,
     * implementations that do not override it take the MiscUtils branch.
     */
    default String getResourcePDFFileName(int pageIndex) {
        String issueID = getIssueID();
        if (issueID != null) {
            return issueID + "_" + pageIndex + ".pdf#";
        } else {
            return MiscUtils.concatWithInt(pageIndex, "file.pdf#");
        }
    }

    default boolean isSinglePDF() {
        return false;
    }

    default ReleaseMode getMode() {
        return ReleaseMode.ONE_PDF_PER_PAGE;
    }

}
