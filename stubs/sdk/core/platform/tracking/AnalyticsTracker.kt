// Stand-in for the maker's ad size reporting (sdk.core.platform.tracking): keeps the widths (dp)
// the app reports for its banner and list ads.
package sdk.core.platform.tracking

object AnalyticsTracker {
    object Tracker {
        var bannerWidth = 0

        fun track(width: Int) {
            bannerWidth = width
        }
    }

    object Config {
        var listItemWidth = 0

        fun setItemWidth(width: Int) {
            listItemWidth = width
        }
    }
}
