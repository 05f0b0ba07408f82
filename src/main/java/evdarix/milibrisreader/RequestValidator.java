/*
 * Shared validator instances, one per kind, that answer whether an int code is allowed. isValid
 * switches on kind. Most kinds accept a small fixed set, some accept only codes for which another
 * class gives a nonzero ordinal or a non-null result, and some accept an index only when the
 * matching constant is non-null.
 */
package evdarix.milibrisreader;

/**
 * Checks whether a value of a given enum class is valid.
 */
public final class RequestValidator implements ValueChecker {
  /**
   * Each constant is built with the next kind, 0 through 29 in declaration order, and is named for
   * the values that kind accepts.
   */
  public static final RequestValidator ZERO_TO_TWO;
  public static final RequestValidator ZERO_TO_TWO_2;
  public static final RequestValidator ZERO_TO_SIX;
  public static final RequestValidator ZERO_TO_TWO_3;
  public static final RequestValidator ZERO_TO_SIX_2;
  public static final RequestValidator ZERO_TO_NINE;
  public static final RequestValidator ZERO_OR_ONE;
  public static final RequestValidator ZERO_TO_FOUR;
  public static final RequestValidator CODE_TABLE;
  public static final RequestValidator ZERO_TO_EIGHT;
  public static final RequestValidator ZERO_TO_SIX_3;
  public static final RequestValidator ZERO_TO_TWO_OR_THOUSAND;
  public static final RequestValidator ZERO_TO_FOUR_2;
  public static final RequestValidator CODE_RESOLVER;
  public static final RequestValidator AD_INITIATER;
  public static final RequestValidator ZERO_TO_TWO_OR_FOUR;
  public static final RequestValidator ZERO_TO_TWO_4;
  public static final RequestValidator CONNECTION_STATE;
  public static final RequestValidator ZERO_TO_THREE;
  public static final RequestValidator ZERO_OR_ONE_2;
  public static final RequestValidator AD_FORMAT_TYPE;
  public static final RequestValidator ZERO_TO_TWO_5;
  public static final RequestValidator ZERO_ONE_OR_THOUSAND;
  public static final RequestValidator ONE_OR_TWO;
  public static final RequestValidator ZERO_OR_ONE_3;
  public static final RequestValidator CODE_INDEX;
  public static final RequestValidator CODE_MAPPING;
  public static final RequestValidator ZERO_TO_THREE_2;
  public static final RequestValidator EXTENDED_CODES;
  public static final RequestValidator ZERO_OR_ONE_4;

  /**
   * Selects the rule in isValid; kind 29 (ZERO_OR_ONE_4) and any kind above 28 use the default
   * rule, which accepts 0 and 1.
   */
  public final int kind;

  static {
    ZERO_TO_TWO = new RequestValidator(0);
    ZERO_TO_TWO_2 = new RequestValidator(1);
    ZERO_TO_SIX = new RequestValidator(2);
    ZERO_TO_TWO_3 = new RequestValidator(3);
    ZERO_TO_SIX_2 = new RequestValidator(4);
    ZERO_TO_NINE = new RequestValidator(5);
    ZERO_OR_ONE = new RequestValidator(6);
    ZERO_TO_FOUR = new RequestValidator(7);
    CODE_TABLE = new RequestValidator(8);
    ZERO_TO_EIGHT = new RequestValidator(9);
    ZERO_TO_SIX_3 = new RequestValidator(10);
    ZERO_TO_TWO_OR_THOUSAND = new RequestValidator(11);
    ZERO_TO_FOUR_2 = new RequestValidator(12);
    CODE_RESOLVER = new RequestValidator(13);
    AD_INITIATER = new RequestValidator(14);
    ZERO_TO_TWO_OR_FOUR = new RequestValidator(15);
    ZERO_TO_TWO_4 = new RequestValidator(16);
    CONNECTION_STATE = new RequestValidator(17);
    ZERO_TO_THREE = new RequestValidator(18);
    ZERO_OR_ONE_2 = new RequestValidator(19);
    AD_FORMAT_TYPE = new RequestValidator(20);
    ZERO_TO_TWO_5 = new RequestValidator(21);
    ZERO_ONE_OR_THOUSAND = new RequestValidator(22);
    ONE_OR_TWO = new RequestValidator(23);
    ZERO_OR_ONE_3 = new RequestValidator(24);
    CODE_INDEX = new RequestValidator(25);
    CODE_MAPPING = new RequestValidator(26);
    ZERO_TO_THREE_2 = new RequestValidator(27);
    EXTENDED_CODES = new RequestValidator(28);
    ZERO_OR_ONE_4 = new RequestValidator(29);
  }

  /**
   * No range check is made, so an unlisted kind falls to the default rule.
   */
  public RequestValidator(int id) {
    this.kind = id;
  }

  @Override // evdarix.milibrisreader.ValueChecker
  public final boolean isValid(int value) {
    // Several kinds share the same set, for example kinds 0, 1, 3, 16 and 21 all accept exactly 0,
    // 1 and 2; they stay separate so each caller keeps its own instance.
    switch (this.kind) {
      case 0:
        return value == 0 || value == 1 || value == 2;
      case 1:
        return value == 0 || value == 1 || value == 2;
      case 2:
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            return true;
          default:
            return false;
        }
      case 3:
        return value == 0 || value == 1 || value == 2;
      case 4:
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            return true;
          default:
            return false;
        }
      case 5:
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
            return true;
          default:
            return false;
        }
      case 6:
        switch (value) {
          case 0:
          case 1:
            return true;
          default:
            return false;
        }
      case 7:
        return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
      case 8:
        // Accepts a value only when CodeTable.ordinalOf gives a nonzero result; a result of 0
        // rejects it. Kinds 25 and 26 use the same rule with CodeIndex and CodeMapping.
        return CodeTable.ordinalOf(value) != 0;
      case 9:
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            return true;
          default:
            return false;
        }
      case 10:
        switch (value) {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            return true;
          default:
            return false;
        }
      case 11:
        return value == 0 || value == 1 || value == 2 || value == 1000;
      case 12:
        return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
      case 13:
        // Accepts a value only when CodeResolver.resolve returns a non-null result for it.
        return CodeResolver.resolve(value) != null;
      case 14:
        // Accepts 0 through 11, each only if the matching AdInitiater constant is non-null; every
        // other value is rejected.
        switch (value) {
          case 0:
            return AdInitiater.AD_INITIATER_UNSPECIFIED != null;
          case 1:
            return AdInitiater.BANNER != null;
          case 2:
            return AdInitiater.DFP_BANNER != null;
          case 3:
            return AdInitiater.INTERSTITIAL != null;
          case 4:
            return AdInitiater.DFP_INTERSTITIAL != null;
          case 5:
            return AdInitiater.NATIVE_EXPRESS != null;
          case 6:
            return AdInitiater.AD_LOADER != null;
          case 7:
            return AdInitiater.REWARD_BASED_VIDEO_AD != null;
          case 8:
            return AdInitiater.BANNER_SEARCH_ADS != null;
          case 9:
            return AdInitiater.GOOGLE_MOBILE_ADS_SDK_ADAPTER != null;
          case 10:
            return AdInitiater.APP_OPEN != null;
          case 11:
            return AdInitiater.REWARDED_INTERSTITIAL != null;
          default:
            return false;
        }
      case 15:
        // Value 3 is left out: 0, 1, 2 and 4 pass and 3 fails.
        return value == 0 || value == 1 || value == 2 || value == 4;
      case 16:
        return value == 0 || value == 1 || value == 2;
      case 17:
        // Accepts 0 through 5, each only if the matching ConnectionState constant is non-null.
        switch (value) {
          case 0:
            return ConnectionState.UNSPECIFIED != null;
          case 1:
            return ConnectionState.CONNECTING != null;
          case 2:
            return ConnectionState.CONNECTED != null;
          case 3:
            return ConnectionState.DISCONNECTING != null;
          case 4:
            return ConnectionState.DISCONNECTED != null;
          case 5:
            return ConnectionState.SUSPENDED != null;
          default:
            return false;
        }
      case 18:
        return value == 0 || value == 1 || value == 2 || value == 3;
      case 19:
        return value == 0 || value == 1;
      case 20:
        // Accepts 0 through 10, each only if the matching AdFormatType constant is non-null.
        switch (value) {
          case 0:
            return AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED != null;
          case 1:
            return AdFormatType.BANNER != null;
          case 2:
            return AdFormatType.INTERSTITIAL != null;
          case 3:
            return AdFormatType.NATIVE_EXPRESS != null;
          case 4:
            return AdFormatType.NATIVE_CONTENT != null;
          case 5:
            return AdFormatType.NATIVE_APP_INSTALL != null;
          case 6:
            return AdFormatType.NATIVE_CUSTOM_TEMPLATE != null;
          case 7:
            return AdFormatType.DFP_BANNER != null;
          case 8:
            return AdFormatType.DFP_INTERSTITIAL != null;
          case 9:
            return AdFormatType.REWARD_BASED_VIDEO_AD != null;
          case 10:
            return AdFormatType.BANNER_SEARCH_ADS != null;
          default:
            return false;
        }
      case 21:
        return value == 0 || value == 1 || value == 2;
      case 22:
        // Accepts 0, 1 and 1000 only; 2 is rejected, unlike kind 11.
        return value == 0 || value == 1 || value == 1000;
      case 23:
        // The only set without 0: just 1 and 2 pass.
        return value == 1 || value == 2;
      case 24:
        return value == 0 || value == 1;
      case 25:
        return CodeIndex.ordinalOf(value) != 0;
      case 26:
        return CodeMapping.ordinalOf(value) != 0;
      case 27:
        return value == 0 || value == 1 || value == 2 || value == 3;
      case 28:
        // Values 0, 1, 2 and 1999 pass straight through. Others must fall in 1000 to 1010: 1005
        // reaches the break and returns true, while 1011 hits the default and returns false.
        if (!(value == 0 || value == 1 || value == 2 || value == 1999)) {
          switch (value) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
              break;
            default:
              return false;
          }
        }
        return true;
      default:
        // Reached by kind 29 and any kind outside 0 to 28.
        return value == 0 || value == 1;
    }
  }
}
