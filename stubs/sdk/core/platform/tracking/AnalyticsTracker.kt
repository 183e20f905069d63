// Stand-in for the maker's ad size reporting (sdk.core.platform.tracking): keeps the widths and
// heights (dp) the app reports for its ads.
package sdk.core.platform.tracking

object AnalyticsTracker {
    object Tracker {
        var bannerWidth = 0

        fun track(width: Int) {
            bannerWidth = width
        }
    }

    class PixelReporter {
        var reported = 0
            private set

        fun report(size: Int) {
            reported = size
        }
    }

    object DefaultSender {
        val pixelReporter = PixelReporter()
    }

    object ScreenTracker {
        val pixelReporter = PixelReporter()
    }

    object Config {
        var listItemWidth = 0

        fun setItemWidth(width: Int) {
            listItemWidth = width
        }
    }
}
