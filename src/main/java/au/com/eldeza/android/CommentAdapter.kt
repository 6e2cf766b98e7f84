/*
 * Binds one comment row from items[position] into an ItemCommentBinding inflated from the given
 * layoutId, so that layout must produce that binding type or the cast fails. Missing user data
 * falls back to a default icon and a "deleted user" string. Empty text or reply hides its view. Up
 * to nine images are added as fixed-size squares to a FlexboxLayout.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.com.eldeza.android.entity.CommentEntity
import com.google.android.flexbox.FlexboxLayout

class CommentAdapter(
    data: List<CommentEntity>,
    private val con: Context,
    private val layoutId: Int,
    presenter: OnItemClickListener<CommentEntity>
) : BaseListAdapter<CommentEntity>(data, presenter) {

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val commentEntity = items[position]
        val itemCommentBinding = holder.binding as ItemCommentBinding
        // create_time is in seconds; append "000" to get milliseconds
        itemCommentBinding.time.text = DateUtils.formatDate(java.lang.Long.parseLong(commentEntity.create_time + "000"))
        // A null user and a user with a null or empty avatar both get the default icon; only a
        // non-empty avatar goes through setImageOrPlaceholder.
        if (commentEntity.user != null) {
            if (commentEntity.user.avatar == null || commentEntity.user.avatar.isEmpty()) {
                itemCommentBinding.ivUser.setImageResource(R.drawable.icon_user)
            } else
                setImageOrPlaceholder(itemCommentBinding.ivUser, commentEntity.user.avatar)
        } else {
            itemCommentBinding.ivUser.setImageResource(R.drawable.icon_user)
        }
        if (commentEntity.user != null) {
            if (commentEntity.user.nickname == null || commentEntity.user.nickname.isEmpty())
                itemCommentBinding.uName.text = con.getString(R.string.deleted_user)
            else
                itemCommentBinding.uName.text = commentEntity.user.nickname
        } else {
            itemCommentBinding.uName.text = con.getString(R.string.deleted_user)
        }
        // Visibility is set in both branches because holders are recycled: a row that once showed
        // text would otherwise keep it visible for a comment with none.
        if (commentEntity.text == null || commentEntity.text.isEmpty()) {
            itemCommentBinding.tComment.visibility = View.GONE
        } else {
            itemCommentBinding.tComment.visibility = View.VISIBLE
            itemCommentBinding.tComment.text = commentEntity.text
        }
        if (commentEntity.reply == null || commentEntity.reply.isEmpty()) {
            itemCommentBinding.tReply.visibility = View.GONE
        } else {
            itemCommentBinding.tReply.visibility = View.VISIBLE
            itemCommentBinding.tReply.text = commentEntity.reply
        }
        // A recycled holder still holds the previous comment's image views, so the layout is
        // emptied before new ones are added.
        itemCommentBinding.imagesLayout.removeAllViews()
        val display = con.getWindowService().defaultDisplay
        // Three images per row, at most nine images shown
        val width = (display.width - dpToPx(con, 72) - 10 * 2) / 3
        if (commentEntity.images != null)
            // A null images list adds nothing and an empty one runs zero times; twelve images
            // still produce only indices 0 to 8.
            for (i in 0 until if (commentEntity.images.size > 9) 9 else commentEntity.images.size) {
                val layoutParams = FlexboxLayout.LayoutParams(width, width)
                val imageView = ImageView(con)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The middle image of each row gets horizontal spacing
                var leftMargin = 0
                // Indices 1, 4 and 7 are the middle column, so each row spends 10 + 10 px of
                // horizontal margin, matching the 10 * 2 taken off the width.
                if (i == 1 || i == 4 || i == 7)
                    leftMargin = 10
                layoutParams.setMargins(leftMargin, 5, leftMargin, 5)
                setImageOrPlaceholder(imageView, commentEntity.images[i])
                itemCommentBinding.imagesLayout.addView(imageView, layoutParams)
            }
        itemCommentBinding.starRating.starNum = commentEntity.score.toDouble().toInt()
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(con), layoutId, parent, false)
        return BindingViewHolder(binding)
    }
}
