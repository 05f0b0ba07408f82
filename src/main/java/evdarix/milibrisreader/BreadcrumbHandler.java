package evdarix.milibrisreader;

/**
 * Hands analytics breadcrumbs to the crash reporter core whose log they are written to.
 */
public final class BreadcrumbHandler {
    public final CrashReporterCore core;

    public BreadcrumbHandler(CrashReporterCore core) {
        this.core = core;
    }
}
