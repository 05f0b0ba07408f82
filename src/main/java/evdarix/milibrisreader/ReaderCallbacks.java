/*
 * Bundles four callbacks on a ReaderViewState, chosen by kind and each returning Unit: a loaded
 * product, a reader error, a new article list, and a fallback that clears the articles.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.product.Product;
import com.evdarix.onereader.data.session.ReaderSettings;

import java.util.ArrayList;
import java.util.List;

public final class ReaderCallbacks implements InvokeHandler {
    public final int kind;
    public final ReaderViewState viewModel;

    public ReaderCallbacks(ReaderViewState viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        ReaderViewState vm = this.viewModel;
        switch (this.kind) {
            case 0: {
                Product product = (Product)value;

                vm.events.post(new ContentLoadedEvent());

                ReaderSettings settings = vm.session.getReaderSettings();
                // The toolbar combines the product's title, subtitle and logo with the three logo
                // variants from the session's reader settings, and refresh runs after it is
                // posted.
                ToolbarModel toolbar = new ToolbarModel(
                        product.getTitle(),
                        product.getSubtitle(),
                        product.getLogoImage(),
                        settings.getLogo(),
                        settings.getLogoLight(),
                        settings.getLogoDark()
                );
                vm.toolbarState.postValue(toolbar);
                vm.refresh();
                return unit;
            }
            case 1: {
                ReaderError error = (ReaderError)value;
                vm.events.post(new ErrorEvent(error));
                return unit;
            }
            case 2: {
                List list = (List)value;
                IArticle current = vm.currentArticle;
                if (current != null) {
                    // The current article's index is looked up in the new list before that list
                    // replaces the old one. indexOf gives -1 when the article is no longer
                    // present.
                    vm.position = list.indexOf(current);
                }
                // The list is copied, so later changes to the caller's list do not reach the view
                // state.
                vm.setArticles(new ArrayList<>(list));
                vm.notifyChanged();
                return unit;
            }
            default: {
                // Any kind other than 0, 1 or 2 replaces the articles with an empty list, without
                // calling notifyChanged.
                vm.setArticles(new ArrayList<>());
                return unit;
            }
        }
    }
}
