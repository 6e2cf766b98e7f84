/*
 * Receives the file Glide loaded for an image row, hides that row's iInfoHide view and gives the
 * file path to iInfo as a tiled ImageSource. When the load is cleared, the views are left as they
 * are.
 */
package au.com.eldeza.android

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File

class ImageFileTarget(
    private val binding: GoodsContentItemBinding
) :
    CustomTarget<File>() {

    override fun onResourceReady(
        resource: File,
        transition: Transition<in File>?
    ) {
        binding.iInfoHide.visibility = View.GONE
        binding.iInfo.setImage(
            ImageSource.uri(
                resource.absolutePath
            )
                .tiling(true)
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
