/*
 * Supplies the app's Retrofit service interfaces and configures the OkHttp client behind them.
 * Each service is built once, on first access, through getService with ApiConfig.baseUrl().
 * handleBuilder adds a disk response cache, a persistent cookie jar, connection retry and three
 * interceptors. The cookie store and the cache both depend on BaseApplication.instance, so it must
 * be set before the first request is built.
 */
package app.network

import app.status.ApiConfig
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.net.BaseRetrofitClient
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import common.net.AppInterceptor
import common.net.NetworkInterceptor
import welvonix.app.kilowatt.net.services.AccountApiService
import welvonix.app.kilowatt.net.services.AppCommonService
import welvonix.app.kilowatt.net.services.HomePageApiService
import welvonix.app.kilowatt.net.services.MinePageApiService
import welvonix.app.kilowatt.net.services.PrivilegeApiService
import welvonix.app.kilowatt.net.services.TaskApiService
import welvonix.app.kilowatt.net.services.WalletApiService
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

object ApiClient : BaseRetrofitClient() {

    /**
     * The base URL is read when the lazy block first runs, so a later change to
     * ApiConfig.baseUrl() does not reach a service that already exists; the same holds for every
     * service below.
     */
    val appCommonService: AppCommonService by lazy {
        getService(AppCommonService::class.java, baseUrl = ApiConfig.baseUrl())
    }

    val accountService: AccountApiService by lazy {
        getService(AccountApiService::class.java, baseUrl = ApiConfig.baseUrl())
    }

    val minePageService: MinePageApiService by lazy {
        getService(MinePageApiService::class.java, baseUrl = ApiConfig.baseUrl())
    }

    val privilegeService: PrivilegeApiService by lazy {
        getService(PrivilegeApiService::class.java, baseUrl = ApiConfig.baseUrl())
    }

    val walletService: WalletApiService by lazy {
        getService(WalletApiService::class.java, baseUrl = ApiConfig.baseUrl())
    }

    val taskService: TaskApiService by lazy {
        getService(TaskApiService::class.java, baseUrl = ApiConfig.baseUrl())
    }

    val homePageService: HomePageApiService by lazy {
        getService(HomePageApiService::class.java, baseUrl = ApiConfig.baseUrl())
    }

    /**
     * Cookies are kept in memory and persisted to shared preferences, so sessions survive an app
     * restart.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.instance))
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        // 50 MB HTTP response cache in the app cache directory
        val httpCache = Cache(File(BaseApplication.instance.cacheDir, "responses"), 50 * 1024 * 1024L)
        // Application interceptors run in the order they are added, so HeaderInterceptor runs
        // before AppInterceptor. NetworkInterceptor runs only for requests that actually reach the
        // network, not for responses served from the cache.
        builder.cache(httpCache)
            .cookieJar(cookieJar)
            .retryOnConnectionFailure(true)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(AppInterceptor())
            .addNetworkInterceptor(NetworkInterceptor())
    }
}
