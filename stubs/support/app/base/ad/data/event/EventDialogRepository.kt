// Stand-in for the maker's ad module (event-dialog ads; an ad service): every ad position gets one
// plain placeholder ad.
package support.app.base.ad.data.event

import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.buding.gumpert.common.model.APIResult

class EventDialogRepository private constructor() {

    fun fetchEventDialog(positionId: String): APIResult<SatelLinkAdGroup> =
        APIResult.Success(SatelLinkAdGroup(listOf(SatelLinkAd("广告", "", "https://ad.example.com/$positionId"))))

    companion object {
        val instance = EventDialogRepository()
    }
}
