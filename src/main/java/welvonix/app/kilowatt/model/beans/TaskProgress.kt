package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * Progress of the running task of GlobalTaskInfo.
 */
class TaskProgress : Serializable
