/*
 * Stores and reads typed key-value pairs in one MMKV instance, opened once with a fixed ID, mode
 * and crypt key when the object is first used. Every getter returns def when the key is absent.
 * Each setter overwrites any earlier value under its key.
 */
package unnamed

import com.tencent.mmkv.MMKV

/**
 * mmkv工具类
 */
object MmkvHelper {
    private var mmkv = MMKV.mmkvWithID("MyID", 1, "YOUR_CRYPT_KEY")

    @JvmStatic
    fun putInt(key: String, value: Int) {
        mmkv?.encode(key, value)
    }

    @JvmStatic
    fun getInt(key: String, def: Int): Int {
        return mmkv.decodeInt(key, def)
    }

    @JvmStatic
    fun getString(key: String, def: String): String {
        // Kotlin's toString turns a null result into the text null, which keeps the return type
        // non-null.
        return mmkv.decodeString(key, def).toString()

    }

    @JvmStatic
    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun getLong(key: String, def: Long): Long {
        return mmkv.decodeLong(key, def)
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        mmkv?.encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean {
        return mmkv.decodeBool(key, def)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun putDouble(key: String, value: Double) {
        mmkv.encode(key, value)
    }

}
