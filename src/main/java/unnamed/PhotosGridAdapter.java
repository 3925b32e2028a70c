/*
 * Shows a grid of images from a list of path or URI strings, and Universal Image Loader loads each
 * cell. The constructor stores the list and the screen size in static fields. GridHolder reads
 * those fields to size every cell to half the screen width and a third of its height. getView
 * reuses cells through GridHolder tags and hands each path to the loader, along with the shared
 * display options and FadeInListener. FadeInListener fades an image in only the first time its URI
 * finishes loading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class PhotosGridAdapter extends BaseAdapter {
    /**
     * This field is static and each constructor replaces it, so every instance reads the list
     * passed to the most recent one.
     */
    public static ArrayList<String> imagePaths = new ArrayList();
    public static int screenHeight;
    public static int screenWidth;
    private Context context;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener loadingListener = new FadeInListener();
    private LayoutInflater inflater;
    LinearLayout.LayoutParams layoutParams;


    static final class FadeInListener extends SimpleImageLoadingListener {
        /**
         * Shared across all adapters and synchronized against concurrent updates from loader
         * callbacks, and entries are only ever added, never removed.
         */
        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList());

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Later completions for the same URI, such as when a cell is rebound, show the
                // image without the 500 ms fade.
                if (!loadedUris.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

    static final class GridHolder {
        ImageView imageView;

        GridHolder(View view) {
            this.imageView = view.findViewById(R.id.grid_img);
            // The cell size comes from the static screen size set in the constructor, so a
            // GridHolder must not be built before an adapter exists. On a 1080x1920 display each
            // image is 540 by 640 pixels, and integer division drops any remainder.
            this.imageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 3));
        }
    }

    public PhotosGridAdapter(Context context, ArrayList<String> list) {
        imagePaths = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The same placeholder shows while loading and after a failure, results are cached in
        // memory and on disc, and EXIF orientation is applied.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.object)
                .showImageOnFail(R.drawable.object)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        layoutParams = new LinearLayout.LayoutParams(screenWidth,
                screenHeight);
    }

    @Override
    public final int getCount() {
        return imagePaths.size();
    }

    @Override
    public final Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the grid, which is why GridHolder sets the image size itself.
            convertView = this.inflater.inflate(R.layout.grid_itemview, null);
            convertView.setTag(new GridHolder(convertView));
        }
        holder = (GridHolder) convertView.getTag();
        // The loader is given its default configuration before every display call, so displayImage
        // always follows an init even if nothing else configured the loader.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
        this.imageLoader.displayImage(imagePaths.get(position), holder.imageView, this.displayOptions, this.loadingListener);
        return convertView;
    }
}
