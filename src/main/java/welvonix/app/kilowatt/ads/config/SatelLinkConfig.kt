/*
 * Ids come from the enum name: a constant ABC gives "kilowatt_abc".
 */
package welvonix.app.kilowatt.ads.config

import welvonix.app.kilowatt.kwconsts.satellink.SatelLinkPositions

/**
 * 广告位 → 广告位 id
 */
object SatelLinkConfig {
    fun getPositionId(position: SatelLinkPositions): String = "kilowatt_" + position.name.lowercase()
}
