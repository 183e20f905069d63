// Stand-in for the ad SDK's banner callbacks (cn.buding.core, not served): every method has a
// default body (Java listeners forward to DefaultImpls). The stand-in calls a(adspotId, adSourceType)
// when its ad is shown.
package cn.buding.core.listener

interface BannerListener {
    fun a(adOwnerId: String?) {}
    fun b(adOwnerId: String) {}
    fun c(adOwnerId: String) {}
    fun d(adspotId: String?) {}
    fun e(adOwnerId: String) {}
    fun f(adOwnerId: String) {}
    fun g(adOwnerId: String) {}
    fun h(adOwnerId: String) {}
    fun i(adspotId: String) {}
    fun j(providerType: String) {}
    fun k(adOwnerId: String) {}
    fun a(adspotId: String, adSourceType: String?) {}
}
