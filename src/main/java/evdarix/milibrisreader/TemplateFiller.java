package evdarix.milibrisreader;

/**
 * Fills a text template: every occurrence of the placeholder replaced with the value.
 */
public final class TemplateFiller {

    private TemplateFiller() {
    }

    public static String fill(String template, String placeholder, String value) {
        return kotlin.text.StringsKt.replace(template, placeholder, value, false);
    }
}
