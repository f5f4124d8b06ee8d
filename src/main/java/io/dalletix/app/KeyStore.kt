/*
 * Keeps key entries as a JSON array string in their own private preferences file. Like the host
 * list, every change reloads, edits and rewrites the whole list. HostEntry.keyId values are
 * resolved through get. Unparseable stored text gives an empty list.
 */
package io.dalletix.app

import android.content.Context
import org.json.JSONArray

class KeyStore(context: Context) {
    private val prefs = context.getSharedPreferences("dalletix.keys", Context.MODE_PRIVATE)

    fun load(): MutableList<KeyEntry> {
        val json = prefs.getString(KEY, null) ?: return mutableListOf()
        val arr = runCatching { JSONArray(json) }.getOrNull() ?: return mutableListOf()
        // getOrNull turns an element whose parsing throws into null, and mapNotNull drops it.
        return (0 until arr.length()).mapNotNull {
            runCatching { KeyEntry.fromJson(arr.getJSONObject(it)) }.getOrNull()
        }.toMutableList()
    }

    fun save(list: List<KeyEntry>) {
        val arr = JSONArray()
        list.forEach { arr.put(it.toJson()) }
        prefs.edit().putString(KEY, arr.toString()).apply()
    }

    /**
     * A null id returns at once; otherwise a full load and linear search runs, giving null when
     * nothing matches.
     */
    fun get(id: String?): KeyEntry? {
        if (id == null) return null
        return load().firstOrNull { it.id == id }
    }

    fun upsert(entry: KeyEntry) {
        val list = load()
        val idx = list.indexOfFirst { it.id == entry.id }
        if (idx >= 0) list[idx] = entry else list += entry
        save(list)
    }

    /**
     * Removing an unknown id still rewrites the unchanged list.
     */
    fun remove(id: String) = save(load().filterNot { it.id == id })

    private companion object {
        const val KEY = "keys_json"
    }
}
