package com.cyratra.android.utils.style_properties

/**
 * Style given to one named element of a recommendation widget's UI.
 */
abstract class TBLUiStyleProperties {

    abstract var name: TBLUiElementName
}
