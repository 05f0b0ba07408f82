/*
 * Decides once per class how lifecycle callbacks reach an observer class, and caches the answer in
 * adapterInfoCache: 1 when no generated adapter applies, 2 when one or more adapter constructors
 * do. resolveCallType first looks for a generated adapter class by name. It then scans the class's
 * own methods for LifecycleEventAnnotation through ObserverMethodCache, and finally recurses into
 * the superclass and interfaces that are EmptyMarker types, merging their constructor lists in
 * callbackCache. Both maps are static, unsynchronized and shared, and each 2 stored in
 * adapterInfoCache is paired with a list in callbackCache for the same class.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public abstract class LifecycleClassInfoCache {
    /**
     * Maps each class to its call type, 1 or 2. It is checked first, so a class that has already
     * been resolved is not worked out again.
     */
    public static final HashMap adapterInfoCache = new HashMap();
    /**
     * Maps each class to the list of adapter constructors that apply to it; an entry is written
     * only when the class's call type is 2.
     */
    public static final HashMap callbackCache = new HashMap();

    public static void createAdapter(Constructor constructor, EmptyMarker emptyMarker) {
        try {
            constructor.newInstance(emptyMarker).getClass();
            throw new ClassCastException();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }

    /**
     * Returns 1 or 2, as described on the cache, or 0 without caching when the adapter class
     * exists but has no constructor taking cls.
     */
    public static int resolveCallType(Class cls) {
        HashMap hashMap = adapterInfoCache;
        Integer num = (Integer) hashMap.get(cls);
        if (num != null) {
            return num.intValue();
        }
        String canonicalName = cls.getCanonicalName();
        boolean hasAnnotatedMethods = false;
        int i = 1;
        // Anonymous and local classes have no canonical name, so they cannot have a generated
        // adapter and are cached as 1 straight away.
        if (canonicalName == null) {
            hashMap.put(cls, 1);
            return 1;
        }
        Constructor<?> constructor = null;
        try {
            Package pkg = cls.getPackage();
            String canonicalName2 = cls.getCanonicalName();
            String name = pkg != null ? pkg.getName() : "";
            name.getClass();
            // Strips the package and its dot. For com.a.Outer.Inner in package com.a, name has 5
            // characters, so substring(6) leaves Outer.Inner, which becomes
            // com.a.Outer_Inner_LifecycleAdapter. In the default package nothing is stripped or
            // prefixed.
            if (name.length() != 0) {
                canonicalName2.getClass();
                canonicalName2 = canonicalName2.substring(name.length() + 1);
            }
            canonicalName2.getClass();
            // generated adapter: <package>.<Outer_Inner>_LifecycleAdapter
            String str = canonicalName2.replace(".", "_") + "_LifecycleAdapter";
            if (name.length() != 0) {
                str = name + "." + str;
            }
            // The adapter must declare a constructor taking exactly the observer class;
            // setAccessible lets a non-public constructor be called later.
            Constructor<?> declaredConstructor = Class.forName(str).getDeclaredConstructor(cls);
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            constructor = declaredConstructor;
        } catch (ClassNotFoundException unused) {
        } catch (NoSuchMethodException e) {
            ParserErrors.propagate(e);
            return 0;
        }
        HashMap hashMap2 = callbackCache;
        // A missing adapter class leaves constructor null, and the code falls through to the
        // reflective scan.
        if (constructor != null) {
            // A generated adapter settles the class on its own: the superclass and interfaces are
            // not consulted.
            hashMap2.put(cls, ImmutableLists.singletonList(constructor));
            i = 2;
        } else {
            ObserverMethodCache observerCache = ObserverMethodCache.INSTANCE;
            HashMap hashMap3 = observerCache.hasLifecycleMethodsMap;
            Boolean bool = (Boolean) hashMap3.get(cls);
            // The annotation scan runs once per class; a negative result is remembered as FALSE in
            // the ObserverMethodCache map.
            if (bool == null) {
                Method[] declaredMethods;
                try {
                    declaredMethods = cls.getDeclaredMethods();
                } catch (NoClassDefFoundError e2) {
                    throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e2);
                }
                int length = declaredMethods.length;
                int i2 = 0;
                while (true) {
                    if (i2 >= length) {
                        hashMap3.put(cls, Boolean.FALSE);
                        break;
                    }
                    LifecycleEventAnnotation annotation = declaredMethods[i2].getAnnotation(LifecycleEventAnnotation.class);
                    if (annotation != null) {
                        // On the first annotated method, the whole method array goes to createInfo
                        // and the scan stops; the class keeps call type 1.
                        observerCache.createInfo(cls, declaredMethods);
                        hasAnnotatedMethods = true;
                        break;
                    }
                    i2++;
                }
            } else {
                hasAnnotatedMethods = bool.booleanValue();
            }
            if (!hasAnnotatedMethods) {
                Class superclass = cls.getSuperclass();
                ArrayList arrayList = null;
                // Only supertypes that are EmptyMarker types count. Each one's call type is
                // resolved recursively, and cached, before it is used here.
                if (superclass != null && EmptyMarker.class.isAssignableFrom(superclass)) {
                    superclass.getClass();
                    // If any qualifying supertype has call type 1, this class gets 1 as well, and
                    // the search stops.
                    if (resolveCallType(superclass) == 1) {
                        hashMap.put(cls, 1);
                        return 1;
                    }
                    // A supertype result of 2 means callbackCache holds its list. The list is
                    // copied, so that adding interface constructors leaves the superclass's own
                    // list unchanged.
                    Object obj = hashMap2.get(superclass);
                    obj.getClass();
                    arrayList = new ArrayList((Collection) obj);
                }
                Class<?>[] interfaces = cls.getInterfaces();
                interfaces.getClass();
                int length2 = interfaces.length;
                for (int i3 = 0; i3 < length2; i3++) {
                    Class<?> cls2 = interfaces[i3];
                    if (cls2 != null && EmptyMarker.class.isAssignableFrom(cls2)) {
                        cls2.getClass();
                        if (resolveCallType(cls2) == 1) {
                            hashMap.put(cls, 1);
                            return 1;
                        }
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                        }
                        Object obj2 = hashMap2.get(cls2);
                        obj2.getClass();
                        arrayList.addAll((Collection) obj2);
                    }
                }
                // A class with no adapter, no annotated methods and no qualifying supertypes
                // collects nothing and is cached as 1.
                if (arrayList != null) {
                    hashMap2.put(cls, arrayList);
                    i = 2;
                }
            }
        }
        hashMap.put(cls, i);
        return i;
    }
}
