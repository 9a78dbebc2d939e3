/*
 * Stores simple key-value settings in one private SharedPreferences file. init must run first;
 * until then get returns a per-type zero value instead of the default, and put writes nothing and
 * returns null.
 */
package com.evvator.qingdan.h5app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object CacheUtil {
    private var spf: SharedPreferences? = null
    fun init(application: Application) {
        spf = application.getSharedPreferences("store.meichuangyx.com",Context.MODE_PRIVATE)
    }

    /**
     * The runtime type of default picks the reader, e.g. default false reads a Boolean. The cast
     * to T is unchecked, so a mismatch shows up only where the result is used.
     */
    fun <T> get(key: String, default: Any): T {
        return when (default) {
            is String -> {
                spf?.getString(key, default) ?: ""
            }
            is Int -> {
                spf?.getInt(key, default) ?: 0
            }
            is Boolean -> {
                // The fallback after ?: applies only while init has not run.
                spf?.getBoolean(key, default) ?: false
            }
            is Long -> {
                spf?.getLong(key, default) ?: 0L
            }
            else -> {
                ""
            }
        }  as T
    }

    /**
     * Other value types are saved as their toString text. apply writes to disk asynchronously.
     */
    fun put(key: String,value: Any): Unit? {
        val edit = spf?.edit()
        return when(value){
            is String -> {
                edit?.putString(key, value)
            }
            is Int -> {
                edit?.putInt(key,value)
            }
            is Boolean -> {
                edit?.putBoolean(key,value)
            }
            is Long -> {
                edit?.putLong(key,value)
            }
            else -> {
                edit?.putString(key, value.toString())
            }
        }?.apply()
    }
}
