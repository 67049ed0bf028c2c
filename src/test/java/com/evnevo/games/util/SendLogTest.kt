/*
 * Checks SendLog against the recording Backend. An asynchronous send posts its form fields to the
 * primary host only. A failing primary moves the post to the fallback and still gives one
 * callback. The synchronous send returns true after a fallback success and false once both hosts
 * fail. Backend.reset runs before each test, so recorded requests and host failures start empty,
 * while failures set inside a test stay in force for its later calls.
 */
package com.evnevo.games.util

import com.evnevo.games.formFields
import com.evnevo.games.idleUntil
import com.evnevo.games.stubs.server.Backend
import com.evnevo.games.stubs.DeviceRunner
import com.evnevo.games.writeSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(DeviceRunner::class)
class SendLogTest {
    private val primary = "cdn.logs.example"
    private val fallback = "cdn2.logs.example"
    private val path = "/project/log/log_handler.php"
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun postsTheFieldsToThePrimaryOnly() {
        writeSettings(context, "[client]\nname = Player_One\n")
        val calls = mutableListOf<Boolean>()
        // The 1500-character text is checked below as 1000 characters, so the posted text must be
        // cut to that length. The callback may run on another thread, which is why the list is
        // only touched under its lock.
        SendLog.sendLog(context, "reg", "x".repeat(1500)) { ok, _ -> synchronized(calls) { calls.add(ok) } }
        idleUntil { synchronized(calls) { calls.isNotEmpty() } }
        // The pause leaves time for a second callback to arrive, so the one-element list below
        // shows the callback fires exactly once.
        Thread.sleep(300)

        assertEquals(listOf(true), calls)
        val fields = formFields(Backend.requestsTo(primary, path).single().body)
        assertEquals("reg", fields["channel"])
        assertEquals(1000, fields["text"]!!.length)
        assertEquals("Player_One", fields["nick"])
        assertEquals("6", fields["version_code"])
        assertEquals("1.1.2", fields["version_name"])
        assertTrue(Backend.requestsTo(fallback, path).isEmpty())
    }

    @Test
    fun failingPrimaryGoesToFallbackAndCallsBackOnce() {
        Backend.fail(primary, Backend.Failure.HTTP_500)
        val calls = mutableListOf<Boolean>()
        // The nick passed here is what the fallback receives in the nick field.
        SendLog.sendLog(context, "change_nick", "text", "Given") { ok, _ -> synchronized(calls) { calls.add(ok) } }
        idleUntil { synchronized(calls) { calls.isNotEmpty() } }
        Thread.sleep(300)
        assertEquals(listOf(true), calls)
        assertEquals("Given", formFields(Backend.requestsTo(fallback, path).single().body)["nick"])

        Backend.fail(fallback, Backend.Failure.NO_ANSWER)
        calls.clear()
        // Both hosts now fail, the fallback with no answer at all, so the send must end with a
        // false callback rather than hang.
        SendLog.sendLog(context, "c", "t", "n") { ok, _ -> synchronized(calls) { calls.add(ok) } }
        idleUntil { synchronized(calls) { calls.isNotEmpty() } }
        Thread.sleep(300)
        assertEquals(listOf(false), calls)
    }

    @Test
    fun syncSendReturnsTheResultAfterFallback() {
        assertTrue(SendLog.sendLogSync(context, "sync", "text"))
        // No nick argument and no settings written in this test give an empty nick field.
        assertEquals("", formFields(Backend.requestsTo(primary, path).single().body)["nick"])

        Backend.fail(primary, Backend.Failure.NO_ANSWER)
        // The primary records the request and then gives no answer; the send still succeeds
        // through exactly one fallback post.
        assertTrue(SendLog.sendLogSync(context, "sync", "text"))
        assertEquals(1, Backend.requestsTo(fallback, path).size)

        Backend.fail(fallback, Backend.Failure.HTTP_500)
        assertFalse(SendLog.sendLogSync(context, "sync", "text"))
    }
}
