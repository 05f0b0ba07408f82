package evdarix.milibrisreader;

/** Builder of {@link ClipSettings}; starts with no clipping. */
public final class ClipSettingsBuilder extends FrameworkConfigBuilder {
}
