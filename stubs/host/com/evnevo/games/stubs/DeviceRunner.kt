// The host's start: the RobolectricTestRunner that plays the device for the tests and the start
// run. It installs the device's key store stand-in and starts the backend stand-in before the app
// runs; the backend's classes are shared with the sandbox, so tests see the requests it records.
package com.evnevo.games.stubs

import com.evnevo.games.stubs.server.Backend
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

open class DeviceRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        DeviceKeyStore.install()
        Backend.start()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage(Backend::class.java.packageName)
            .build()
}
