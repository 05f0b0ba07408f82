package io.fenmelio.appconsent.injektor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consent SDK's dependency container: singletons, providers, tags and missing registrations. */
@RunWith(RobolectricTestRunner.class)
public class InjektorTest {

    private static final KClass<?> LIST = JvmClassMappingKt.getKotlinClass(ArrayList.class);

    @Test
    public void singletonIsSharedAndProviderGivesNewInstances() {
        Injektor injektor = new Injektor();
        injektor.internalRegisterSingleton(LIST, null, false, i -> new ArrayList<String>());
        injektor.internalRegisterProvider(LIST, "fresh", false, i -> new ArrayList<String>());
        assertSame(injektor.instance(LIST, null), injektor.instance(LIST, null));
        assertNotSame(injektor.instance(LIST, "fresh"), injektor.instance(LIST, "fresh"));
    }

    @Test
    public void firstRegistrationWinsUnlessOverwritten() {
        Injektor injektor = new Injektor();
        ArrayList<String> first = new ArrayList<>();
        ArrayList<String> second = new ArrayList<>();
        injektor.internalRegisterProvider(LIST, null, false, i -> first);
        injektor.internalRegisterProvider(LIST, null, false, i -> second);
        assertSame(first, injektor.instance(LIST, null));
        injektor.internalRegisterProvider(LIST, null, true, i -> second);
        assertSame(second, injektor.instance(LIST, null));
    }

    @Test
    public void missingRegistrationFailsWithTheTypeAndTag() {
        Injektor injektor = new Injektor();
        assertTrue(injektor.isEmpty());
        try {
            injektor.instance(LIST, "absent");
            fail("no provider is registered");
        } catch (IllegalArgumentException e) {
            assertEquals("NO PROVIDER registered (Type=\"ArrayList\", Tag=\"absent\")", e.getMessage());
        }
    }
}
