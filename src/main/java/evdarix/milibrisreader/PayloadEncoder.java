package evdarix.milibrisreader;

public final class PayloadEncoder implements ObjectEncoder2 {
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();


    static {
        // Runs once when the class loads. The result of build is not kept here.
        SchemaBuilder.build(SchemaBuilder.linkClass(ArticleRecord.class, SchemaBuilder.linkIndex(SchemaBuilder.linkClass(ArticleRecord.class, new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if(obj == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
