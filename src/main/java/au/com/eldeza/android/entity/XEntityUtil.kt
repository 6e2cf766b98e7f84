/*
 * Builds XEntity objects with an empty string, an empty JsonObject and three empty arrays in the
 * positional slots, optionally filling the named fields from a TaskEntity.
 */
package au.com.eldeza.android.entity

import com.google.gson.JsonObject

object XEntityUtil {
    // 创建一个空的XEntity
    fun buildEmptyXEntity(): XEntity = XEntity("", JsonObject(),
            arrayOf(), arrayOf(), arrayOf())

    // 根据TaskEntity创建一个XEntity
    fun buildTransXEntity(taskEntity: TaskEntity): XEntity {
        // A null sub_title becomes an empty string; the other copied fields are passed through
        // unchanged.
        return XEntity("", JsonObject(), arrayOf(), arrayOf(),arrayOf(),
                title = taskEntity.title,
                sub_title = taskEntity.sub_title ?: "",
                description = taskEntity.description,
                type = taskEntity.type,
                cid = taskEntity.cid,
                url = taskEntity.url,
                login = taskEntity.login,
                business_type = taskEntity.business_type)
    }
}
