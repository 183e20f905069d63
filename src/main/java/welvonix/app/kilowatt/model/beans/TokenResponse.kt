package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The server's answer for a clipboard token; popup_info is null when the token opens nothing.
 */
data class TokenResponse(
    var popup_info: TokenInfo? = null
) : Serializable
