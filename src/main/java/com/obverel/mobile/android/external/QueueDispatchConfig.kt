package com.obverel.mobile.android.external

/**
 * The event queue's sending thresholds, as the app names them when it gives the SDK its defaults.
 */
typealias QueueDispatchConfig = com.obverel.mobile.android.internal.model.QueueDispatchConfig
