/*
 * Describes one stored key by name and path, with an optional passphrase, and round-trips it
 * through JSONObject. A missing id gets a random one, and a missing name becomes "key".
 */
package io.dalletix.app

import java.util.UUID
import org.json.JSONObject

data class KeyEntry(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val path: String,
    val passphrase: String? = null,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("path", path)
        // A null passphrase is omitted, and fromJson maps a missing key or JSON null back to null.
        putOpt("passphrase", passphrase)
    }

    companion object {
        fun fromJson(o: JSONObject) = KeyEntry(
            id = o.optString("id", UUID.randomUUID().toString()),
            name = o.optString("name", "key"),
            path = o.optString("path", ""),
            passphrase = if (o.isNull("passphrase") || !o.has("passphrase")) null
                         else o.optString("passphrase"),
        )
    }
}
