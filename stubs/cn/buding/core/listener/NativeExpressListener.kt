// Stand-in for the ad SDK's native ad callbacks (cn.buding.core, not served): every method has a
// default body (Java listeners forward to DefaultImpls). The stand-in hands its ads to
// a(providerType, list).
package cn.buding.core.listener

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import com.qq.e.comm.util.AdError

interface NativeExpressListener {
    fun a(adOwnerId: String?) {}
    fun b(adOwnerId: String) {}
    fun c(adOwnerId: String) {}
    fun d(adspotId: String?) {}
    fun e(adOwnerId: String) {}
    fun f(adOwnerId: String) {}
    fun g(adOwnerId: String) {}
    fun a(adspotId: String, adSourceType: String?) {}
    fun a(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun b(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun c(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun d(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun e(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun f(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun g(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun h(providerType: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun i(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun j(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun k(adOwnerId: String, nativeExpressAd: NebulaeNativeAd?) {}
    fun a(adOwnerId: String, adError: AdError, nativeExpressAd: NebulaeNativeAd?) {}
    fun a(adspotId: String, loadTime: Long, nativeExpressAd: NebulaeNativeAd?) {}
    fun a(providerType: String, nativeExpressAdList: List<NebulaeNativeAd>?) {}
}
