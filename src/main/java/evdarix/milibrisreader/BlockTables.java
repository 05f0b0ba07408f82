/*
 * Holds an integer code and static helpers. One helper copies a page request into a new request
 * holder, one calls a static method by reflection, and two parallel lookup tables are kept
 * alongside.
 */
package evdarix.milibrisreader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BlockTables {
    public final int code;

    public BlockTables(int i) {
        this.code = i;
    }

    /**
     * Builds a RequestData of type 5 that carries the page request's url and source, and wraps it
     * under the same request id. A null url throws at the getClass check.
     */
    public static RequestHolder createRequest(RequestData pageRequest) {
        String url = pageRequest.url;
        RequestSource source = pageRequest.source;
        url.getClass();
        RequestData wsOutputSender = new RequestData(5, (byte) 0);
        wsOutputSender.url = url;
        wsOutputSender.source = source;

        RequestHolder request = new RequestHolder(pageRequest.requestId, wsOutputSender);
        request.source = source;
        return request;
    }

    /**
     * Each argument gives its exact parameter type and its value, so only a method declared on cls
     * itself with exactly those types is found. The null receiver requires that method to be
     * static.
     */
    public static Object invokeStatic(Class<?> cls, String methodName, ReflectArg<?>... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] clsArr = new Class[args.length];
        Object[] objArr = new Object[args.length];

        for (int i = 0; i < args.length; ++i) {
            ReflectArg<?>  type = args[i];
            type.getClass();

            clsArr[i] = (Class<?>) type.type;
            objArr[i] = args[i].value;
        }

        Method method = cls.getDeclaredMethod(methodName, clsArr);
        return method.invoke(null, objArr);
    }

    /**
     * Both tables have 25 entries, so one index reads an offset and its matching length.
     */
    public static final int[] BLOCK_OFFSETS = {
            0, 0, 0, 0, 0, 4096, 9216, 21504, 35840, 44032, 53248, 63488, 74752, 87040, 93696,
            100864, 104704, 106752, 108928, 113536, 115968, 118528, 119872, 121280, 122016,
    };

    public static final int[] BLOCK_LENGTHS = {
            0x00, 0x00, 0x00, 0x00, 0x0a, 0x0a, 0x0b, 0x0b, 0x0a, 0x0a, 0x0a, 0x0a, 0x0a, 0x09, // 0
            0x09, 0x08, 0x07, 0x07, 0x08, 0x07, 0x07, 0x06, 0x06, 0x05, 0x05, // 0e
    };
}
