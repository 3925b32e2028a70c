/*
 * Robolectric tests of the image request builder used for the more-apps icons and the sticker
 * grid. The first test checks how RequestSettings merge through apply, and covers equality, copy,
 * autoClone, locking and size-multiplier checks. The second loads a bundled sticker asset into an
 * ImageView with a small override and with Integer.MIN_VALUE, then a null model with fallback and
 * a missing asset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The option rules and loads behind the more-apps icons and the sticker grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRequestTest {

    @Test
    public void applyTakesTheOtherSidesSetOptionsAndLockedOptionsRefuseChanges() {
        RequestSettings settings = new RequestSettings().setFallbackResource().setOverride(200, 100);
        // The request's own 5x5 override is replaced because apply takes the options set on the
        // settings.
        ImageRequest request = ImageRequests.from(RuntimeEnvironment.getApplication()).load(null)
                .setDiskCacheStrategy(DiskCacheStrategy.DEFAULT).setOverride(5, 5).apply(settings);
        assertEquals(R.drawable.empty_place, request.fallbackId);
        // setOverride(200, 100) puts its first argument into overrideHeight and its second into
        // overrideWidth.
        assertEquals(200, request.overrideHeight);
        assertEquals(100, request.overrideWidth);
        // Applying the request back onto empty settings must give settings equal to the original,
        // with an equal hash code.
        assertEquals(settings, new RequestSettings().apply(request));
        assertEquals(settings.hashCode(), new RequestSettings().apply(request).hashCode());
        // Swapping the two override values must give settings that are not equal.
        assertNotEquals(settings, new RequestSettings().setOverride(100, 200));

        // A copy changes alone, and autoClone makes setters work on a copy.
        RequestSettings copy = settings.copy().setOverride(1, 1);
        assertEquals(200, settings.overrideHeight);
        assertEquals(1, copy.overrideHeight);
        settings.autoClone = true;
        // With autoClone on, a setter returns a changed copy, so the original keeps 200.
        assertEquals(7, settings.setOverride(7, 7).overrideHeight);
        assertEquals(200, settings.overrideHeight);

        // autoClone is turned off first, so the exception below comes from the lock and not from
        // copying.
        settings.autoClone = false;
        settings.locked = true;
        assertThrows(IllegalStateException.class, () -> settings.setOverride(1, 1));
        // A size multiplier above 1 is rejected.
        assertThrows(IllegalArgumentException.class, () -> new RequestSettings().setSizeMultiplier(1.5f));
    }

    @Test
    public void loadsAreDecodedWithinTheOverrideAndNothingShowsTheFallback() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Uri sticker = Uri.fromFile(new File("//android_asset/stickers/Birthday/1.png"));
        ImageRequests.from(view.getContext()).load(sticker).setOverride(40, 40).into(view);
        Bitmap small = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // With a 40x40 override, the decoded image's longer side is at most 40.
        assertTrue(Math.max(small.getWidth(), small.getHeight()) <= 40);

        // With Integer.MIN_VALUE as the override, the asset decodes at its own width of 96 pixels.
        ImageRequests.from(view.getContext()).load(sticker).setOverride(Integer.MIN_VALUE, Integer.MIN_VALUE).into(view);
        Bitmap original = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(96, original.getWidth());

        ImageRequests.from(view.getContext()).load(null).setFallbackResource().into(view);
        // A null model with fallback set shows the empty_place drawable.
        assertEquals(R.drawable.empty_place, shadowOf(view.getDrawable()).getCreatedFromResId());
        ImageRequests.from(view.getContext()).load(Uri.parse("file:///android_asset/missing.png")).into(view);
        // A missing asset leaves no drawable, clearing the fallback shown by the previous load.
        assertNull(view.getDrawable());
    }
}
