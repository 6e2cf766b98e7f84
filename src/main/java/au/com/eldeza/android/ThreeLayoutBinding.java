/*
 * Binding base for a three-band layout: stores the given root view and top, middle and bottom
 * RelativeLayouts, then finds two more views by id.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeLayoutBinding extends ViewDataBinding {

    public final View rootView;

    public final RelativeLayout topLayout;

    public final RelativeLayout middleLayout;

    public final RelativeLayout bottomLayout;

    public final View include;

    public final View info2Layout;


    protected NonNullClickListener viewModel;

    protected ThreeLayoutBinding(Object bindingComponent, View root,
                                 int localFieldCount, View rootView, RelativeLayout topLayout,
                              RelativeLayout middleLayout,
                                 RelativeLayout bottomLayout) {
        super(bindingComponent, root, localFieldCount);

        this.rootView = rootView;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        // These two are found by id instead of being passed in, so each is null when neither root
        // nor any of its descendants has that id.
        this.include = root.findViewById(R.id.include);
        this.info2Layout = root.findViewById(R.id.info2Layout);
    }

    public abstract void setViewModel(NonNullClickListener viewModel);
}
