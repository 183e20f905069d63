// Stand-in for the maker's framework module (common net): a request carrying READ_CACHE: true is
// answered from the HTTP cache when it holds the answer, else from the network.
package common.net

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val readCache = request.header(READ_CACHE) == "true"
        val plain = request.newBuilder().removeHeader(READ_CACHE).build()
        if (readCache) {
            val cached = chain.proceed(plain.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
            // 504 is OkHttp's answer when the cache does not hold the request
            if (cached.code != 504) return cached
            cached.close()
        }
        return chain.proceed(plain)
    }

    companion object {
        const val READ_CACHE = "Read-Cache"
    }
}
