package au.com.eldeza.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.stripe.android.stripe3ds2.R;
import com.stripe.android.stripe3ds2.views.ThreeDS2TextView;

/**
 * View binding for {@code stripe_challenge_zone_single_select_view.xml}.
 */
public final class ChallengeSingleSelectBinding {

    /**
     * {@code R.id.label}
     */
    public final ThreeDS2TextView label;

    /**
     * {@code R.id.select_group}
     */
    public final RadioGroup selectGroup;

    public ChallengeSingleSelectBinding(
            LinearLayout rootView,
            ThreeDS2TextView label,
            RadioGroup selectGroup) {
        this.label = label;
        this.selectGroup = selectGroup;
    }

    /**
     * Inflates and binds a new instance of this class's view, attaching it to {@code parent}
     * if {@code attachToParent} is set.
     *
     * @param inflater
     *     The inflater object to use.
     * @param parent
     *     The parent of the new view.
     * @param attachToParent
     *     The flag specifying whether to attach the new view to {@code parent}.
     * @return A new instance of this class's view.
     * @throws NullPointerException if a required view is missing from the layout.
     */
    public static ChallengeSingleSelectBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false and added afterwards, so root is always
        // the inflated layout and never the parent. The LinearLayout cast below relies on that.
        View root = inflater.inflate(R.layout.stripe_challenge_zone_single_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each lookup stores its ID in id before searching. On a break, the exception therefore
        // names the first view that was not found.
        missingId:
        {
            id = R.id.label;
            ThreeDS2TextView label = root.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.select_group;
            RadioGroup selectGroup = root.findViewById(id);
            if (selectGroup == null) {
                break missingId;
            }

            // Reached only when both views exist. The cast throws ClassCastException if the
            // layout's root is not a LinearLayout.
            return new ChallengeSingleSelectBinding((LinearLayout) root, label, selectGroup);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
