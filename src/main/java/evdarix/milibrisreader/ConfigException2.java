/*
 * Exception that passes a code and message, or a message and cause, to BaseConfigException.
 */
package evdarix.milibrisreader;

public class ConfigException2 extends BaseConfigException
{
    public ConfigException2(final int n, final String s) {
        super(n, s);
    }
    
    public ConfigException2(final String s, final Throwable t) {
        super(s, t);
    }
}
