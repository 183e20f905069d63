package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One task of GlobalTaskInfo.
 */
class TaskItem : Serializable
