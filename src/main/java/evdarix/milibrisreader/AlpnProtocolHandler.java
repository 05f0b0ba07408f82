/*
 * Backs a dynamic proxy for protocol negotiation: it claims support, records when the other side
 * reports no support, returns the local protocol list, and records the protocol that ends up
 * chosen, leaving unsupported and selectedProtocol for the caller to read afterwards.
 */
package evdarix.milibrisreader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AlpnProtocolHandler implements InvocationHandler {
    public boolean unsupported;
    public final ArrayList protocols;
    public String selectedProtocol;

    public AlpnProtocolHandler(ArrayList protocols) {
        this.protocols = protocols;
    }

    // Answers the reflective provider callbacks by method name and return type.
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String name = method.getName();
        Class returnType = method.getReturnType();
        // Lets the args.length checks below run on calls made without arguments.
        if (args == null) {
            args = EmptyArrays.OBJECTS;
        }
        if (name.equals("supports") && Boolean.TYPE == returnType) {
            return Boolean.TRUE;
        }
        if (name.equals("unsupported") && Void.TYPE == returnType) {
            this.unsupported = true;
            return null;
        }
        boolean isProtocols = name.equals("protocols");
        ArrayList protocols = this.protocols;
        if (isProtocols && args.length == 0) {
            return protocols;
        }
        // Takes the first offered entry, in offered order, that the local list contains: offered
        // [h2, http/1.1] with local [http/1.1] gives http/1.1. Without overlap the first local
        // entry is used, and an empty local list makes get(0) throw.
        if ((name.equals("selectProtocol") || name.equals("select")) && String.class == returnType && args.length == 1) {
            Object argument = args[0];
            if (argument instanceof List) {
                List list = (List) argument;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (protocols.contains(list.get(i))) {
                        return this.selectedProtocol = (String) list.get(i);
                    }
                }
                return this.selectedProtocol = (String) protocols.get(0);
            }
        }
        // Any call that is not a one-argument selection notice is invoked reflectively on this
        // handler with the same arguments.
        if (!name.equals("protocolSelected") && !name.equals("selected") || args.length != 1) {
            return method.invoke(this, args);
        }
        this.selectedProtocol = (String) args[0];
        return null;
    }
}
