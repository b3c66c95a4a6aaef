// Stand-in for the design AppBarLayout: a vertical LinearLayout that reports its offset (0 expanded,
// negative collapsed) to its listeners on every layout and on setExpanded (after a post when animated).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private int offset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        // Collapsed reports minus the whole height, at least 1 before layout, where the real one
        // reports minus its total scroll range.
        offset = expanded ? 0 : -Math.max(1, getHeight());
        if (animate) {
            post(new Runnable() {
                @Override
                public void run() {
                    report();
                }
            });
        } else {
            report();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        report();
    }

    private void report() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onOffsetChanged(this, offset);
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int offset);
    }
}
