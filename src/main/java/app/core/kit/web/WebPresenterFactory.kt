package app.core.kit.web

/**
 * Makes the presenter that hosts one page's WebView.
 */
class WebPresenterFactory {

    fun create(): WebPresenter = WebPresenter()

    companion object {
        val instance = WebPresenterFactory()
    }
}
