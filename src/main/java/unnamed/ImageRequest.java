package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * One load of a model into an ImageView, with the options to use. Loading is synchronous.
 */
public class ImageRequest extends BaseOptions<ImageRequest> {
    private static final String TAG = "ImageRequest";
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private final Object model;

    ImageRequest(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Shows the decoded bitmap. A resource id that is not a bitmap (e.g. an XML drawable) is
     * shown with setImageResource. A null model or a failed load shows fallbackId, or clears the
     * view when there is none.
     */
    public void into(ImageView view) {
        Preconditions.checkNotNull(view, "Argument must not be null");
        if (model != null) {
            try {
                Bitmap bitmap = decode();
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    return;
                }
                // Only an Integer model gets this second chance. A Uri that does not decode falls
                // through to the fallback.
                if (model instanceof Integer) {
                    view.setImageResource((Integer) model);
                    return;
                }
                Log.w(TAG, "Could not decode " + model);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Could not load " + model, e);
            }
        }
        if (fallbackId != 0) {
            view.setImageResource(fallbackId);
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * Decodes at most the override size when it is set and positive; Integer.MIN_VALUE in either
     * dimension leaves that dimension at the original size.
     */
    private Bitmap decode() throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds pass runs only when a size is requested. It reads just the dimensions and
        // consumes the stream, so the real decode opens a fresh one.
        if (isValidOverride() && (overrideWidth > 0 || overrideHeight > 0)) {
            opts.inJustDecodeBounds = true;
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            // The larger sample wins, so both sides end at or under their targets. For example,
            // 4000x3000 with an override of 1000x1000 gives max(4, 4) = 4, which decodes to
            // 1000x750.
            opts.inSampleSize = Math.max(sampleSize(opts.outWidth, overrideWidth),
                    sampleSize(opts.outHeight, overrideHeight));
            opts.inJustDecodeBounds = false;
        }
        try (InputStream in = open()) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /**
     * The smallest power of two that brings size down to target; 1 when target is not positive.
     * Rounds up so decoders that round the sampled size up still fit.
     */
    private static int sampleSize(int size, int target) {
        int sample = 1;
        // (size + sample - 1) / sample is the division rounded up. For example, 1001 with a target
        // of 500 goes from 2 (501, still too big) to 4 (251).
        while (target > 0 && (size + sample - 1) / sample > target) {
            sample *= 2;
        }
        return sample;
    }

    private InputStream open() throws IOException {
        if (model instanceof Integer) {
            return context.getResources().openRawResource((Integer) model);
        }
        if (!(model instanceof Uri)) {
            throw new IOException("Unsupported model: " + model);
        }
        Uri uri = (Uri) model;
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null. Throwing here routes that case to the fallback in into.
        if (in == null) {
            throw new FileNotFoundException("No stream for " + uri);
        }
        return in;
    }
}
