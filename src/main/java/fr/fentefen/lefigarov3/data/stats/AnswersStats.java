/*
 * Static logging entry points for generic, HP, navigation, subscription, ad-failure and ad-click
 * events; every method body is empty, so calls have no effect and no state is kept.
 */
package fr.fentefen.lefigarov3.data.stats;

import java.util.Map;

public class AnswersStats {
    private static final int MAX_CHAR_VALUE = 100;

    public static void logEvent(String category, Map<String, String> params) {
    }

    public static void logHPEvent(String param) {
    }

    public static void logNavigationEvent(String param) {
    }

    public static void logSubscriptionEvent(String zone, String status, String length) {
    }

    public static void logAdFailedEvent(String param1, String param2,String param3) {
    }

    public static void logAdClickedEvent(String param1, String param2) {
    }
}
