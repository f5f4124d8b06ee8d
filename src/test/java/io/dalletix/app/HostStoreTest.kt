/*
 * Exercises HostStore against Robolectric SharedPreferences: replacing and removing by id, coping
 * with corrupt stored JSON, merging imported hosts by label, and the HostEntry JSON round trip and
 * defaults.
 */
package io.dalletix.app

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = HostStore(app)
    private fun host(label: String) = HostEntry(label = label, host = "$label.lan", user = "me")

    @Test
    fun savedHostsSurviveNewStoreAndRemove() {
        val a = host("a")
        val b = host("b")
        store.upsert(a)
        store.upsert(b)
        // This entry has the same id as a, so upsert replaces it in place and a stays ahead of b;
        // a fresh HostStore then reads the same list.
        store.upsert(a.copy(port = 2222))
        assertEquals(listOf(a.copy(port = 2222), b), HostStore(app).load())
        store.remove(a.id)
        assertEquals(listOf(b), store.load())
    }

    @Test
    fun brokenStoredJsonLoadsWhatParses() {
        val prefs = app.getSharedPreferences("dalletix.hosts", 0)
        prefs.edit().putString("hosts_json", "{not json").commit()
        assertEquals(emptyList<HostEntry>(), store.load())
        // The non-object element 5 is skipped, while the object beside it still loads.
        prefs.edit().putString("hosts_json", "[5, {\"label\": \"ok\"}]").commit()
        assertEquals(listOf("ok"), store.load().map { it.label })
    }

    @Test
    fun mergeByLabelReplacesKeepingIdAndAppends() {
        val old = host("a")
        store.upsert(old)
        val added = store.mergeByLabel(listOf(host("a").copy(port = 2200), host("c")))
        // Only c is new, so the count is 1; the match on label a keeps old.id, which is why
        // list[0] equals old with the new port.
        assertEquals(1, added)
        val list = store.load()
        assertEquals(listOf("a", "c"), list.map { it.label })
        assertEquals(old.copy(port = 2200), list[0])
    }

    @Test
    fun hostRecordRoundTripsAndDefaults() {
        val full = host("k").copy(port = 2222, auth = AuthMethod.KEY, password = "pw", keyId = "key1")
        assertEquals(full, HostEntry.fromJson(full.toJson()))
        assertEquals("port 2222 · key", full.subtitle())

        // An unknown auth name falls back to PASSWORD, and JSON null leaves password null instead
        // of turning it into a string.
        val bare = HostEntry.fromJson(JSONObject("""{"label":"x","auth":"TELNET","password":null}"""))
        assertEquals(22, bare.port)
        assertEquals(HostEntry.DEFAULT_ENV, bare.env)
        assertEquals(AuthMethod.PASSWORD, bare.auth)
        assertNull(bare.password)
        assertNull(bare.keyId)
        assertFalse(bare.toJson().has("password") || bare.toJson().has("keyId"))
    }
}
