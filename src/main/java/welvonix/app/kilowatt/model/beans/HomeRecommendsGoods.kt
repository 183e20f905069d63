/*
 * Wraps the recommended goods in one mutable, Serializable list holder.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

data class HomeRecommendsGoods(
    var goods: ArrayList<RecommendGood> = arrayListOf()
) : Serializable
