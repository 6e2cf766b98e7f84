package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one picked photo with its delete button, as the photo pickers of the comment,
 * complaint and feedback screens add it.
 */
public abstract class ImageItemBinding extends ViewDataBinding {

    public final ImageView img;

    public final ImageView imgDelete;

    protected ImageItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView img, ImageView imgDelete) {
        super(bindingComponent, root, localFieldCount);
        this.img = img;
        this.imgDelete = imgDelete;
    }
}
