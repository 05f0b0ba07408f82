package evdarix.milibrisreader;

/**
 * Where an ad response came from: no ad, a direct sale, real-time bidding, mediation, a bidding
 * win or the ad response itself; UNKNOWN for any other code.
 */
public enum AdSourceType {
    NOAD,
    DIRECT,
    RTB,
    MEDIATION,
    BIDDING_WIN,
    AD_RESPONSE,
    UNKNOWN
}
