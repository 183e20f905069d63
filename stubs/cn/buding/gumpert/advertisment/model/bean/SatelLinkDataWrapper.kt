// Stand-in for the maker's ad module (advertisment): one row of a list that mixes data and ads,
// holding either a data item or a native ad.
package cn.buding.gumpert.advertisment.model.bean

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd

class SatelLinkDataWrapper<T>(val data: T? = null, val nativeAd: NebulaeNativeAd? = null)
