// The host's start: the RobolectricTestRunner that plays the device for the tests and the start
// run. It installs the device's key store stand-in and starts the backend stand-in before the app runs.
package com.evnevo.games.stubs

import org.robolectric.RobolectricTestRunner

open class DeviceRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        DeviceKeyStore.install()
        Backend.start()
    }
}
