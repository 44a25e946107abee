/*
 * An OkHttp interceptor that adds an authorization header chosen by the API type given at
 * construction, then logs the request. It forwards the call and reads the whole response body into
 * memory to log it. Because reading empties the body, it returns a copy of the response with the
 * same text and content type.
 */
package com.solvilin.client.data.network

import android.app.Application
import android.util.Base64
import com.solvilin.client.R
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.activity.GenericAPIType
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class GenericResponseInterceptor(
    private val app: Application,
    private val genericApiTypeValue: String
) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val originalReq = chain.request()
            LogEx.d("Original REQUEST", originalReq.toString())
            // modify request
            val authenticatedRequest: Request.Builder = originalReq.newBuilder()
            // Only the exact AccuroFit type string gets the X-AUTHORIZATION header, and any
            // unmatched value falls to the last branch.
            if (genericApiTypeValue == GenericAPIType.AccuroFit.value) {
                authenticatedRequest.header(
                    "X-AUTHORIZATION", "YOUR_ACCUROFIT_API_KEY"
                )
            } else if (genericApiTypeValue == GenericAPIType.Infinity.value) {
                val auth: String = app.resources.getString(R.string.infinityEvoltUserName)
                val key: String = app.resources.getString(R.string.infinityEvoltPassword)
                // Basic auth encodes user:password in Base64 without line breaks. For example,
                // user u and key k give "Basic dTpr".
                val encodedAuth =
                    "Basic " + Base64.encodeToString("$auth:$key".toByteArray(), Base64.NO_WRAP)
                authenticatedRequest.header(
                    "Authorization", encodedAuth
                )
            } else {
                // This default branch uses a different pair of string resources from the Infinity
                // branch.
                val auth: String = app.resources.getString(R.string.eVoltUser)
                val key: String = app.resources.getString(R.string.eVoltKey)
                val encodedAuth =
                    "Basic " + Base64.encodeToString("$auth:$key".toByteArray(), Base64.NO_WRAP)
                authenticatedRequest.header(
                    "Authorization", encodedAuth
                )
            }
            // This keeps the original HTTP method and body on the rebuilt request.
            authenticatedRequest.method(originalReq.method, originalReq.body)
            // get response
            val response: Response = chain.proceed(authenticatedRequest.build())
            LogEx.d("response code", " " + response.code)

            // The whole body is buffered here, so very large responses are held fully in memory.
            val errorBodyInputStream = response.body!!.bytes()
            // The Kotlin String constructor decodes these bytes as UTF-8.
            val errorBodyString: String = kotlin.text.String(errorBodyInputStream)
            LogEx.d("RESPONSE : ", errorBodyString)

            // the body was consumed above, so rebuild the response with a fresh body
            return response.newBuilder()
                .body(errorBodyString.toResponseBody(response.body!!.contentType()))
                .build()
        } catch (e: Exception) {
            // The exception is logged and then rethrown, so OkHttp still reports the failure to
            // the caller.
            LogEx.e("ResponseInterceptor", e.localizedMessage, e)
            throw e
        }
    }
}
