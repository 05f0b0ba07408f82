/*
 * Maps store product identifiers onto three subscription tiers, each holding its monthly and
 * yearly product ids, further ids, Google-linked ids, numeric levels, text keys and Android
 * resource references. Callers turn a purchased product id into a tier with
 * getPremiumSubscription, or a stored numeric id with getPremiumSubscriptionById, and then read
 * that tier's fields or the resource getters below. The only state is the constant table. Both
 * lookups scan the constants in declaration order and return the first match, or null.
 */
package fr.fentefen.lefigarov3.data.model.helper

import fr.fentefen.lefigarov3.R

/**
 * The constructor order matters: each constant below passes its arguments positionally, so
 * inserting or reordering a parameter silently shifts every value unless all three entries are
 * updated together.
 */
enum class PremiumSubscription(
    val id: Int,
    val monthlySubscriptionId: String,
    val yearlySubscription: String,
    val otherSubscriptions: List<String>,
    val subscriptionsWithoutTrial: List<String>,
    val subscriptionWithGoogleId: List<String>,
    val itemsEnabled: Int,
    val pushTopic: String,
    val premiumLevel: Int,
    val fbName: String,
    val landingV1ArrayId: Int,
    val nameId: Int,
    val userStringId: Int
) {
  /**
   * id 0 and premiumLevel 1. id is compared by getPremiumSubscriptionById, so it must stay unique
   * across constants. Both entries of subscriptionsWithoutTrial also appear as yearlySubscription
   * or in otherSubscriptions, so the id lookup still finds them.
   */
  ACCESS(0, "fr.fentefen.lefigarov3.abo_access_m1199", "fr.fentefen.lefigarov3.abo_access_y11999",
    listOf("fr.fentefen.lefigarov3.abo_monthly_access_winback_yeardiscount", "fr.fentefen.lefigarov3.abo_acc_wb_599m12",
        "fr.fentefen.lefigarov3.abo_monthly_access", "fr.fentefen.lefigarov3.abo_monthly_engagement_access",
        "fr.fentefen.lefigarov3.abo_yearly_access", "fr.fentefen.lefigarov3.abo_monthly_access_yeardiscount50",
        "fr.fentefen.lefigarov3.abo_yearly_access_yeardiscount50", "fr.fentefen.lefigarov3.abo_monthly_access_6monthsdiscount50", "fr.fentefen.lefigarov3.abo_acc_f_599m12",
        "fr.fentefen.lefigarov3.abo_acc_f_349m12", "fr.fentefen.lefigarov3.abo_acc_f_y5999", "fr.fentefen.lefigarov3.abo_acc_f_y3599", "fr.fentefen.lefigarov3.abo_acc_f_m749", "fr.fentefen.lefigarov3.abo_access_y8399", "fr.fentefen.lefigarov3.abo_acc_f_m479", "fr.fentefen.lefigarov3.abo_access_y4799"),
    listOf("fr.fentefen.lefigarov3.abo_access_y11999", "fr.fentefen.lefigarov3.abo_yearly_access"),
    listOf("fr.lefigaro.swg.access_monthly", "fr.lefigaro.swg.access_yearly",
        "fr.preprod.lefigaro.swg.access_test", "fr.lefigaro.swg.access_monthly_290m9_99", "fr.lefigaro.swg.access_monthly_290m12_90", "fr.lefigaro.swg.access_yearly_35a1_99",
        "fr.lefigaro.swg.access_m_499m12_999", "fr.lefigaro.swg.access_y_4999a1_10989", "fr.lefigaro.swg.access_m_299m12_999", "fr.lefigaro.swg.access_y_3299a1_10989",
        "fr.lefigaro.swg.access_m_349m12_1199", "fr.lefigaro.swg.access_m_449m12_1199", "fr.lefigaro.swg.access_m799", "fr.lefigaro.swg.access_y8399v2"), 4, "graphql_subscriber_access", 1, "access",
    R.array.subscription_landing_v1_access, R.string.new_premium_access, R.string.new_premium_access_users),
  /**
   * id 1 and premiumLevel 2. The same positional layout as ACCESS applies, with the landing array
   * and name strings pointing at the "plus" resources.
   */
  PREMIUM(1, "fr.fentefen.lefigarov3.abo_prem_m1699", "fr.fentefen.lefigarov3.abo_prem_y16999",
    listOf("fr.fentefen.lefigarov3.abo_prem_m_749m12", "fr.fentefen.lefigarov3.abo_monthly_plus",
        "fr.fentefen.lefigarov3.abo_monthly_engagement_premium", "fr.fentefen.lefigarov3.abo_yearly_premium",
        "fr.fentefen.lefigarov3.abo_prem_2m12", "fr.fentefen.lefigarov3.abo_monthly_premium_yeardiscount50",
        "fr.fentefen.lefigarov3.abo_yearly_premium_yeardiscount50", "fr.fentefen.lefigarov3.abo_monthly_premium_6monthsdiscount50", "fr.fentefen.lefigarov3.abo_prem_f_849m12", "fr.fentefen.lefigarov3.abo_prem_f_499m12",
        "fr.fentefen.lefigarov3.abo_prem_f_y8499", "fr.fentefen.lefigarov3.abo_prem_f_y5099", "fr.fentefen.lefigarov3.abo_prem_f_m1149", "fr.fentefen.lefigarov3.abo_prem_y11899", "fr.fentefen.lefigarov3.abo_prem_f_m679",
        "fr.fentefen.lefigarov3.abo_prem_y6799"),
    listOf("fr.fentefen.lefigarov3.abo_prem_y16999", "fr.fentefen.lefigarov3.abo_yearly_premium"),
    listOf("fr.lefigaro.swg.premium_monthly", "fr.lefigaro.swg.premium_yearly", "fr.preprod.lefigaro.swg.premium_test",
        "fr.lefigaro.swg.premium_monthly_390m9_149", "fr.lefigaro.swg.premium_monthly_390m12_1490", "fr.lefigaro.swg.premium_yearly_45a1_149", "fr.lefigaro.swg.premium_yearly_29a1_1490",
        "fr.lefigaro.swg.premium_m_399m3_1499", "fr.lefigaro.swg.premium_m_399m6_1499", "fr.lefigaro.swg.premium_m_749m12_1499", "fr.lefigaro.swg.premium_y_7499a1_16489",
        "fr.lefigaro.swg.premium_m_449m12_1499", "fr.lefigaro.swg.premium_y_4949a1_16489", "fr.lefigaro.swg.premium_m_499m12_1699", "fr.lefigaro.swg.premium_m__199m6_1699", "fr.lefigaro.swg.premium_m_1m3_1699", "fr.lefigaro.swg.premium_m1149", "fr.lefigaro.swg.premium_y11849"), 6, "graphql_subscriber_premium", 2, "premium",
    R.array.subscription_landing_v1_plus, R.string.new_premium_plus, R.string.new_premium_plus_users),
  /**
   * id 2 and premiumLevel 3. The landing and name resources here are the "extra" variants,
   * matching the PREMIUM_PLUS branches of the view getters.
   */
  PREMIUM_PLUS(2, "fr.fentefen.lefigarov3.abo_pplus_m2199",
    "fr.fentefen.lefigarov3.abo_pplus_y21999", listOf("fr.fentefen.lefigarov3.abo_monthly_privileges",
      "fr.fentefen.lefigarov3.abo_monthly_engagement_premiumplus", "fr.fentefen.lefigarov3.abo_yearly_premiumplus",
      "fr.fentefen.lefigarov3.abo_monthly_premiumplus_yeardiscount50", "fr.fentefen.lefigarov3.abo_yearly_premiumplus_yeardiscount50",
      "fr.fentefen.lefigarov3.abo_monthly_premiumplus_6monthsdiscount50", "fr.fentefen.lefigarov3.abo_pp_f_1099m12", "fr.fentefen.lefigarov3.abo_pp_f_649m12", "fr.fentefen.lefigarov3.abo_pp_f_y10999",
      "fr.fentefen.lefigarov3.abo_pp_f_y6599", "fr.fentefen.lefigarov3.abo_pp_f_m1499", "fr.fentefen.lefigarov3.abo_pplus_y15399", "fr.fentefen.lefigarov3.abo_pp_f_m879", "fr.fentefen.lefigarov3.abo_pplus_y8799"),
    listOf("fr.fentefen.lefigarov3.abo_pplus_y21999",
      "fr.fentefen.lefigarov3.abo_yearly_premiumplus"),
    listOf("fr.lefigaro.swg.premium_plus_monthly",
      "fr.lefigaro.swg.premium_plus_yearly", "fr.preprod.lefigaro.swg.premium_plus_test",
      "fr.lefigaro.swg.premium_plus_monthly_690m9_1990", "fr.lefigaro.swg.premium_plus_monthly_690m12_1990",
      "fr.lefigaro.swg.premium_plus_yearly_80a1_199", "fr.lefigaro.swg.pplus_m_999m12_1999",
      "fr.lefigaro.swg.pplus_y_9999a1_21989", "fr.lefigaro.swg.pplus_m_599m12_1999",
      "fr.lefigaro.swg.pplus_y_6599a1_21989", "fr.lefigaro.swg.pplus_m_649m12_2199",
      "fr.lefigaro.swg.pplus_m1499", "fr.lefigaro.swg.pplus_y15349"), 7, "graphql_subscriber_premiumplus", 3, "premiumplus",
    R.array.subscription_landing_v1_extra, R.string.new_premium_extra, R.string.new_premium_extra_users);

  /**
   * This is an alias for monthlySubscriptionId, so code reading it gets the monthly product and
   * never the yearly one.
   */
  val subscriptionId: String
    get() = monthlySubscriptionId

  /** Views and price text of this plan on the plan choice screen (NewSubscriptionActivity). */
  val cardId: Int
    get() = when (this) { ACCESS -> R.id.new_premium_access_card; PREMIUM -> R.id.new_premium_plus_card; PREMIUM_PLUS -> R.id.new_premium_extra_card }
  /**
   * Each of these `when` blocks is exhaustive over the enum without an else branch, so adding a
   * constant makes compilation fail until every getter gains a branch for it.
   */
  val textId: Int
    get() = when (this) { ACCESS -> R.id.new_premium_access_text; PREMIUM -> R.id.new_premium_plus_text; PREMIUM_PLUS -> R.id.new_premium_extra_text }
  val tabletItemsId: Int
    get() = when (this) { ACCESS -> R.id.new_premium_access_items; PREMIUM -> R.id.new_premium_plus_items; PREMIUM_PLUS -> R.id.new_premium_extra_items }
  val priceId: Int
    get() = when (this) { ACCESS -> R.string.new_premium_access_price; PREMIUM -> R.string.new_premium_plus_price; PREMIUM_PLUS -> R.string.new_premium_extra_price }

  /**
   * There is no cached map: each lookup walks values() again, which is cheap with three constants.
   */
  companion object {

    /**
     * Returns null when the id matches no list, so callers must handle an unknown or retired
     * product id.
     */
    fun getPremiumSubscription(subscriptionId: String): PremiumSubscription? {
      for (premiumSubscription in PremiumSubscription.values()) {
        // subscriptionsWithoutTrial is not consulted here. For example,
        // "fr.fentefen.lefigarov3.abo_yearly_access" resolves to ACCESS only through
        // otherSubscriptions. An id added solely to the no-trial list would therefore return null.
        if (premiumSubscription.monthlySubscriptionId == subscriptionId
            || premiumSubscription.yearlySubscription == subscriptionId
            || premiumSubscription.otherSubscriptions.contains(subscriptionId) || premiumSubscription.subscriptionWithGoogleId.contains(subscriptionId)) {
          // This is the first match in declaration order. If the same id were listed under two
          // tiers, the lower-declared tier (ACCESS before PREMIUM) would win.
          return premiumSubscription
        }
      }
      return null
    }

    /**
     * The match is on the explicit id field, not on ordinal. For example, 1 returns PREMIUM, while
     * 3 or a negative value returns null.
     */
    fun getPremiumSubscriptionById(id: Int): PremiumSubscription? {
      for (premiumSubscription in PremiumSubscription.values()) {
        if (premiumSubscription.id == id) {
          return premiumSubscription
        }
      }
      return null
    }
  }
}
