// Stand-in for the ad SDK's native ad (cn.buding.core, not served): `advertising` is the ad it wraps.
package cn.buding.core.nebulae.model.bean

class NebulaeNativeAd(val advertising: Any?)
