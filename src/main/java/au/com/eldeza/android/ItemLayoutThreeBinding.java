/*
 * Looks up, once at construction, the views of a home block with a name, subtitle, info, tags, two
 * prices and three images, ivg1 to ivg3. Callers use the public fields directly. The static
 * inflate methods build the tree from item_layout_three and pass it to bind, which wraps whatever
 * view it is given.
 */
package au.com.eldeza.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.eldeza.android.widget.FlowHorizonLinearLayout;

/**
 * Views of layout/item_layout_three, a home block with a large and two small images.
 */
public final class ItemLayoutThreeBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout layout;
    public final TextView tName;
    public final TextView tSubTitle;
    public final TextView tInfo;
    public final FlowHorizonLinearLayout tagsLayout;
    public final TextView tprice;
    public final TextView oPrice;
    /**
     * Parent row of ivg1 to ivg3.
     */
    public final LinearLayout imgLayout;
    public final ImageView ivg1;
    public final ImageView ivg2;
    public final ImageView ivg3;

    private ItemLayoutThreeBinding(View rootView) {
        this.rootView = rootView;
        // Each field is searched for below rootView; an id that is not in the tree leaves it null.
        this.layout = rootView.findViewById(R.id.layout);
        this.tName = rootView.findViewById(R.id.tName);
        this.tSubTitle = rootView.findViewById(R.id.tSubTitle);
        this.tInfo = rootView.findViewById(R.id.tInfo);
        this.tagsLayout = rootView.findViewById(R.id.tagsLayout);
        this.tprice = rootView.findViewById(R.id.tprice);
        this.oPrice = rootView.findViewById(R.id.oPrice);
        this.imgLayout = rootView.findViewById(R.id.imgLayout);
        this.ivg1 = rootView.findViewById(R.id.ivg1);
        this.ivg2 = rootView.findViewById(R.id.ivg2);
        this.ivg3 = rootView.findViewById(R.id.ivg3);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemLayoutThreeBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so layout parameters on the root element are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    public static ItemLayoutThreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent, and bind then searches from the
        // parent.
        return bind(inflater.inflate(R.layout.item_layout_three, parent, attachToParent));
    }

    public static ItemLayoutThreeBinding bind(View rootView) {
        // Wraps the view without checking it; ids that are not found simply stay null.
        return new ItemLayoutThreeBinding(rootView);
    }
}
