/*
 * Final settings type that adds nothing to BaseSettings beyond a no-argument constructor.
 */
package evdarix.milibrisreader;

public final class DefaultSettings extends BaseSettings {

    public DefaultSettings() {
        super();
    }
}
