/*
 * Keeps the card, icon and name views of one more_apps_item row, so MoreAppsAdapter can fill them
 * on each bind without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

public final class MoreAppsViewHolder extends RecyclerView.ViewHolder {
    CardView cardView;
    ImageView iconView;
    TextView nameView;

    /**
     * These ids must exist in the inflated layout, since a missing one leaves its field null.
     */
    public MoreAppsViewHolder(View itemView) {
        super(itemView);
        this.cardView = itemView.findViewById(R.id.card_view);
        this.iconView = itemView.findViewById(R.id.appIcon);
        this.nameView = itemView.findViewById(R.id.appName);
    }
}
