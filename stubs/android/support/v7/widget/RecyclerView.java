// Stand-in for RecyclerView: a vertical LinearLayout holding one bound item view per adapter
// position, rebuilt on setAdapter and notifyDataSetChanged. It does not scroll by itself.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LayoutManager layout) {
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        adapter.view = this;
        fill(adapter);
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> a) {
        removeAllViews();
        for (int pos = 0; pos < a.getItemCount(); pos++) {
            // Every position is bound at once into a new holder with view type 0. Unlike
            // RecyclerView, nothing is recycled, and rows off the screen exist too.
            VH holder = a.onCreateViewHolder(this, 0);
            a.onBindViewHolder(holder, pos);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.fill(this);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
