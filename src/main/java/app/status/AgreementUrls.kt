package app.status

/**
 * Pages on the API server: the privacy policy, the terms, and the search page that a keyword is
 * appended to (baseUrl).
 */
object AgreementUrls {
    val baseUrl: String
        get() = ApiConfig.baseUrl() + "h5/search?keyword="

    val policyUrl: String
        get() = ApiConfig.baseUrl() + "h5/policy"

    val termsUrl: String
        get() = ApiConfig.baseUrl() + "h5/terms"
}
