package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One page of goods recommended on the mine and shop tabs.
 */
data class MineRecommends(
    var goods: List<RecommendGood> = emptyList()
) : Serializable
