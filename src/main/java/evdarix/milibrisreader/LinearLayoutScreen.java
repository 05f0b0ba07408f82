package evdarix.milibrisreader;

/** A screen whose binding's LinearLayout takes the window insets; no file makes one, so none gives its views. */
public final class LinearLayoutScreen {
    public Binding binding;

    public static final class Binding {
        public Object layout;
    }
}
