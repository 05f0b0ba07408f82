/*
 * Supplies ArticleWidgetProvider with the medium image flipper layout and widget type code 4;
 * these two values are all this subclass overrides.
 */
package fr.fentefen.lefigarov3.data.widget;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.ArticleWidgetProvider;

public class WidgetFlipperImageMedium extends ArticleWidgetProvider {

    @Override
    public final int getLayoutId() {
        return R.layout.widget_flipper_image_medium_layout;
    }

    @Override
    public final int getWidgetType() {
        return 4;
    }
}
