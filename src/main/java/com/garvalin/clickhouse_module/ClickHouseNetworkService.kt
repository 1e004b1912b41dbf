/*
 * Sends HTTP requests to addresses built by RetrofitProviderHelper.backendUrl and turns every
 * outcome into a Resource rather than throwing. The companion performNetworkCall POSTs a UTF-8
 * body, with headers defaulting to getHeaders, and returns the response body read by getResponse.
 * The instance version sends a GET and reports only the status line. Both count 200 and 202 as
 * success, treat any other status as an Error carrying that code, and turn exceptions into an
 * Error with code -1.
 */
package com.garvalin.clickhouse_module

import com.pelrarel.base.network.RetrofitProviderHelper
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

class ClickHouseNetworkService {
    companion object{

        @Throws(IOException::class)
        private fun getResponse(inputStream: InputStream): String {
            val br = BufferedReader(InputStreamReader(inputStream))
            var inputLine: String?
            val response = StringBuffer()
            while (br.readLine().also { inputLine = it } != null) {
                response.append(inputLine)
            }
            return response.toString()
        }

        /**
         * A new map is built on every call, so changes a caller makes to the default headers do
         * not carry over to later calls.
         */
        fun getHeaders(): HashMap<String, String> = hashMapOf("content-type" to "application/json", "platform" to "android")
        //Perform a POST network call with the given body.
        fun performNetworkCall(
            urlString: String,
            header: HashMap<String, String> = getHeaders(),
            body: String,
        ): Resource {
            Timber.e("Clickhouse event body = $body")
            try {
                //here is HttpURLConnection
                var con = URL(RetrofitProviderHelper.backendUrl(urlString)).openConnection() as HttpURLConnection
                con.requestMethod = "POST"
                // Read timeout is 60 * 1000 = 60000 ms; connect timeout is 60 * 2000 = 120000 ms.
                con.readTimeout = 60 * 1000
                con.connectTimeout = 60 * 2000

                //setting headers are extra parameters
                for (key in header.keys) {
                    con.setRequestProperty(key, header[key])
                }
                try {
                    con.doInput = true
                    con.doOutput = true
                    // The body is written and the streams closed before responseCode is read,
                    // because reading the status finishes sending the request.
                    val os = con.outputStream
                    val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                    writer.write(body)
                    writer.flush()
                    writer.close()
                    os.close()

                    val responseCode = con.responseCode
                    val responseMessage = con.responseMessage

                    //If response code is success then return response success else return  error msg
                    return if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                        val response = getResponse(con.inputStream)
                        Timber.e("Clickhouse event success = $response")
                        Resource.Success(responseCode, response)
                    } else {
                        // errorStream may be null, which gives an empty message; errorMsg carries
                        // the reason phrase, so a 500 yields Error(responseMessage, 500,
                        // Exception(body)).
                        val response = con.errorStream?.let { getResponse(it) } ?: ""
                        val exception = Exception(response)
                        Resource.Error(responseMessage, responseCode, exception)
                    }
                } catch (e: Exception) {
                    // Write failures and timeouts after connecting end here with code -1, and with
                    // "Unknown Error" when the exception has no message.
                    con.disconnect()
                    return Resource.Error(e.message ?: "Unknown Error", -1, e)
                }

            } catch (e: Exception) {
                // Reached when building or opening the URL fails, before any connection exists.
                return Resource.Error(e.message ?: "Unknown Error", -1, e)
            }

        }
    }

    /**
     * The response body is never read: Success carries the reason phrase, and any other status
     * gives an Error whose exception says only API ERROR.
     */
    fun performNetworkCall(urlString: String,header: HashMap<String, String>): Resource {
        try {
            var con = URL(RetrofitProviderHelper.backendUrl(urlString)).openConnection() as HttpURLConnection
            con.requestMethod = "GET"
            con.readTimeout = 60 * 1000
            con.connectTimeout = 60 * 2000

            //setting headers are extra parameters
            for (key in header.keys) {
                con.setRequestProperty(key, header[key])
            }
            try {
                con.doOutput = false

                val responseCode = con.responseCode
                val responseMessage = con.responseMessage
                con.disconnect()
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                    return Resource.Success(responseCode,responseMessage)
                }

                return Resource.Error(responseMessage,responseCode, Exception("API ERROR"))
            } catch (e: Exception) {
                con.disconnect()
                return Resource.Error(e.message ?: "Unknown Error", -1, e)
            }

        } catch (e: Exception) {
            return Resource.Error(e.message ?: "Unknown Error", -1, e)
        }
    }

}
