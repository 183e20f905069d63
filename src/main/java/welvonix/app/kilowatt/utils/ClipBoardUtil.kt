package welvonix.app.kilowatt.utils

import android.content.ClipboardManager
import android.content.Context

/**
 * Reads the clipboard and tells what the user copied:
 * - BUDING: the app's own share token, ￥KW followed by letters/digits and a closing ￥;
 * - TAOBAO: a Taobao command, 11 letters/digits between a pair of ￥, $, €, ₤ or brackets;
 * - URL: text with an http(s) link; the keyword is the text around the link;
 * - SEARCH: any other text, searched as it is.
 */
object ClipBoardUtil {
    private val budingToken = Regex("[￥$]KW[0-9A-Za-z]{4,}[￥$]")
    private val taobaoCommand = Regex("[￥$€₤(（][0-9A-Za-z]{11}[￥$€₤)）]")
    private val link = Regex("https?://[\\w\\-./?%&=#:+~]+")

    enum class TokenType { BUDING, TAOBAO, URL, SEARCH }

    data class ClipBoardInfo(val type: TokenType, val content: String, val keyword: String)

    private var handled = false
    private var pasteFlag = false

    fun getClipInfo(context: Context): ClipBoardInfo? {
        val manager = context.getSystemService(ClipboardManager::class.java)
        val text = manager.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()?.trim()
        if (text.isNullOrEmpty()) return null
        budingToken.find(text)?.let { return ClipBoardInfo(TokenType.BUDING, it.value, it.value) }
        if (taobaoCommand.containsMatchIn(text)) return ClipBoardInfo(TokenType.TAOBAO, text, text)
        link.find(text)?.let { return ClipBoardInfo(TokenType.URL, text, text.replace(it.value, "").trim()) }
        return ClipBoardInfo(TokenType.SEARCH, text, text)
    }

    fun clear(context: Context) {
        context.getSystemService(ClipboardManager::class.java).clearPrimaryClip()
    }

    fun setHandled(handled: Boolean) {
        this.handled = handled
    }

    fun updateClipBoardPasteFlag(flag: Boolean) {
        pasteFlag = flag
    }
}
