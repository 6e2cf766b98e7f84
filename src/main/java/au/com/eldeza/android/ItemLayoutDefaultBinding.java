/*
 * Looks up, once at construction, the views of a home block with one picture, a name, subtitle,
 * info text, tag row and two prices. Callers reach these views through the public fields. The
 * static inflate methods build the view tree from item_layout_default and pass it to bind, which
 * wraps an existing tree without checking it.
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
 * Views of layout/item_layout_default, a home block with one picture.
 */
public final class ItemLayoutDefaultBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout layout;
    public final ImageView ivImg;
    public final LinearLayout infoLayout;
    public final TextView tName;
    public final TextView tSubTitle;
    public final TextView tInfo;
    public final FlowHorizonLinearLayout tagsLayout;
    public final TextView tprice;
    public final TextView oPrice;

    private ItemLayoutDefaultBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches below rootView; an id that is not in the tree leaves the field
        // null.
        this.layout = rootView.findViewById(R.id.layout);
        this.ivImg = rootView.findViewById(R.id.ivImg);
        this.infoLayout = rootView.findViewById(R.id.infoLayout);
        this.tName = rootView.findViewById(R.id.tName);
        this.tSubTitle = rootView.findViewById(R.id.tSubTitle);
        this.tInfo = rootView.findViewById(R.id.tInfo);
        this.tagsLayout = rootView.findViewById(R.id.tagsLayout);
        this.tprice = rootView.findViewById(R.id.tprice);
        this.oPrice = rootView.findViewById(R.id.oPrice);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemLayoutDefaultBinding inflate(LayoutInflater inflater) {
        // With no parent, layout parameters on the root element are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    public static ItemLayoutDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent, and bind then searches under
        // the parent for these ids.
        return bind(inflater.inflate(R.layout.item_layout_default, parent, attachToParent));
    }

    public static ItemLayoutDefaultBinding bind(View rootView) {
        // Performs no check, so a view that did not come from this layout gives null fields.
        return new ItemLayoutDefaultBinding(rootView);
    }
}
