/*
 * Holds one comment on a goods item, with the business, goods, user and order ids as strings and
 * the author's account nested as user.
 */
package au.com.eldeza.android.entity

/**
 * Only reply is var, so it can be set after the comment is built, while every other field stays as
 * constructed.
 */
data class CommentEntity(val id: String,
                         val business_id: String,
                         val goods_id: String,
                         val user_id: String,
                         val order_id: String,
                         val score: String, //评分
                         val text: String, //正文
                         val anonymous: String,//是否匿名
                         val create_time: String,
                         var reply: String,//评论回复
                         val images: Array<String>,//图片列表
                         val user:AccountEntity)
