package sdk.core.base.list.goods.wrap

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper

/**
 * Wraps goods as rows of a list that also holds ads.
 */
class GoodsDataAdapter<T> {
    fun wrapGoods(goods: List<T>): List<SatelLinkDataWrapper<T>> = goods.map { SatelLinkDataWrapper(data = it) }
}
