// Stand-in for the design CollapsingToolbarLayout: a FrameLayout that shows its title large at its bottom,
// as the real one does while expanded.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends FrameLayout {
    private TextView title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence text) {
        if (title == null) {
            title = new TextView(getContext());
            title.setTextSize(28);
            title.setTextColor(Color.WHITE);
            title.setPadding(48, 0, 48, 48);
            // The title is a child view here and is counted by getChildCount, while the real
            // layout draws its title itself without adding a view.
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));
        }
        title.setText(text);
    }

    // The scrim is not drawn.
    public void setContentScrimColor(int color) {
    }
}
