/*
 * Click handler given to each comment list on the goods detail screen; its onItemClick takes no
 * action.
 */
package au.com.eldeza.android.ui.mailZh

import android.view.View
import au.com.eldeza.android.OnItemClickListener
import au.com.eldeza.android.entity.CommentEntity

class CommentItemListener: OnItemClickListener<CommentEntity> {
    override fun onItemClick(view: View?, item: CommentEntity, position: Int) {

    }
}
