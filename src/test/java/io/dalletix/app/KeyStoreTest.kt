/*
 * Tests KeyStore: upsert replaces by id, get resolves a host's keyId until the key is removed, and
 * KeyEntry reads JSON with defaults.
 */
package io.dalletix.app

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyStoreTest {
    @Test
    fun hostKeyResolvesUntilRemoved() {
        val store = KeyStore(RuntimeEnvironment.getApplication())
        val key = KeyEntry(name = "laptop", path = "/keys/id_ed25519", passphrase = "secret")
        val other = KeyEntry(name = "other", path = "/keys/other")
        store.upsert(key)
        store.upsert(other)
        // This entry has the same id as other, so the rename replaces it in place rather than
        // adding a third key.
        store.upsert(other.copy(name = "renamed"))
        assertEquals(listOf(key, other.copy(name = "renamed")), store.load())

        val host = HostEntry(label = "h", host = "h.lan", user = "me", auth = AuthMethod.KEY, keyId = key.id)
        assertEquals(key, store.get(host.keyId))
        // A null id, as a host without a key would carry, resolves to no key.
        assertNull(store.get(null))
        store.remove(key.id)
        assertNull(store.get(host.keyId))
    }

    @Test
    fun keyEntryDefaults() {
        // Missing name and path fall back to defaults, and a JSON null passphrase stays null
        // rather than becoming a string.
        val key = KeyEntry.fromJson(JSONObject("""{"passphrase":null}"""))
        assertEquals(listOf("key", ""), listOf(key.name, key.path))
        assertNull(key.passphrase)
    }
}
