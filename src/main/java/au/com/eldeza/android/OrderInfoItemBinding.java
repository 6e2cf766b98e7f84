package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one title/value row of the order detail's info block.
 */
public abstract class OrderInfoItemBinding extends ViewDataBinding {

    public final TextView oTitle;

    public final TextView oInfo;

    protected OrderInfoItemBinding(Object bindingComponent, View root, int localFieldCount, TextView oTitle, TextView oInfo) {
        super(bindingComponent, root, localFieldCount);
        this.oTitle = oTitle;
        this.oInfo = oInfo;
    }
}
