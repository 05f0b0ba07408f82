/*
 * Message type with an id, width, height, ratio and scale; a static default instance is registered
 * with FailureCause when the class loads and is returned by dynamicMethod.
 */
package evdarix.milibrisreader;

public final class ProtoSettings2 extends FailureCause implements ProtoMessageView
{
    private static final ProtoSettings2 DEFAULT_INSTANCE;
    private int height_;
    private String id_;
    private float ratio_;
    private float scale_;
    private int width_;
    
    static {
        FailureCause.registerDefaultInstance(ProtoSettings2.class, DEFAULT_INSTANCE = new ProtoSettings2());
    }
    
    public ProtoSettings2() {
        // id_ starts as an empty string rather than null.
        this.id_ = "";
    }
    
    // Dispatches the generated-message operations by their index.
    @Override
    public final Object dynamicMethod(final int n, final FailureCause o) {
        // Operation n maps to case n - 1: 1 returns byte 1, 3 the schema wrapper, 4 a new
        // instance, 5 a BaseFailure on the default and 6 the default; 2 and all others return
        // null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 4: {
                return new BaseFailure(ProtoSettings2.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoSettings2();
            }
            case 2: {
                return new RawMessage(ProtoSettings2.DEFAULT_INSTANCE, "", new Object[] { "", "", ProtoSchemaConstants.FIELD_MARKER, "", "", "" });
            }
            case 0: {
                return (byte)1;
            }
            case 5: {
                return ProtoSettings2.DEFAULT_INSTANCE;
            }
        }
    }
    
    public final float getRatio() {
        return this.ratio_;
    }
    
    /**
     * Returns the id_ field.
     */
    public final String getType() {
        return this.id_;
    }
}
