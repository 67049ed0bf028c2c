/*
 * Checks how LoadConfigChecker reads load.json. It reads from the primary host and asks the backup
 * only when the primary request fails. It treats loading as enabled when neither host answers or
 * when a received body cannot be parsed. check() turns the callback into a return value by waiting
 * with idleUntil.
 */
package com.evnevo.games.launcher.util

import com.evnevo.games.idleUntil
import com.evnevo.games.stubs.server.Backend
import com.evnevo.games.stubs.DeviceRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(DeviceRunner::class)
class LoadConfigCheckerTest {
    private val primary = "primary-config.example"
    private val backup = "backup-config.example"
    private val path = "/project/load.json"

    @Before
    fun reset() = Backend.reset()

    private fun check(): LoadConfigResult {
        var result: LoadConfigResult? = null
        LoadConfigChecker.getInstance(RuntimeEnvironment.getApplication()).checkLoadConfig { result = it }
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun primaryDisablesLoadingWithItsFields() {
        Backend.put(primary, path, """{"loading":0,"text":"Техработы","buttonText":"Сайт","action":1,"link":"site.example"}""")
        val result = check()
        assertTrue(result.loadingDisabled)
        assertEquals("Техработы", result.text)
        assertEquals("Сайт", result.buttonText)
        assertEquals(LoadConfigChecker.ACTION_OPEN_LINK, result.action)
        assertEquals("site.example", result.link)
        // A good primary answer means the backup is never asked.
        assertTrue(Backend.requestsTo(backup, path).isEmpty())

        // An unrecognised action code, here 9, maps to ACTION_CLOSE.
        Backend.put(primary, path, """{"loading":0,"action":9}""")
        assertEquals(LoadConfigChecker.ACTION_CLOSE, check().action)
    }

    @Test
    fun failingPrimaryFallsBackThenDefaultsToEnabled() {
        // A 500 from the primary makes the checker read the backup.
        Backend.fail(primary, Backend.Failure.HTTP_500)
        Backend.put(backup, path, """{"loading":0}""")
        assertTrue(check().loadingDisabled)

        // The primary still fails from above. Once the backup fails too, the result falls back to
        // loading enabled.
        Backend.fail(backup, Backend.Failure.NO_ANSWER)
        assertFalse(check().loadingDisabled)
    }

    @Test
    fun unparseableBodyCountsAsEnabledWithoutBackup() {
        // A body that arrives but isn't JSON does not trigger the fallback: loading stays enabled
        // and the backup is never requested.
        Backend.put(primary, path, "<html>not json</html>")
        Backend.put(backup, path, """{"loading":0}""")
        assertFalse(check().loadingDisabled)
        assertTrue(Backend.requestsTo(backup, path).isEmpty())
    }
}
