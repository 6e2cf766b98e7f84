// Stand-in for GuideView (com.binioter:guideview), which is not served: collects what a guide
// highlights and shows with it.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();
        void onDismiss();
    }

    View target;
    int alpha = 150;
    int graphStyle;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) { target = view; return this; }

    /** Dimming of the mask, 0–255. */
    public GuideBuilder setAlpha(int alpha) { this.alpha = alpha; return this; }

    /** Shape of the hole around the target: 0 rectangle, 1 circle. */
    public GuideBuilder setHighTargetGraphStyle(int style) { graphStyle = style; return this; }

    /** Whether the mask covers the target too (no hole). */
    public GuideBuilder setOverlayTarget(boolean overlay) { overlayTarget = overlay; return this; }

    /** Kept for the caller; in this stand-in any tap on the mask dismisses the guide. */
    public GuideBuilder setOutsideTouchable(boolean touchable) { outsideTouchable = touchable; return this; }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener l) { listener = l; return this; }

    public GuideBuilder addComponent(Component component) { components.add(component); return this; }

    public Guide createGuide() { return new Guide(this); }
}
