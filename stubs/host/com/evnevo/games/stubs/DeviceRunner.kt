// The host's start: the RobolectricTestRunner that plays the device for the tests and the start
// run. It installs the device's key store stand-in before the app runs.
package com.evnevo.games.stubs

import org.robolectric.RobolectricTestRunner

class DeviceRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        DeviceKeyStore.install()
    }
}
