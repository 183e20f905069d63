// Stand-in for the maker's ad size reporting (sdk.core.platform.tracking): a plain stand-in for the
// widths and heights (dp) the app reports for its ads.
package sdk.core.platform.tracking

object AnalyticsTracker {
    object Tracker {
        fun track(width: Int) {}
    }

    class PixelReporter {
        fun report(size: Int) {}
    }

    object DefaultSender {
        val pixelReporter = PixelReporter()
    }

    object ScreenTracker {
        val pixelReporter = PixelReporter()
    }

    object Config {
        fun setItemWidth(width: Int) {}
    }
}
