package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The privilege page's config.
 */
class PrivilegePageConfig : Serializable
