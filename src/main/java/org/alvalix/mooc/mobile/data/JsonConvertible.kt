package org.alvalix.mooc.mobile.data

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import org.alvalix.mooc.mobile.extension.toJson

/**
 * JsonConvertible을 구현하는 클래스에서 json 데이터<-->객체를 변환하기 위한 함수를 제공한다.
 */
interface JsonConvertible {
    /**
     * 현재 객체를 json 문자열로 변환한다.
     * @return json 문자열로 변환한 결과를 리턴한다.
     */
    fun toJson(): String {
        // serializeNulls keeps null properties in the output as explicit nulls instead of dropping
        // the keys.
        val jsonString = GsonBuilder().serializeNulls().create().toJson(this)
        // The Gson output is passed through the String.toJson extension rather than returned as
        // is.
        return jsonString.toJson()
    }
    
    companion object {
        /**
         * json 문자열을 객체로 변환한다.
         * @param json 변환하려는 json 데이터
         * @param classOfT 변환할 객체의 클래스
         * @return 객체로 변환한 결과를 리턴한다
         */
        fun <T : JsonConvertible> toObject(json: String, classOfT: Class<T>): T {
            return GsonBuilder().serializeNulls().create().fromJson(json, classOfT)
        }
        
        /**
         * json 문자열을 객체의 배열로 변환한다
         * @param json 변환하려는 json 데이터
         * @param classOfT 배열 요소의 클래스
         * @return 객체의 배열로 변환한 결과를 리턴한다
         */
        fun <T : JsonConvertible> toArray(json: String, classOfT: Class<T>): List<T> {
            // Type erasure leaves no class for List<T>, so the element type is built at runtime; a
            // raw List would parse elements as maps, not T.
            val type = TypeToken.getParameterized(List::class.java, classOfT).type
            val list: List<T> = GsonBuilder().serializeNulls().create().fromJson(json, type)
            return list
        }

        /**
         * JsonElement 형식의 json을 객체로 변환한다.
         * @param jsonElement 변환하려는 json 데이터
         * @param classOfT 변환할 객체의 클래스
         * @return 객체로 변환한 결과를 리턴한다
         */
        fun <T : JsonConvertible> toObject(jsonElement: JsonElement, classOfT: Class<T>): T? {
            // A JSON null maps to null instead of an object; any other element is handed to Gson.
            when (jsonElement) {
                is JsonNull -> {
                    return null
                }
                else -> {
                    return GsonBuilder().serializeNulls().create().fromJson(jsonElement, classOfT)
                }
            }
        }

        /**
         * JsonElement 형식의 json을 객체의 배열로 변환한다
         * @param jsonElement 변환하려는 json 데이터
         * @param classOfT 배열 요소의 클래스
         * @return 객체의 배열로 변환한 결과를 리턴한다
         */
        fun <T : JsonConvertible> toArray(jsonElement: JsonElement, classOfT: Class<T>): List<T>? {
            when (jsonElement) {
                is JsonNull -> {
                    return null
                }
                else -> {
                    val type = TypeToken.getParameterized(List::class.java, classOfT).type
                    val list: List<T> = GsonBuilder().serializeNulls().create().fromJson(jsonElement, type)
                    return list
                }
            }
        }

        /**
         * 객체의 리스트를 json 문자열로 변환한다.
         * @return json 문자열로 변환한 결과를 리턴한다.
         */
        fun <T: JsonConvertible> toJson(list: List<T>): String {
            // Elements are serialized with nulls kept, the same as the single-object toJson.
            val jsonString = GsonBuilder().serializeNulls().create().toJson(list)
            return jsonString.toJson()
        }
    }
}
