/*
 * Links every AppBarLayout that is a direct child of a CoordinatorLayout to a ScrollCallback,
 * which hears at each offset change whether the bar sits at its top and bottom edges. apply reads
 * the refresh layout from the EditorSession once, and each listener asks it for its load-more
 * state on every change.
 */
package au.com.eldeza.android;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorScrollHelper {

    public static void apply(View view, EditorSession session, ScrollCallback callback) {
        try {
            if (view instanceof CoordinatorLayout) {
                // Any Throwable from this call or from registering listeners is swallowed, so a
                // failure can leave some or all app bars without a listener and gives no report.
                session.getRefreshLayout().setEnableWhenNotFull(false);
                applyToAppBars((ViewGroup) view, session.getRefreshLayout(), callback);
            }
        } catch (Throwable e) {
            // Ignore
        }
    }

    private static void applyToAppBars(
            final ViewGroup viewGroup,
            final RefreshLayout2 refreshLayout2,
            final ScrollCallback callback) {
        // Children are walked from last to first, and each AppBarLayout found gets its own
        // listener.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
            final View child = viewGroup.getChildAt(i);
            if (!(child instanceof AppBarLayout)) {
                continue;
            }
            final AppBarLayout appBarLayout = (AppBarLayout) child;
            // Worked case for the second flag: with a scroll range of 200, an offset of -200 sums
            // to 0, so it is true if load-more is enabled. An offset of -150 sums to 50, so it is
            // false.
            appBarLayout.addOnOffsetChangedListener(
                    new AppBarLayout.d() {
                        @Override
                        public void a(AppBarLayout appBarLayout, int verticalOffset) {
                            // reports whether the app bar is fully expanded and whether it is fully collapsed
                            callback.onEdgesChanged(
                                    verticalOffset >= 0,
                                    refreshLayout2.isLoadMoreEnabled()
                                            && appBarLayout.getTotalScrollRange()
                                                            + verticalOffset
                                                    <= 0);
                        }
                    });
        }
    }
}
