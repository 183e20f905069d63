// Stand-in for the maker's ad module (advertisment): a group of ads for one ad position.
package cn.buding.gumpert.advertisment.model.bean

data class SatelLinkAdGroup(val ads: List<SatelLinkAd> = emptyList()) {
    fun isEmpty(): Boolean = ads.isEmpty()
}

data class SatelLinkAd(val title: String, val imageUrl: String, val target: String)
