package evdarix.milibrisreader;

public final class SchemaRegistrar implements Callback2 {
	public static final SchemaRegistrar INSTANCE;

	@Override
	public final void encode(Object value, Object context) {
		if (value == null) {
			CallbackArgs callbackArgs = (CallbackArgs) context;
			throw null;
		} else {
			throw new ClassCastException();
		}
	}

	static {
		SchemaRegistrar instance = new SchemaRegistrar();
		INSTANCE = instance;

		 Class<SchemaField> fieldType1 = SchemaField.class;
		 Class<SchemaField> fieldType2 = SchemaField.class;
		 Class<SchemaField> fieldType3 = SchemaField.class;
		 Class<SchemaField> fieldType4 = SchemaField.class;
		 Class<SchemaField> fieldType5 = SchemaField.class;

		ComponentRegistry3.install(ComponentRegistry3.bind(SchemaField.class, ComponentRegistry3.nest(ComponentRegistry3.bind(fieldType5, ComponentRegistry3.nest(ComponentRegistry3.bind(fieldType4, ComponentRegistry3.nest(ComponentRegistry3.bind(fieldType3, ComponentRegistry3.nest(ComponentRegistry3.bind(fieldType2, ComponentRegistry3.nest(ComponentRegistry3.bind(fieldType1, new SchemaSeed(1)), 2)), 3)), 4)), 5)), 6)));
	}
}
