/*
 * Exposes four category slots, each a LinearLayout, a TextView and an ImageView numbered 1 to 4,
 * plus the outer categoryLayout, as public final fields. A NonNullClickListener presenter is kept
 * in a protected field and set through the abstract setPresenter.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/layout_common_category, shared by its users; LayoutCommonCategoryBinding binds them.
 */
public abstract class CategoryLayoutBinding extends ViewDataBinding {
    public final LinearLayout categoryLayout;
    public final LinearLayout c1Layout;
    public final TextView tvc1;
    public final ImageView ivc1;
    public final LinearLayout c2Layout;
    public final TextView tvc2;
    public final ImageView ivc2;
    public final LinearLayout c3Layout;
    public final TextView tvc3;
    public final ImageView ivc3;
    public final LinearLayout c4Layout;
    public final TextView tvc4;
    public final ImageView ivc4;
    /**
     * No getter is declared for this variable, so reading it back needs package or subclass
     * access.
     */
    protected NonNullClickListener mPresenter;

    /**
     * Views are passed slot by slot, layout then text then image, so each slot's three arguments
     * stay together in that order.
     */
    protected CategoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout categoryLayout, LinearLayout c1Layout, TextView tvc1, ImageView ivc1, LinearLayout c2Layout, TextView tvc2, ImageView ivc2, LinearLayout c3Layout, TextView tvc3, ImageView ivc3, LinearLayout c4Layout, TextView tvc4, ImageView ivc4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryLayout = categoryLayout;
        this.c1Layout = c1Layout;
        this.tvc1 = tvc1;
        this.ivc1 = ivc1;
        this.c2Layout = c2Layout;
        this.tvc2 = tvc2;
        this.ivc2 = ivc2;
        this.c3Layout = c3Layout;
        this.tvc3 = tvc3;
        this.ivc3 = ivc3;
        this.c4Layout = c4Layout;
        this.tvc4 = tvc4;
        this.ivc4 = ivc4;
    }

    public abstract void setPresenter(NonNullClickListener presenter);
}
