package unnamed;

import android.content.Context;

/**
 * Entry point: ImageRequests.from(context).load(model) starts a request.
 */
public final class ImageRequests {
    private final Context context;

    private ImageRequests(Context context) {
        this.context = context;
    }

    public static ImageRequests from(Context context) {
        return new ImageRequests(Preconditions.checkNotNull(context, "Argument must not be null"));
    }

    /**
     * The model is a drawable resource id (Integer) or a Uri; null shows the fallback.
     */
    public ImageRequest load(Object model) {
        // The model is not checked here; a null or unsupported one only shows when into runs.
        return new ImageRequest(context, model);
    }
}
