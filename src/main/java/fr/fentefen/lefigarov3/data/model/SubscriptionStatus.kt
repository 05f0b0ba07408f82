package fr.fentefen.lefigarov3.data.model

import android.database.Cursor
import android.database.MatrixCursor
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.CommonsBase

/**
 * Subscription state of one app of the group, as its subscription provider shares it in a
 * one-row cursor: this app builds its own from the stored state and reads the other apps' ones.
 */
class SubscriptionStatus(
    val isPremiumSubscription: Boolean,
    val isPremiumSubscriptionAutoRenew: Boolean,
    val premiumLevel: Int,
    val startDate: Long,
    val lastActiveDate: Long,
    val isPremiumWithGoogle: Boolean,
    val premiumWithGoogleLevel: Int,
    val wasAtAnyMomentSubscriber: Boolean,
    val userAgoraId: String?
) {
    /** True when the app holds a running subscription, bought in the app or through its account. */
    fun isUsablePremium(): Boolean =
        (isPremiumSubscription && premiumLevel > 0) || (isPremiumWithGoogle && premiumWithGoogleLevel > 0)

    /** The state as the one-row cursor the provider answers with. */
    fun getCursor(): Cursor {
        val cursor = MatrixCursor(COLUMNS)
        cursor.addRow(
            arrayOf<Any?>(
                if (isPremiumSubscription) 1 else 0,
                if (isPremiumSubscriptionAutoRenew) 1 else 0,
                premiumLevel,
                startDate,
                lastActiveDate,
                if (isPremiumWithGoogle) 1 else 0,
                premiumWithGoogleLevel,
                if (wasAtAnyMomentSubscriber) 1 else 0,
                userAgoraId
            )
        )
        return cursor
    }

    override fun toString(): String =
        "premium=$isPremiumSubscription, autoRenew=$isPremiumSubscriptionAutoRenew, level=$premiumLevel, " +
            "startDate=$startDate, lastActiveDate=$lastActiveDate, premiumWithGoogle=$isPremiumWithGoogle, " +
            "googleLevel=$premiumWithGoogleLevel, wasSubscriber=$wasAtAnyMomentSubscriber, userAgoraId=$userAgoraId"

    companion object {
        val COLUMNS = arrayOf(
            "subscription_info", "subscription_auto_renew", "subscription_level", "subscription_start_date",
            "in_app_subscription_last_active_date", "subscription_with_google_info",
            "subscription_with_google_level", "subscription_was_at_any_moment", "user_agora_id"
        )

        /** This app's state as last loaded, with the signed-in user's id. */
        @JvmStatic
        fun getSubscriptionStatus(): SubscriptionStatus = SubscriptionStatus(
            CommonsBase.sIsPremiumSubscription,
            CommonsBase.sIsPremiumSubscriptionAutoRenew,
            CommonsBase.sPremiumLevelFromSubscription,
            CommonsBase.sPremiumSubscriptionStartDate,
            CommonsBase.sInAppPremiumSubscriptionLastActiveDate,
            CommonsBase.sIsPremiumSubscriptionWithGoogle,
            CommonsBase.sPremiumSubscriptionWithGoogleLevel,
            CommonsBase.sWasAtAnyMomentSubscriber,
            AppConstants.currentUser?.id
        )

        /** Reads the row the cursor stands on; null when a column is missing. */
        @JvmStatic
        fun newInstance(cursor: Cursor): SubscriptionStatus? {
            if (COLUMNS.any { cursor.getColumnIndex(it) < 0 }) {
                return null
            }
            fun int(name: String) = cursor.getInt(cursor.getColumnIndex(name))
            fun long(name: String) = cursor.getLong(cursor.getColumnIndex(name))
            return SubscriptionStatus(
                int(COLUMNS[0]) != 0,
                int(COLUMNS[1]) != 0,
                int(COLUMNS[2]),
                long(COLUMNS[3]),
                long(COLUMNS[4]),
                int(COLUMNS[5]) != 0,
                int(COLUMNS[6]),
                int(COLUMNS[7]) != 0,
                cursor.getString(cursor.getColumnIndex(COLUMNS[8]))
            )
        }
    }
}
