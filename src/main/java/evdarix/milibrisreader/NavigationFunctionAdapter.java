package evdarix.milibrisreader;

/**
 * Told the address the consent page's web view asked to open.
 */
public interface NavigationFunctionAdapter {
    void invoke(Object address);
}
