/*
 * Adds an accessID header to every outgoing request, plus a Bearer Authorization header when an
 * access token is stored, then reads and logs the whole response body. Reading the body uses it
 * up, so each returned response is rebuilt from the saved JSON text. A 401 whose JSON error code
 * is 4002 goes to RestApiService.retryWithFreshToken with the final request and chain. Any
 * exception is logged and rethrown.
 */
package com.solvilin.client.data.network

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvilin.client.data.providers.AuthProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.PreferenceHelper
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

class ResponseInterceptor(application: Application) : Interceptor {

    private val prefs = PreferenceHelper.defaultPrefs(application)
    private val app = application

    @Throws(java.io.IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val originalRequest = chain.request()
            LogEx.d("Original REQUEST", originalRequest.toString())

            val builder = originalRequest.newBuilder()

            var accessIDString: String? = prefs.getString("accessID", null)
            //Generate accessID if current id is not present
            if (accessIDString == null) {
                // The first request with no stored ID creates one and saves it, so later requests
                // reuse the same value.
                accessIDString = AuthProvider().salt
                PreferenceHelper.set(prefs, "accessID", accessIDString)
            }
            //Add to header
            builder.header("accessID", accessIDString!!.trim())

            //add access token to header if present
            var accessTokenString: String? = prefs.getString("accessToken", null)
            accessTokenString?.let {
                // The token is sent exactly as stored, without the trim that accessID gets.
                builder.header("Authorization", "Bearer $accessTokenString")
            }
            builder.method(originalRequest.method, originalRequest.body)
            //build final request
            val finalRequest = builder.build()
            LogEx.d("finalRequest", finalRequest.toString())

            val response = chain.proceed(finalRequest)

            LogEx.d("response code", " ${response.code}")

            // bytes() reads the body to its end, so it cannot be read again, which is why each
            // branch below builds a new body from json.
            val bodyResponse = response.body!!.bytes()
            val json = String(bodyResponse, Charset.forName("UTF-8"))
            LogEx.d("RESPONSE : ", json)

            return if (response.code == 401) {
                // Malformed JSON gives null here; null matches no case, so the 401 is returned
                // rebuilt rather than retried.
                val errorResponseData: ErrorInfo? = try {
                    Gson().fromJson(json, ErrorInfo::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                LogEx.d("Interceptor response", "Intercepted Response: ${errorResponseData?.errorCode}")
                when (errorResponseData?.errorCode) {
                    4002 -> {
                        LogEx.d("Interceptor response", "Intercepted Req: $response")
                        // Only error code 4002 triggers a retry, and the retry's result becomes
                        // this interceptor's return value.
                        RestApiService.retryWithFreshToken(finalRequest, chain, app)
                    }
                    else -> {
                        return response.newBuilder()
                            .body(
                                ResponseBody.create(
                                    response.body!!.contentType(),
                                    json
                                )
                            )
                            .build()
                    }
                }
            } else {
                return response.newBuilder()
                    .body(ResponseBody.create(response.body!!.contentType(), json))
                    .build()
            }
        } catch (e: Exception) {
            // Rethrowing keeps the original exception visible to the caller after it is logged.
            LogEx.e("ResponseInterceptor", e.localizedMessage, e)
            throw e
        }
    }
}
