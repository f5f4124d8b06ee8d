/*
 * Describes one saved host connection and converts it to and from a JSONObject for storage.
 * fromJson falls back to defaults for missing fields, so partial records still load; a record
 * without an id gets a new random id on every load until it is saved again.
 */
package io.dalletix.app

import java.util.UUID
import org.json.JSONObject

data class HostEntry(
    val id: String = UUID.randomUUID().toString(),
    val label: String,
    val host: String,
    val port: Int = 22,
    val user: String,
    val auth: AuthMethod = AuthMethod.PASSWORD,
    val password: String? = null,
    val keyId: String? = null, // references KeyStore
    val env: String = DEFAULT_ENV,
) {
    /**
     * Gives, for example, "port 22 · key" for a KEY entry; any other method shows "password".
     */
    fun subtitle(): String = "port $port · ${if (auth == AuthMethod.KEY) "key" else "password"}"

    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("label", label)
        put("host", host)
        put("port", port)
        put("user", user)
        put("auth", auth.name)
        // putOpt skips null values, so an absent password or keyId leaves no key in the JSON.
        putOpt("password", password)
        putOpt("keyId", keyId)
        put("env", env)
    }

    companion object {
        /**
         * Used both as the constructor default and when stored JSON lacks an env field.
         */
        const val DEFAULT_ENV = "LC_EINK=1 COLORFGBG=0;15"

        fun fromJson(o: JSONObject) = HostEntry(
            id = o.optString("id", UUID.randomUUID().toString()),
            label = o.optString("label", ""),
            host = o.optString("host", ""),
            port = o.optInt("port", 22),
            user = o.optString("user", ""),
            auth = runCatching {
                // An unrecognised auth name makes valueOf throw, and runCatching turns that into
                // PASSWORD.
                AuthMethod.valueOf(o.optString("auth", AuthMethod.PASSWORD.name))
            }.getOrDefault(AuthMethod.PASSWORD),
            password = o.optStringOrNull("password"),
            keyId = o.optStringOrNull("keyId"),
            env = o.optString("env", DEFAULT_ENV),
        )

        /**
         * Returns null when the key is missing or holds JSON null, rather than optString's default
         * string.
         */
        private fun JSONObject.optStringOrNull(key: String) =
            if (isNull(key) || !has(key)) null else optString(key)
    }
}
