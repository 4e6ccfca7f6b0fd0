/*
 * A Robolectric runner that widens which classes its instrumenting loader takes: the parent's
 * rule, plus kotlin.* classes found in the app's own compiled output.
 */
package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.net.URL;

/**
 * Robolectric as Android's host: like Android, it loads every class of the app with the app's class
 * loader, also the app's own classes in kotlin.* packages, which Robolectric otherwise leaves to the
 * JVM's loader (they would then see other copies of the app's classes).
 */
public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // Rebuilt from the builder's fields so an anonymous subclass can override shouldAcquire;
        // every other setting is the parent's.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // The parent's answer stands; the kotlin.* rule only adds classes and never
                // removes any.
                return super.shouldAcquire(name) || (name.startsWith("kotlin.") && isAppClass(name));
            }
        };
    }

    private static boolean isAppClass(String name) {
        // kotlin.Foo becomes kotlin/Foo.class, looked up with the runner's own class loader.
        URL url = HostRunner.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
        // A library jar's path lacks /target/classes/, so only the app's build output counts.
        return url != null && url.getPath().contains("/target/classes/");
    }
}
