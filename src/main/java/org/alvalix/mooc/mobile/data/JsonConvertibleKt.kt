@file:JvmName("JsonConvertibleKt")

package org.alvalix.mooc.mobile.data

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import org.alvalix.mooc.mobile.extension.toJson

/**
 * 객체의 리스트를 json 문자열로 변환한다.
 * @return json 문자열로 변환한 결과를 리턴한다.
 */
private inline fun <reified T: JsonConvertible> List<T>.toJson(): String {
    // Private and inline with a reified T, so callers in this file need no Class argument; the
    // Gson settings match the companion functions.
    val jsonString = GsonBuilder().serializeNulls().create().toJson(this)
    return jsonString.toJson()
}

/**
 * json 문자열을 객체로 변환한다.
 * @return 객체로 변환한 결과를 리턴한다
 */
private inline fun <reified T: JsonConvertible> String.toObject(): T {
    return GsonBuilder().serializeNulls().create().fromJson<T>(this, T::class.java)
}

/**
 * json 문자열을 객체의 배열로 변환한다
 * @return 객체의 배열로 변환한 결과를 리턴한다
 */
private inline fun <reified T: JsonConvertible> String.toArray(): List<T> {
    // A reified T still cannot name List<T> as a class, so the parameterized type is built the
    // same way.
    val type = TypeToken.getParameterized(List::class.java, T::class.java).type
    val list: List<T> = GsonBuilder().serializeNulls().create().fromJson(this, type)
    return list
}

/**
 * JsonElement 형식의 json을 객체로 변환한다.
 * @return 객체로 변환한 결과를 리턴한다
 */
private inline fun <reified T: JsonConvertible> JsonElement.toObject(): T? {
    // A JsonNull element yields null, not an object.
    when (this) {
        is JsonNull -> {
            return null
        }
        else -> {
            return GsonBuilder().serializeNulls().create().fromJson(this, T::class.java)
        }
    }
}

/**
 * JsonElement 형식의 json을 객체의 배열로 변환한다
 * @return 객체의 배열로 변환한 결과를 리턴한다
 */
private inline fun <reified T: JsonConvertible> JsonElement.toArray(): List<T>? {
    when (this) {
        is JsonNull -> {
            return null
        }
        else -> {
            val type = TypeToken.getParameterized(List::class.java, T::class.java).type
            val list: List<T> = GsonBuilder().serializeNulls().create().fromJson(this, type)
            return list
        }
    }
}
