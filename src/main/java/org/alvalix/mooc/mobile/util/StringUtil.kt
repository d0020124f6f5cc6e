/*
 * Reads a whole stream as text, ending each line, the last one included, with \n, so CRLF endings
 * come back as \n; a null stream gives null.
 */
package org.alvalix.mooc.mobile.util

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class StringUtil {
    companion object{
        fun getStringFromInputStreamWithNL(stream: InputStream?): String? {
            if(stream != null){
                val sb = StringBuilder()
                // No charset is given, so bytes are decoded with the platform default; neither the
                // reader nor the stream is closed here.
                val br = BufferedReader(InputStreamReader(stream))
                var read = br.readLine()

                while (read != null) {
                    sb.append(read)
                    sb.append("\n")
                    read = br.readLine()
                }

                return sb.toString()
            }

            return null
        }
    }
}
