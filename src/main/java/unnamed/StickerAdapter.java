/*
 * Shows the sticker images for one category in a grid, reading their file names from the app's
 * assets under stickers/<category>. The constructor lists that folder into the static list named
 * for the category. getCount and getView pick the same list by comparing the category string, so
 * only the eight names in the switch produce items. loadSticker fills each cell's SquareImage by
 * requesting the asset at a 200 by 200 override. Because the lists are static, adapters for the
 * same category share one list, and the newest listing replaces the older one.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.StickerFragments.SquareImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StickerAdapter extends BaseAdapter {
    public static List<String> birthday;
    public static List<String> anniversary;
    public static List<String> festivals;
    public static List<String> welcome;
    public static List<String> textStickers;
    public static List<String> flowers;
    public static List<String> balloons;
    public static List<String> smiley;
    private Context context;
    LayoutInflater inflater;
    /**
     * Chooses which static list this adapter reads, and stays fixed after construction.
     */
    String category;

    public final class StickerViewHolder {
        SquareImage stickerImage;
    }

    public StickerAdapter(Context context, String category) {
        this.context = context;
        this.category = category;
        inflater = LayoutInflater.from(context);
        // A category outside the switch leaves every list unchanged. An exception from listing is
        // logged and leaves that category's list at its previous value, which is null if it was
        // never filled.
        try {
            switch (category) {
                case "Birthday":
                    birthday = listStickers(context, "Birthday");
                    break;
                case "Anniversary":
                    anniversary = listStickers(context, "Anniversary");
                    break;
                case "Festivals":
                    festivals = listStickers(context, "Festivals");
                    break;
                case "Welcome":
                    welcome = listStickers(context, "Welcome");
                    break;
                case "TextStickers":
                    textStickers = listStickers(context, "TextStickers");
                    break;
                case "Flowers":
                    flowers = listStickers(context, "Flowers");
                    break;
                case "Balloons":
                    balloons = listStickers(context, "Balloons");
                    break;
                case "Smiley":
                    smiley = listStickers(context, "Smiley");
                    break;
            }
        } catch (Exception ex) {
            Log.e("Error:", ex.toString());
        }
    }

    @Override
    public final int getCount() {
        // Categories are matched by exact, case-sensitive string, and an unknown category gives 0
        // items.
        if (category.equals("Birthday")) {
            return birthday.size();
        }
        if (category.equals("Anniversary")) {
            return anniversary.size();
        }
        if (category.equals("Festivals")) {
            return festivals.size();
        }
        if (category.equals("Welcome")) {
            return welcome.size();
        }
        if (category.equals("TextStickers")) {
            return textStickers.size();
        }
        if (category.equals("Flowers")) {
            return flowers.size();
        }
        if (category.equals("Balloons")) {
            return balloons.size();
        }
        if (category.equals("Smiley")) {
            return smiley.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int arg0) {
        return null;
    }

    @Override
    public final long getItemId(int arg0) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent through the system inflater, and the holder keeps the
            // SquareImage so recycled cells skip the lookup.
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stickeradapteritem, null);
            holder = new StickerViewHolder();
            holder.stickerImage = convertView.findViewById(R.id.imgsqre);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }
        // Uses the same chain as getCount, so position indexes the very list whose size was
        // reported.
        if (category.equals("Birthday")) {
            loadSticker(birthday.get(position), holder.stickerImage);
        } else if (category.equals("Anniversary")) {
            loadSticker(anniversary.get(position), holder.stickerImage);
        } else if (category.equals("Festivals")) {
            loadSticker(festivals.get(position), holder.stickerImage);
        } else if (category.equals("Welcome")) {
            loadSticker(welcome.get(position), holder.stickerImage);
        } else if (category.equals("TextStickers")) {
            loadSticker(textStickers.get(position), holder.stickerImage);
        } else if (category.equals("Flowers")) {
            loadSticker(flowers.get(position), holder.stickerImage);
        } else if (category.equals("Balloons")) {
            loadSticker(balloons.get(position), holder.stickerImage);
        } else if (category.equals("Smiley")) {
            loadSticker(smiley.get(position), holder.stickerImage);
        }
        return convertView;
    }

    private void loadSticker(String assetPath, ImageView imageView) {
        // Puts "//android_asset/" in front of the asset path and wraps the result as a file URI,
        // so "stickers/Flowers/a.png" is requested through a file URI whose path starts with
        // android_asset. The image is sized 200 by 200 with the default disk cache strategy.
        ImageRequests.from(this.context).load(Uri.fromFile(new File("//android_asset/" + assetPath))).setFallbackResource().setOverride(200, 200).setDiskCacheStrategy(DiskCacheStrategy.DEFAULT).into(imageView);
    }

    /**
     * Turns the bare file names from AssetManager.list into full asset paths, so folder "Flowers"
     * holding "a.png" and "b.png" yields "stickers/Flowers/a.png" and "stickers/Flowers/b.png". An
     * empty folder gives an empty list.
     */
    private static List<String> listStickers(Context context, String stickerPath) throws IOException {
        List<String> sticker = new ArrayList();
        List<String> stickers = Arrays.asList(context.getAssets().list("stickers/" + stickerPath));
        for (int i = 0; i < stickers.size(); i++) {
            sticker.add("stickers/" + stickerPath + "/" + stickers.get(i));
        }
        return sticker;
    }
}
