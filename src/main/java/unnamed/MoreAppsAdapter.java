/*
 * Binds a list of AppItem entries to cards in a RecyclerView, each card showing the item's name
 * and icon resource. onCreateViewHolder inflates the more_apps_item layout into a
 * MoreAppsViewHolder. onBindViewHolder fills that holder and sets a click that opens the store
 * details page for the item's packageName through an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.ArrayList;

public final class MoreAppsAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is stored as is, not copied, and positions index straight into it, so it
     * must not shrink unless the adapter is told.
     */
    private final ArrayList<AppItem> apps;
    Context context;
    LayoutInflater inflater;

    public MoreAppsAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppsViewHolder(this.inflater.inflate(R.layout.more_apps_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MoreAppsViewHolder.
        MoreAppsViewHolder viewHolder = (MoreAppsViewHolder) holder;
        // The URL is built at bind time and kept in a final local, so each card's listener opens
        // the package bound to that card; packageName "a.b" gives a URL ending in "id=a.b".
        final String appURl = "https://play.google.com/store/apps/details?id=" + this.apps.get(position).packageName;
        viewHolder.nameView.setText(this.apps.get(position).name);
        ImageRequests.from(this.context).load(Integer.valueOf(this.apps.get(position).iconRes)).apply(new RequestSettings().setFallbackResource().setOverride(Integer.MIN_VALUE, Integer.MIN_VALUE)).into(viewHolder.iconView);
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse(appURl));
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MoreAppsAdapter.this.context.startActivity(i);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }
}
