/*
 * Configures an SSLEngine by writing through reflected fields: the given host and port go into the
 * engine's hostname and port fields, and a Boolean field on the engine's parameters object is set
 * to true. configure does nothing while flagField is null, and createEngine returns null.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Field;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public final class SslEngineConfigurer implements SslEngineConfigurerApi {

    public Field portField;
    public Field hostnameField;

    public Field parametersField;
    public Field flagField;

    @Override
    public final SSLEngine createEngine(SSLContext sslContext, String string, int port) {
        return null;
    }

    @Override
    public final void configure(SSLEngine sslEngine, SslParams sslParams, String host, int port) {
        if (flagField == null) {
            return;
        }

        try {
            // An IllegalAccessException on any write stops the remaining writes and is not
            // reported.
            hostnameField.set(sslEngine, host);
            portField.set(sslEngine, port);
            Object parametersObject = parametersField.get(sslEngine);
            flagField.set(parametersObject, Boolean.TRUE);
        }
        catch (IllegalAccessException e) {
        }
    }
}
