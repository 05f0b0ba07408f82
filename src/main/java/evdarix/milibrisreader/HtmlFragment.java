/*
 * Shows an HTMLBox in a full-screen WebView with a toolbar and a progress bar. The htmlBox field
 * must be assigned before onCreate runs. onCreate builds the view model from htmlBox and the
 * lazily created content service. onCreateView inflates the layout and stores its views in
 * binding. onViewCreated then configures the toolbar and WebView and observes the view model's
 * first field. That last step requires both binding and viewModel to be in place, so the lifecycle
 * order create, create view, view created matters.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.data.product.HTMLBox;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

public final class HtmlFragment extends androidx.fragment.app.Fragment {

    public DualRelationEntry viewModel;

    public HTMLBox htmlBox;

    /**
     * The content service is created only on first getValue, behind SynchronizedLazy, and is then
     * reused for this fragment.
     */
    public final SynchronizedLazy lazyFactory;


    public RequestHolder binding;

    public HtmlFragment() {

        LazyInitializer initializer = new LazyInitializer(19);
        lazyFactory = new SynchronizedLazy(initializer);

    }


    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // A null htmlBox aborts creation with an uninitialized-property error, so callers must set
        // it before the fragment is created.
        HTMLBox box = htmlBox;

        if (box != null) {


        } else {

            Equality.throwUninitialized("htmlBox");
            throw null;

        }

        ContentService service = (ContentService) lazyFactory.getValue();

        ReaderPresenterFactory factory = new ReaderPresenterFactory(box, service);

        androidx.lifecycle.ViewModelStore store = getViewModelStore();
        androidx.lifecycle.viewmodel.CreationExtras extras = getDefaultViewModelCreationExtras();

        store.getClass();
        extras.getClass();

        RoutingOwner owner = new RoutingOwner(store, factory, extras);

        // The key repeats the prefix used by androidx's ViewModelProvider for default keys, so the
        // same stored instance is returned for this class across recreations of the fragment.
        kotlin.reflect.KClass modelClass = ClassRef.of(DualRelationEntry.class);

        String qualifiedName = modelClass.getQualifiedName();

        if (qualifiedName != null) {

            viewModel = (DualRelationEntry) owner.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

        } else {

            // Reached when the class has no qualified name, as happens with local and anonymous
            // classes.
            LogHelper.throwIllegalArgument("Local and anonymous classes can not be ViewModels");

        }

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        layoutInflater.getClass();
        // The inflater passed in is only checked for null; the fragment's own inflater is used
        // instead, with no parent attached.
        LayoutInflater inflater = getLayoutInflater();

        View root = inflater.inflate(R.layout.or_html_fragment, null, false);

        // missingId always holds the ID currently being looked up. If any lookup fails, the error
        // below names that first missing view; for example, a missing toolbar reports R.id.toolbar
        // even though the progress bar was found.
        int missingId = R.id.progress_bar;

        ProgressBar progressBar = (ProgressBar) ViewUtils2.findChildView(root, R.id.progress_bar);

        if (progressBar != null) {

            missingId = R.id.toolbar;

            View toolbarView = ViewUtils2.findChildView(root, R.id.toolbar);

            if (toolbarView != null) {

                OrToolbarBinding toolbarBinding = OrToolbarBinding.bind(toolbarView);

                missingId = R.id.web_view;

                WebView web_view = (WebView) ViewUtils2.findChildView(root, R.id.web_view);

                if (web_view != null) {

                    ConstraintLayout layout = (ConstraintLayout) root;

                    // The binding is stored only when all three views were found, so a non-null
                    // binding implies every view is present.
                    RequestHolder holder = binding = new RequestHolder(layout, progressBar, toolbarBinding, web_view);

                    layout.getClass();

                    ActionConsumer insetsAction = new ActionConsumer(holder, 5);

                    ViewSpacingHelper.setInsetsListener(layout, insetsAction);

                    return layout;

                }

            }

        }

        // Reached only when a required child view is absent.
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        return null;
    }


    @Override
    public final void onViewCreated(View v, Bundle bundle) {

        v.getClass();
        super.onViewCreated(v, bundle);

        RequestHolder binding_ = binding;

        if (binding_ != null) {

            // Shows the app bar, hides the subtitle and wires the close button. This is skipped
            // silently when binding is null.
            OrToolbarBinding toolbar = (OrToolbarBinding) binding_.toolbar;

            AppBarLayout appBar = toolbar.appBar;

            appBar.getClass();
            ViewExtKt.show(appBar);

            TextView subtitle = toolbar.subtitle;

            subtitle.getClass();
            ViewExtKt.hide(subtitle);

            ClickDispatcher5 closeListener = new ClickDispatcher5(this, 26);

            toolbar.closeButton.setOnClickListener(closeListener);

        }

        RequestHolder holder = binding;

        if (holder != null) {

            WebView webView = (WebView) holder.webView;

            RoutingWebViewClient client = new RoutingWebViewClient(this, 9);

            WebSettings settings = webView.getSettings();

            // Wide viewport with overview mode makes the page lay out at its full width and start
            // zoomed out to fit the screen.
            settings.setUseWideViewPort(true);

            settings.setLoadWithOverviewMode(true);

            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccess(true);

            webView.setWebViewClient(client);

        }

        DualRelationEntry model = viewModel;

        if (model != null) {

            PublispublisherImpl htmlState = (PublispublisherImpl) model.first;

            // Observing with the view lifecycle owner ties the subscription to the fragment's
            // view, so updates stop when the view is destroyed and resume on a new one.
            LifecycleOwner owner = getViewLifecycleOwner();

            ActionConsumer stateAction = new ActionConsumer(this, 4);

            htmlState.observe(owner, new ConsumerAdapter(4, stateAction));

            return;
        }

        Equality.throwUninitialized("viewModel");
        throw null;
    }
}
