package au.com.eldeza.android.entity

/**
 *所有任务分组信息和任务内容
 */
data class TaskGroupEntity(
    var group_id: String,
    var name: String,
    var tasks: Array<TaskEntity>
)
