// Stand-in for GuideView (com.binioter:guideview), which is not served: a view shown next to the
// highlighted target of a guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);
}
