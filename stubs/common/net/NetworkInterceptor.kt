// Stand-in for the maker's framework module (common net): marks each answer from the network as
// storable, so the HTTP cache keeps it for a later READ_CACHE request.
package common.net

import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=0")
            .build()
}
