// Stand-in for the maker's framework module (cn.buding.gumpert common): a city the app serves.
package cn.buding.gumpert.common.model

import java.io.Serializable

data class WeicheCity(val id: Int = 0, val name: String = "") : Serializable
