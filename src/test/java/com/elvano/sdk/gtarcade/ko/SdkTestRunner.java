/*
 * Runner every SDK test here uses; it changes only how the sandbox class loader is configured and
 * keeps all other Robolectric defaults.
 */
package com.elvano.sdk.gtarcade.ko;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all carries old org.apache.http classes that Robolectric's sandbox would prefer over
 * httpclient 4.5's (used by CaptchaLayout); not acquiring the package loads them from httpclient.
 */
public class SdkTestRunner extends RobolectricTestRunner {
    public SdkTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from Robolectric's own configuration for this method and adds the two exclusions
        // to it.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                // equals() ignores packagesToNotAcquire; a compared difference keeps this sandbox apart.
                .doNotAcquireClass("org.apache.http.impl.client.DefaultHttpClient")
                .build();
    }
}
