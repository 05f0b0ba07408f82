/*
 * Supplies WidgetProvider with type code 0 and the widget_stack layout through its two overrides;
 * all other widget behaviour comes from the parent class.
 */
package fr.fentefen.lefigarov3.data.widget;

import fr.fentefen.lefigarov3.R;

public class WidgetStack extends WidgetProvider {

    /**
     * Widget type
     */
    public static final int WIDGET_TYPE = 0;

    /**
     * Widget layout
     */
    public static final int LAYOUT_TYPE = R.layout.widget_stack;

    @Override
    public int getWidgetType() {
        return WIDGET_TYPE;
    }

    @Override
    public int getWidgetLayout() {
        return LAYOUT_TYPE;
    }
}
