/*
 * Fills a list from CategoryItem entries, each row showing the item's text and id. getView reuses
 * rows through QuoteViewHolder tags and attaches two listeners on every bind. The row listener
 * packs the displayed text and its colour into a result intent, and the share icon builds a send
 * intent. Both listeners read from the holder, so they act on whatever the row shows at the moment
 * of the tap.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.ArrayList;

/**
 * Lists quotes; tapping a row returns its text to the calling activity, and the share
 * icon sends it out.
 */
public final class QuotesAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Read by position in getView and by size in getCount, while getItem and getItemId return
     * fixed values instead of entries from this list.
     */
    ArrayList<CategoryItem> quotes;

    static final class QuoteViewHolder {
        ImageView shareButton;
        LinearLayout quoteLayout;
        public TextView quoteId;
        public TextView quoteText;

        QuoteViewHolder() {
        }
    }

    public QuotesAdapter(Activity activity, ArrayList<CategoryItem> quotes) {
        this.activity = activity;
        this.quotes = quotes;
    }

    @Override
    public final int getCount() {
        return this.quotes.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        QuoteViewHolder holder;
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.quotesview, parent, false);
            holder = new QuoteViewHolder();
            holder.quoteText = view.findViewById(R.id.categoryName);
            holder.quoteId = view.findViewById(R.id.categoryID);
            holder.quoteLayout = view.findViewById(R.id.category_ly);
            holder.shareButton = view.findViewById(R.id.share_quotes);
            view.setTag(holder);
        } else {
            holder = (QuoteViewHolder) view.getTag();
        }
        // This final copy lets the anonymous listeners capture the holder. The listeners are
        // replaced on every bind, so a recycled row never keeps the previous quote's action.
        final QuoteViewHolder quoteHolder = holder;
        holder.quoteText.setText(this.quotes.get(position).text);
        holder.quoteId.setText(this.quotes.get(position).id);
        holder.quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent();
                // The text is padded with one space on each side, so "hello" is returned as "
                // hello ", and the font extra is always empty.
                intent.putExtra(IntentKeys.textKey, " " + quoteHolder.quoteText.getText().toString() + " ");
                intent.putExtra(IntentKeys.colorKey, quoteHolder.quoteText.getCurrentTextColor());
                intent.putExtra(IntentKeys.fontKey, "");
                // The caller receives result code -2 together with the intent, and finishing right
                // away hands control back to it.
                QuotesAdapter.this.activity.setResult(-2, intent);
                QuotesAdapter.this.activity.finish();
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Shares the plain quote text through the system chooser.
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // The subject is a fixed string, and only the text extra carries the quote.
                sendIntent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
                sendIntent.putExtra("android.intent.extra.TEXT", quoteHolder.quoteText.getText().toString());
                QuotesAdapter.this.activity.startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });
        return view;
    }
}
