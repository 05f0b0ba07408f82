package fr.fentefen.lefigarov3.data.model

/**
 * The election widget: a dynamic widget item (embed code, call to action, download time).
 */
typealias DynamicElectionWidget = DynamicWidgetItem
