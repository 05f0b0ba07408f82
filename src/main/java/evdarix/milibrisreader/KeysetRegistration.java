/*
 * Registers a key wrapper, key managers and their serializers and parsers with global registries.
 * Registration runs once, from the static initializer when the class is first loaded. A failure
 * there makes the class unusable.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeysetRegistration {

    public static void register() throws GeneralSecurityException {
        KeyRegistry.registerWrapper(new CipherWrapper());
        KeyRegistry.registerManager(new KeyManagerEntry());
        // In restricted mode only the wrapper and the first key manager are registered; the second
        // manager and all four serialization entries are skipped.
        if (RestrictedMode.isEnabled()) return;
        PrimitiveFactory[] keyTypeManagerArr =
                {new PrimitiveFactory(CipherPrimitive.class, 14)};
        KeyRegistry.registerManager(new KeyManagerEntry(KeyMaterial.class, keyTypeManagerArr, 11));
        ParametersSerializer parametersSerializer = SerializationEntries.parametersSerializer;
        SerializationRegistry registry = SerializationRegistry.GLOBAL;
        ParametersSerializer parametersSerializer2 = SerializationEntries.parametersSerializer;
        // Each addition reads the current snapshot, builds a new one with one extra entry, and
        // publishes it, all under the registry's lock. Two concurrent updates therefore cannot
        // overwrite each other, and readers of snapshotRef always see a whole snapshot. The four
        // blocks run in order, each building on the previous result.
        synchronized (registry) {
            RegistrySnapshot snapshot = (RegistrySnapshot) registry.snapshotRef.get();
            SnapshotBuilder builder = new SnapshotBuilder(snapshot);
            builder.addParametersSerializer(parametersSerializer2);
            registry.snapshotRef.set(new RegistrySnapshot(builder));
        }
        ParametersParser parametersParser = SerializationEntries.parametersParser;
        synchronized (registry) {
            RegistrySnapshot snapshot2 = (RegistrySnapshot) registry.snapshotRef.get();
            SnapshotBuilder builder2 = new SnapshotBuilder(snapshot2);
            builder2.addParametersParser(parametersParser);
            registry.snapshotRef.set(new RegistrySnapshot(builder2));
        }
        KeySerializer keySerializer = SerializationEntries.keySerializer;
        synchronized (registry) {
            RegistrySnapshot snapshot3 = (RegistrySnapshot) registry.snapshotRef.get();
            SnapshotBuilder builder3 = new SnapshotBuilder(snapshot3);
            builder3.addKeySerializer(keySerializer);
            registry.snapshotRef.set(new RegistrySnapshot(builder3));
        }
        KeyParser keyParser = SerializationEntries.keyParser;
        synchronized (registry) {
            RegistrySnapshot snapshot4 = (RegistrySnapshot) registry.snapshotRef.get();
            SnapshotBuilder builder4 = new SnapshotBuilder(snapshot4);
            builder4.addKeyParser(keyParser);
            registry.snapshotRef.set(new RegistrySnapshot(builder4));
        }
    }

    static {
        PrimitiveFactory[] keyTypeManagerArr = {new PrimitiveFactory(CipherPrimitive.class, 15)};
        HashMap hashMap = new HashMap();
        // The loop covers the single factory in the array; a primitive class seen twice would
        // raise an illegal-argument error.
        for (int i = 0; i <= 0; i++) {
            PrimitiveFactory factory = keyTypeManagerArr[i];
            if (hashMap.containsKey(factory.primitiveClass)) {
                LogHelper.throwIllegalArgument(TextUtil.join(factory.primitiveClass, "KeyTypeManager constructed with duplicate factories for primitive "));
                break;
            }
            hashMap.put(factory.primitiveClass, factory);
        }
        Class firstPrimitive = keyTypeManagerArr[0].primitiveClass;
        Collections.unmodifiableMap(hashMap);
        // reading the field makes sure ConfigInit is initialized
        int configInit = ConfigInit.VALUE;
        // A GeneralSecurityException is wrapped in ExceptionInInitializerError, so class loading
        // fails and later uses of the class raise NoClassDefFoundError.
        try {
            register();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
