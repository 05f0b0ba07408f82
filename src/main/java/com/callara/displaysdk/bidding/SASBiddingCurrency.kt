/*
 * Defines the fixed set of bidding currencies and turns raw currency codes into them, throwing
 * SASInvalidCurrencyException for any code outside the list instead of falling back to a default.
 */
package com.callara.displaysdk.bidding

import com.callara.displaysdk.exception.SASInvalidCurrencyException

/**
 * Available currencies for bidding
 */
enum class SASBiddingCurrency {
    /**
     * Each constant's name matches its string branch in fromString, so a new currency needs both a
     * constant here and a matching branch there, or parsing its code will throw.
     */
    EUR,
    USD,
    GBP,
    CHF,
    CAD,
    PLN,
    RUB,
    CZK,
    HUF,
    UAH,
    TRY,
    COP,
    AED,
    ARS,
    RON,
    BGN,
    HRK,
    BRL,
    MXN,
    DKK,
    SEK,
    NOK,
    CNY,
    HKD,
    JPY,
    KRW,
    SGD,
    TWD,
    ;

    /**
     * fromString matches the upper-cased input, so "usd" returns USD, but surrounding whitespace
     * is not trimmed, so " USD" throws.
     */
    companion object {
        /**
         * Parses a currency code case-insensitively.
         */
        @Throws(SASInvalidCurrencyException::class)
        internal fun fromString(rawCurrency: String): SASBiddingCurrency = when (rawCurrency.uppercase()) {
            "EUR" -> EUR
            "USD" -> USD
            "GBP" -> GBP
            "CHF" -> CHF
            "CAD" -> CAD
            "PLN" -> PLN
            "RUB" -> RUB
            "CZK" -> CZK
            "HUF" -> HUF
            "UAH" -> UAH
            "TRY" -> TRY
            "COP" -> COP
            "AED" -> AED
            "ARS" -> ARS
            "RON" -> RON
            "BGN" -> BGN
            "HRK" -> HRK
            "BRL" -> BRL
            "MXN" -> MXN
            "DKK" -> DKK
            "SEK" -> SEK
            "NOK" -> NOK
            "CNY" -> CNY
            "HKD" -> HKD
            "JPY" -> JPY
            "KRW" -> KRW
            "SGD" -> SGD
            "TWD" -> TWD
            else -> throw SASInvalidCurrencyException("Given `$rawCurrency` is an invalid currency")
        }
    }
}
