/*
 * Runs the launcher's background network jobs against the fake Backend: client info, push
 * registration, social links and the update check. Before each test the Backend is reset and the
 * FCMTokenManager and SocialUrlsLoader singletons are forgotten, so getInstance builds new ones.
 * The jobs finish off the test thread. Results are awaited with idleUntil, or with a short sleep
 * where nothing is expected to arrive.
 */
package com.evnevo.games.launcher.util

import android.os.Build
import com.evnevo.games.AppConfig
import com.evnevo.games.dropNetwork
import com.evnevo.games.forgetInstance
import com.evnevo.games.formFields
import com.evnevo.games.idleUntil
import com.evnevo.games.stubs.DeviceRunner
import com.evnevo.games.stubs.server.Backend
import com.evnevo.games.writeSettings
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(DeviceRunner::class)
class BackgroundJobsTest {
    /**
     * A getter, so every use reads the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val push = "push-api.example"

    @Before
    fun reset() {
        Backend.reset()
        forgetInstance(FCMTokenManager::class.java)
        forgetInstance(SocialUrlsLoader::class.java)
    }

    @Test
    fun clientInfoPostsNickAndroidAndModel() {
        // The padding around the name must be trimmed before it is sent.
        writeSettings(context, "[client]\nname =  Player_One  \n")
        ShadowBuild.setManufacturer("Maker")
        ShadowBuild.setModel("Phone 7")
        ClientInfoSender.sendClientInfo(context)
        idleUntil { Backend.requestsTo("cdn.games.example", "/project/log/info.php").isNotEmpty() }
        val fields = formFields(Backend.requestsTo("cdn.games.example", "/project/log/info.php").single().body)
        // The form must hold exactly these three fields. model joins the manufacturer and the
        // model with a space.
        assertEquals(mapOf("nick" to "Player_One", "android" to Build.VERSION.RELEASE, "model" to "Maker Phone 7"), fields)
    }

    /**
     * Each registration body is JSON, parsed here in the order the requests arrived.
     */
    private fun registrations() = Backend.requestsTo(push, "/register.php").map { JSONObject(it.body) }
    private fun prefs() = context.getSharedPreferences("fcm_prefs", 0)

    @Test
    fun pushRegistrationSendsAndStores() {
        writeSettings(context, "[client]\nname = Player_One\n")
        val fcm = FCMTokenManager.getInstance(context)
        fcm.initialize("user-1")
        // token_sent in fcm_prefs turns true once the registration has been posted.
        idleUntil { prefs().getBoolean("token_sent", false) }
        val sent = registrations().single()
        var token: String? = null
        fcm.getCurrentToken { token = it }
        assertEquals(token, sent.getString("token"))
        assertEquals("android", sent.getString("platform"))
        assertEquals("user-1", sent.getString("user_id"))
        assertEquals("Player_One", sent.getString("nickname"))
        assertEquals("6", sent.getString("app_version_code"))
        assertTrue(sent.has("model") && sent.has("vendor") && sent.has("android_version"))
        assertEquals("user-1", prefs().getString("user_id", null))
        assertTrue(FirebaseMessaging.getInstance().topics.contains(FCMTokenManager.TOPIC_ALL_USERS))

        // Each of these three calls posts another full registration, four in all. The device-info
        // one still carries user-1 and the binding one carries user-2.
        fcm.updateNickname()
        fcm.updateDeviceInfo()
        fcm.updateUserBinding("user-2")
        idleUntil { registrations().size == 4 }
        assertEquals("user-1", registrations()[2].getString("user_id"))
        assertEquals("user-2", registrations()[3].getString("user_id"))

        fcm.unsubscribeFromTopics()
        assertFalse(FirebaseMessaging.getInstance().topics.contains(FCMTokenManager.TOPIC_ALL_USERS))
    }

    @Test
    fun pushRegistrationOfflineSendsNothingAndBindingWithoutTokenIsOnlyStored() {
        val fcm = FCMTokenManager.getInstance(context)
        // No token exists yet, so the binding is only saved in prefs.
        fcm.updateUserBinding("user-9")
        assertEquals("user-9", prefs().getString("user_id", null))
        dropNetwork(context)
        // Offline, initialize sends nothing, leaves token_sent false and stores no last_model. The
        // sleep gives any stray request time to appear.
        fcm.initialize(null)
        Thread.sleep(300)
        assertTrue(registrations().isEmpty())
        assertFalse(prefs().getBoolean("token_sent", false))
        assertNull(prefs().getString("last_model", null))
    }

    private fun loadSocial(): Boolean {
        var result: Boolean? = null
        // The loader is asynchronous. Its callback gets true when the file parsed and false when
        // it did not.
        SocialUrlsLoader.getInstance(context).loadSocialUrls { result = it }
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun socialLinksUpdateWithUtmTagsOnlyWhenMissing() {
        val oldDiscord = AppConfig.DYNAMIC_URL_DISCORD
        // vk has no utm_source, so four utm parameters ending in its own name are appended. The
        // youtube entry already has utm_source and is stored unchanged, in DYNAMIC_URL_TELEGRAM.
        // discord is disabled, so its value stays.
        Backend.put("cdn.games.example", "/project/social_urls.json", """{"social_networks":{
            "vk":{"url":"https://vk.com/new_group"},
            "youtube":{"enabled":true,"url":"https://t.me/new?utm_source=site"},
            "discord":{"enabled":false,"url":"https://discord.gg/other"}}}""")
        assertTrue(loadSocial())
        assertEquals("https://vk.com/new_group?utm_source=android_app&utm_medium=game&utm_campaign=social_links&utm_content=vk", AppConfig.DYNAMIC_URL_VK)
        assertEquals("https://t.me/new?utm_source=site", AppConfig.DYNAMIC_URL_TELEGRAM)
        assertEquals(oldDiscord, AppConfig.DYNAMIC_URL_DISCORD)

        // An empty url keeps the previous vk link.
        Backend.put("cdn.games.example", "/project/social_urls.json", """{"social_networks":{"vk":{"url":""}}}""")
        assertTrue(loadSocial())
        assertTrue(AppConfig.DYNAMIC_URL_VK.startsWith("https://vk.com/new_group?"))

        // A broken body reports false and leaves the links as they were.
        Backend.put("cdn.games.example", "/project/social_urls.json", "broken")
        assertFalse(loadSocial())
        assertTrue(AppConfig.DYNAMIC_URL_VK.startsWith("https://vk.com/new_group?"))
    }

    @Test
    fun updateCheckFallsBackOnNetworkErrorAndTakesTheEnglishUrl() {
        // The primary update host never answers, so the checker falls back to the second host.
        // From there it takes downloadUrl_en rather than downloadUrl.
        Backend.fail("cdn.updates.example", Backend.Failure.NO_ANSWER)
        Backend.put("cdn2.updates.example", "/project/apk_update.json",
            """{"versionCode":7,"versionName":"1.2","downloadUrl":"https://a.example/ru.apk","downloadUrl_en":"https://a.example/en.apk"}""")
        var update: UpdateChecker.UpdateInfo? = null
        UpdateChecker(context).checkForUpdates(object : UpdateChecker.UpdateCheckCallback {
            override fun onUpdateAvailable(updateInfo: UpdateChecker.UpdateInfo) { update = updateInfo }
            override fun onNoUpdateAvailable() {}
            override fun onError(error: String) {}
        })
        idleUntil { update != null }
        assertEquals("https://a.example/en.apk", update!!.downloadUrl)
    }
}
