package evdarix.milibrisreader;

public final class FailingTypeAdapter implements ValueEncoder {
    public static final FailingTypeAdapter instance = new FailingTypeAdapter();

    static {
        Class<ArticleRecord> first = ArticleRecord.class;
        Class<ArticleRecord> second = ArticleRecord.class;
        ComponentRegistry3.build(ComponentRegistry3.withType(ArticleRecord.class, ComponentRegistry3.withIndex(ComponentRegistry3.withType(second, ComponentRegistry3.withIndex(ComponentRegistry3.withType(first, new FieldTag(1)), 2)), 3)));
    }

	@Override // evdarix.milibrisreader.ValueEncoder
	public final void encode(Object obj, Object obj3) {
		if (obj == null) {
            CallbackArgs ctx = (CallbackArgs) obj3;
            throw null;
		}
		throw new ClassCastException();
	}
}
