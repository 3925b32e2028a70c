/*
 * Supplies the views for a list of categories, pairing each CategoryItem with the Drawable at the
 * same position in a second list. getView() inflates the category row layout only when no recycled
 * view is given and keeps its image and two text views in a ViewHolder tag. On every call it then
 * binds the image, name and id for the position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends BaseAdapter
{
    Context context;
    CategoryItem currentItem;
    List<Drawable> drawables = new ArrayList();
    RelativeLayout.LayoutParams layoutParams;
    ArrayList<CategoryItem> items;
    static int screenHeight = 0;
    static int screenWidth = 0;

    /**
     * The context must be an Activity, because getView() casts it to inflate rows. The screen size
     * read here goes into static fields, so the adapter created last sets them for all instances.
     */
    public CategoryAdapter(Context parentActivity, ArrayList<CategoryItem> items, List<Drawable> newdrawables)
    {
        context = parentActivity;
        this.items = items;
        drawables = newdrawables;

       DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // Items are not exposed by position: callers get null here and id 0 from getItemId().
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if (view == null)
        {
            // currentItem tracks only the position at which a new view was inflated, not positions
            // bound to recycled views.
            currentItem = items.get(i);
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.categoryview, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.image = view.findViewById(R.id.categoryImage);
            viewHolder.categoryName = view.findViewById(R.id.categoryName);
            viewHolder.categoryId = view.findViewById(R.id.categoryID);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder)view.getTag();
        }
        // drawables must hold at least as many entries as items, since the count comes from items
        // but the image is read by the same index.
        viewHolder.image.setImageDrawable(drawables.get(i));
        viewHolder.categoryName.setText(items.get(i).name);
        viewHolder.categoryId.setText(items.get(i).id);
        return view;
    }

    static final class ViewHolder
    {

        public ImageView image;
        public TextView categoryId;
        public TextView categoryName;

    }


}
