/*
 * Looks up, once at construction, the views of a home block with a name, subtitle, info, tags, two
 * prices and three images, iv1 to iv3. Callers use the public fields directly. The static inflate
 * methods build the tree from item_layout_two and pass it to bind, which wraps any view without
 * checks.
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
 * Views of layout/item_layout_two, a home block with three images.
 */
public final class ItemLayoutTwoBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout layout;
    public final TextView tName;
    public final TextView tSubTitle;
    public final TextView tInfo;
    public final FlowHorizonLinearLayout tagsLayout;
    public final TextView tprice;
    public final TextView oPrice;
    /**
     * Parent row of iv1 to iv3.
     */
    public final LinearLayout imgLayout;
    public final ImageView iv1;
    public final ImageView iv2;
    public final ImageView iv3;

    private ItemLayoutTwoBinding(View rootView) {
        this.rootView = rootView;
        // Lookups search below rootView, and a field stays null when its id is not in the tree.
        this.layout = rootView.findViewById(R.id.layout);
        this.tName = rootView.findViewById(R.id.tName);
        this.tSubTitle = rootView.findViewById(R.id.tSubTitle);
        this.tInfo = rootView.findViewById(R.id.tInfo);
        this.tagsLayout = rootView.findViewById(R.id.tagsLayout);
        this.tprice = rootView.findViewById(R.id.tprice);
        this.oPrice = rootView.findViewById(R.id.oPrice);
        this.imgLayout = rootView.findViewById(R.id.imgLayout);
        this.iv1 = rootView.findViewById(R.id.iv1);
        this.iv2 = rootView.findViewById(R.id.iv2);
        this.iv3 = rootView.findViewById(R.id.iv3);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemLayoutTwoBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root element's layout parameters are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    public static ItemLayoutTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate hands back the parent, and bind then searches from
        // it.
        return bind(inflater.inflate(R.layout.item_layout_two, parent, attachToParent));
    }

    public static ItemLayoutTwoBinding bind(View rootView) {
        // Performs no check, so a view that did not come from this layout leaves its fields null.
        return new ItemLayoutTwoBinding(rootView);
    }
}
