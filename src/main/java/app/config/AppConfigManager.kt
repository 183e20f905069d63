/*
 * Keeps one app-wide AppConfig in memory. It first loads the JSON last saved in preferences, and a
 * later per-city fetch replaces it. loadConfigForCity fetches on an IO coroutine and passes a
 * successful result to applyConfig on the main thread. applyConfig persists the config, sets
 * configReady and posts AppConfigReadyEvent. While config is null, the getters fall back to empty
 * or default values.
 */
package app.config

import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.model.APIResult
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import app.net.api.AppCommonApi
import common.core.scope.AppScope
import common.core.util.JsonUtils
import common.core.util.storage.pref.PreferenceUtils
import common.location.CityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welvonix.app.kilowatt.kwevents.AppConfigReadyEvent
import welvonix.app.kilowatt.model.beans.AppConfig
import welvonix.app.kilowatt.model.beans.TabInfo
import welvonix.app.kilowatt.model.beans.UpData

/**
 * 保存全局的配置信息。
 */
object AppConfigManager {
    const val lastConfigKey = "PREF_LAST_APP_CONFIG"
    /**
     * Lets only one fetch run at a time. It is set before the coroutine starts and cleared after
     * the response is handled, whether or not the fetch succeeded.
     */
    private var fetching = false

    var config: AppConfig? = null

    // 成功应用新获取的配置数据后置为true。
    var configReady = false

    // 初始化时先使用本地保存的配置数据。
    init {
        val lastStoredConfig: String = PreferenceUtils.get(BaseApplication.instance, lastConfigKey, "")
        try {
            // If the stored text is not valid JSON, the exception is swallowed and config stays
            // null until a fetch succeeds.
            config = JsonUtils.fromJson(lastStoredConfig, AppConfig::class.java)
        } catch (ignore: JsonSyntaxException) {
        }
    }

    fun getTabs(): List<TabInfo> {
        return config?.tabs ?: emptyList()
    }

    fun getForceUpdate(): UpData {
        return config?.force_update ?: UpData()
    }

    fun getCarModelSearchWhiteList(): List<String> {
        return config?.search_white_domains ?: emptyList()
    }

    fun isCloseSearchText(): Boolean {
        // True only when the field is exactly 1; a null config or any other value gives false.
        return config?.close_search_text == 1
    }

    fun loadConfigForCity() {
        if (fetching) {
            return
        }

        val currentCity = CityManager.getCurrentCity()
        // Without a current city, the request falls back to id 1.
        val cityId = currentCity?.id ?: 1
        fetching = true
        AppScope.launch(Dispatchers.IO) {
            when (val response = AppCommonApi.fetchAppConfig(cityId)) {
                is APIResult.Success -> withContext(Dispatchers.Main) {
                    applyConfig(response.data)
                }
                else -> {
                }
            }
            fetching = false
        }
    }

    private fun applyConfig(newConfig: AppConfig) {
        // 新获取到的config里面，tabs为空，就是一个无效的config。
        if (newConfig.tabs.isEmpty())
            return

        config = newConfig
        // Init reads this saved JSON on the next start, so a config rejected above never
        // overwrites the stored one.
        PreferenceUtils.put(BaseApplication.instance, lastConfigKey, JsonUtils.toJson(config))
        configReady = true

        LiveEventBus.get(AppConfigReadyEvent::class.java).post(AppConfigReadyEvent())
    }
}
