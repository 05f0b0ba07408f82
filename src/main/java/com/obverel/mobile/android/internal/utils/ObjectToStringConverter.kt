/*
 * Wraps one Gson instance to turn objects into JSON and back. The Type overloads serve generic
 * targets, and both parsing overloads log any exception and return null instead of throwing.
 */
package com.obverel.mobile.android.internal.utils

import com.google.gson.Gson
import java.lang.reflect.Type

class ObjectToStringConverter {

    private val gson = Gson()

    fun <T> formString(string: String?, clazz: Class<T>): T? {
        return try {
            gson.fromJson(string, clazz)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun <T> toString(obj: T): String = gson.toJson(obj)
    fun <T> toString(obj: T, clazz: Class<T>): String = gson.toJson(obj, clazz)

    fun <T> formString(string: String?, clazz: Type): T? {
        return try {
            gson.fromJson(string, clazz)
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun <T> toString(obj: T, clazz: Type): String = gson.toJson(obj, clazz)
}
