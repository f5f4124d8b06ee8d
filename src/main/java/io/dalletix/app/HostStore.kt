/*
 * Persists the host list as one JSON array string in private SharedPreferences. Each mutating call
 * reloads the whole list, changes it in memory and writes the whole array back, so nothing is
 * cached between calls. Corrupt stored text yields an empty list.
 */
package io.dalletix.app

import android.content.Context
import org.json.JSONArray

class HostStore(context: Context) {
    private val prefs = context.getSharedPreferences("dalletix.hosts", Context.MODE_PRIVATE)

    fun load(): MutableList<HostEntry> {
        val json = prefs.getString(KEY, null) ?: return mutableListOf()
        val arr = runCatching { JSONArray(json) }.getOrNull() ?: return mutableListOf()
        val out = mutableListOf<HostEntry>()
        for (i in 0 until arr.length()) {
            // An element that throws while parsing is skipped, so the next save leaves it out for
            // good.
            runCatching { out += HostEntry.fromJson(arr.getJSONObject(i)) }
        }
        return out
    }

    fun save(list: List<HostEntry>) {
        val arr = JSONArray()
        list.forEach { arr.put(it.toJson()) }
        // apply() writes to disk asynchronously, but later reads through prefs see the new value
        // at once.
        prefs.edit().putString(KEY, arr.toString()).apply()
    }

    fun upsert(entry: HostEntry) {
        val list = load()
        val idx = list.indexOfFirst { it.id == entry.id }
        // A matching id replaces the entry in its current position; otherwise the entry is
        // appended.
        if (idx >= 0) list[idx] = entry else list += entry
        save(list)
    }

    fun remove(id: String) {
        save(load().filterNot { it.id == id })
    }

    /** Merges entries in by label: replaces any existing entry with the same label, else appends.
     *  Returns the number of newly added entries. */
    fun mergeByLabel(entries: List<HostEntry>): Int {
        val list = load()
        var added = 0
        for (incoming in entries) {
            val idx = list.indexOfFirst { it.label == incoming.label }
            // Keeps the stored id so references stay valid: existing "web" with id A plus incoming
            // "web" with id B is stored as "web" with id A. Two incoming entries with the same new
            // label count once, and the second replaces the first.
            if (idx >= 0) list[idx] = incoming.copy(id = list[idx].id) else { list += incoming; added++ }
        }
        save(list)
        return added
    }

    private companion object {
        const val KEY = "hosts_json"
    }
}
