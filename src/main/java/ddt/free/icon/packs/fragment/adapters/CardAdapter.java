/*
 * Binds the public items list to a RecyclerView. Each row inflates card_item once, caches its two
 * TextViews in a Holder, and rebinds them by position. The adapter reads items directly, so the
 * row count is whatever the list holds when the view asks.
 */
package ddt.free.icon.packs.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ddt.free.icon.packs.R;

import java.util.ArrayList;
import java.util.List;

/** Shows each InfoCard as a card_item: its title and text. */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {

    public List<InfoCard> items = new ArrayList<>();
    private final Context context;

    public CardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InfoCard card = items.get(position);
        holder.title.setText(card.title);
        holder.text.setText(card.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding does no view search.
         */
        final TextView title, text;

        Holder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.card_title);
            text = (TextView) v.findViewById(R.id.card_text);
        }
    }
}
