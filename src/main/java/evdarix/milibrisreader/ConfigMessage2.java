/*
 * Holds a small configuration message made of three strings, an integer kind and an enabled flag,
 * with presence bits kept in bitField0_. A shared default instance is registered with
 * ProtoLiteMessage when the class loads. dispatch answers the base class's numbered requests with
 * that instance, a new instance, a builder or schema info.
 */
package evdarix.milibrisreader;

public final class ConfigMessage2 extends ProtoLiteMessage {
    private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
    private String title_ = "";
    private String description_ = "";
    private String link_ = "";
    /**
     * Stored code that getKindNumber maps to a number from 1 to 5.
     */
    private int kind_ ;
    private boolean enabled_ ;
    /**
     * Presence bits: 0x1 name, 0x2 title, 0x4 kind, 0x8 description, 0x10 link.
     */
    private int bitField0_;

    static {
        ProtoLiteMessage.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int methodToInvoke) {
        // Request codes are shifted down by one. Code 1 returns the byte 1, 3 returns schema info,
        // 4 a new message, 5 a builder around the default, and 6 the default itself. Code 2 and
        // any other code reach throw null, which raises a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                    "",
                    "",
                    RequestValidator.ZERO_TO_FOUR,
                    "",
                    "",
                    "",
                    "",
                };
                return new RawSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final boolean hasName() {
       
        return (this.bitField0_ & 0x1) != 0;
    }

    public final boolean hasTitle() {
        
        return (this.bitField0_ & 0x2) != 0;
    }

    public final boolean isEnabled() {
       
        // Unlike the has methods, this reads the field directly, with no presence bit.
        return this.enabled_;
    }

    public final boolean hasKind() {
       
        return (this.bitField0_ & 0x4) != 0;
    }

    
      public final String getTitle() {
     
        return this.title_;
         
        
    }

    public final boolean hasDescription() {
       
          return (this.bitField0_ & 0x8) != 0;
    }

    public final String getDescription() {
        return this.description_;
    }

    public final boolean hasLink() {
        
    	return (this.bitField0_ & 0x10) != 0;
    }

    public final String getLink() {
        
    	return this.link_;
        }

    public final int getKindNumber() {
        

        int number;
        // Example: kind_ 2 gives 3. Any kind_ outside 0 to 4 gives 0, which the check below turns
        // into 1, so that value matches kind_ 0.
        switch (this.kind_) {
            case 0:
                number = 1;
                break;
            case 1:
                number = 2;
                break;
            case 2:
                number = 3;
                break;
            case 3:
                number = 4;
                break;
            case 4:
                number = 5;
                break;
            default:
                number = 0;
                break;
        }
        if (number == 0) {
            return 1;
            }
        return  number;
            }

    }
