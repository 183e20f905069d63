/*
 * Serializable app configuration holding tab entries, an optional update payload, search domain
 * strings and close_search_text.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * close_search_text has no default, so callers must always supply it and Kotlin generates no
 * no-argument constructor.
 */
data class AppConfig(
    var tabs: List<TabInfo> = emptyList(),
    var force_update: UpData? = null,
    var search_white_domains: List<String> = emptyList(),
    var close_search_text: Int
) : Serializable
