package evdarix.milibrisreader;

public final class ReflectionMapper implements ObjectEncoder2 {
    public static final ReflectionMapper INSTANCE = new ReflectionMapper();

    static {
        ComponentRegistry3.register(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.tag(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.tag(ComponentRegistry3.bind(ArticleRecord.class, ComponentRegistry3.tag(ComponentRegistry3.bind(ArticleRecord.class, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            CallbackArgs context = (CallbackArgs) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
