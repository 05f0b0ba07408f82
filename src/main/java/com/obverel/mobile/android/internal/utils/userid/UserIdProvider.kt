package com.obverel.mobile.android.internal.utils.userid

/**
 * The anonymous identifier the SDK gives this installation.
 */
interface UserIdProvider {
    fun getUserId(): String
}
