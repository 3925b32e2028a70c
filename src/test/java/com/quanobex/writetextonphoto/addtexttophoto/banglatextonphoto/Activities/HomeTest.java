/*
 * Robolectric tests that drive the home screen through the AppFlow helpers, launching a fresh
 * Activity_Homeactivity for each scenario and checking the intents it starts, the dialogs and
 * toasts it shows and the files it reads. Permission-gated cards are answered through grantResult,
 * which feeds the last requested code back into onRequestPermissionsResult and then idles, so the
 * card's follow-up runs before the asserts. Picked and captured photos pass through AppFlow.answer
 * and AppFlow.crop before the editor opens, and assertPicture checks the resulting bitmap's size
 * and centre colour. The static bitmap fields on Activity_Homeactivity outlive a test, so the
 * tests that read them set them to null first.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.QuotesDatabaseHelper;

/** Start, more apps, gallery and camera photos, my creations and leaving, all starting on Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class HomeTest {

    @Test
    public void startCopiesQuotesAndShowsCardsAndMoreApps() throws Exception {
        Activity_Homeactivity home = AppFlow.launchHome();
        // The ProgressDialog must be the latest dialog and already dismissed, so the quote copy
        // has finished by the time launchHome returns and the database file can be checked.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(home.getDatabasePath("bangla_quotes.db").exists());
        var categories = new QuotesDatabaseHelper(home).getCategories();
        // Count and two names are joined into one string so that a failure shows all three at
        // once: three categories, checked by the first and third names.
        assertEquals("3 ভালোবাসা জীবন", categories.size() + " " + categories.get(0).name + " " + categories.get(2).name);
        for (int id : new int[]{R.id.creation_card_view, R.id.camera_card_view, R.id.gallery_card_view}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // getChildCount counts only the row views attached to the list, so the expected seven
        // depends on the screen size set in @Config.
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void moreAppsTapOpensThatAppsStorePage() throws Exception {
        Activity_Homeactivity home = AppFlow.launchHome();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        String[][] apps = {
                {"Waterfall Photo Editor - Waterfall Photo Frame", "com.quanobex.waterfallphotoeditor.waterfallphotoframes.waterfallpictureframe"},
                {"Man Hair Style Photo Editor", "com.quanobex.manhairstylephotoeditor"}};
        for (int i = 0; i < 2; i++) {
            // i * 6 visits adapter positions 0 and 6, the first and seventh apps, whose names and
            // package ids are in apps.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i * 6);
            assertEquals(apps[i][0], ((TextView) row.itemView.findViewById(R.id.appName)).getText().toString());
            assertNotNull(((ImageView) row.itemView.findViewById(R.id.appIcon)).getDrawable());
            AppFlow.tap(row.itemView.findViewById(R.id.card_view));
            // getNextStartedActivity removes the intent from the queue, so the second pass sees
            // only the intent from its own tap.
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + apps[i][1],
                    store.getAction() + " " + store.getDataString());
        }
    }

    @Test
    public void galleryPhotoBecomesEditorBackgroundAfterPermission() throws Exception {
        Activity_Homeactivity.selectedBitmap = null;
        Activity_Homeactivity home = AppFlow.launchHome();
        AppFlow.tap(home.findViewById(R.id.gallery_card_view));
        AppFlow.grantPermissions();
        // Answers the permission request that the gallery tap made; only after a grant does the
        // pick request get started.
        grantResult(home, PERMISSION_GRANTED);
        // peekNextStartedActivity leaves the intent queued; the started intent carries the real
        // pick request in EXTRA_INTENT, which is checked for ACTION_PICK on images.
        Intent pick = shadowOf(home).peekNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        // A solid 200x300 photo in the cache stands in for the gallery image; its size and colour
        // are what the editor must show later.
        File photo = AppFlow.writePhoto(new File(home.getCacheDir(), "picked.jpg"), Color.rgb(200, 40, 40), 200, 300);
        // The picker's answer points at the written file through its data Uri.
        AppFlow.answer(home, new Intent().setData(Uri.fromFile(photo)));
        AppFlow.crop(home);
        Activity_EditPhotoactivity editor = AppFlow.open(home, Activity_EditPhotoactivity.class);
        assertPicture(Color.rgb(200, 40, 40), 200, 300, editor.backgroundView);
        // The editor starts Add Text straight away, so its first started intent names that
        // activity.
        assertEquals(Activity_AddTextactivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPhotoInTempJpgReachesEditorThroughCrop() throws Exception {
        Activity_Homeactivity.cameraBitmap = null;
        // Here permissions are granted before launch, so the camera tap starts the capture without
        // a separate permission answer.
        AppFlow.grantPermissions();
        Activity_Homeactivity home = AppFlow.launchHome();
        AppFlow.tap(home.findViewById(R.id.camera_card_view));
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent capture = shadowOf(home).peekNextStartedActivity();
        // The capture intent must write into temp.jpg in external storage, passed as a file Uri in
        // the "output" extra.
        assertEquals("android.media.action.IMAGE_CAPTURE " + Uri.fromFile(temp),
                capture.getAction() + " " + capture.getParcelableExtra("output"));
        // The photo is written where the camera would put it, and the answer carries no data
        // because the result is the file.
        AppFlow.writePhoto(temp, Color.rgb(40, 40, 200), 240, 160);
        AppFlow.answer(home, null);
        AppFlow.crop(home);
        Activity_EditPhotoactivity editor = AppFlow.open(home, Activity_EditPhotoactivity.class);
        assertPicture(Color.rgb(40, 40, 200), 240, 160, editor.backgroundView);

        shadowOf(editor).getNextStartedActivity(); // Add Text, opened on top at the start
        AppFlow.tap(home.findViewById(R.id.camera_card_view));
        // With storage removed before the second capture result arrives, the home screen must
        // start nothing.
        AppFlow.removeStorage();
        AppFlow.answer(home, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myCreationsShowNewestFirstAndPreviewTappedOne() throws Exception {
        Activity_Homeactivity home = AppFlow.launchHome();
        // Creations live in a folder named after the app_name string in external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        folder.mkdirs();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = AppFlow.writePhoto(new File(folder, "Bangla_" + i + ".jpg"), colors[i], 120, 90);
            // Modification times 1, 3 and 2 million ms make file 1 the newest, then 2, then 0,
            // which is the order newestFirst expects.
            assertTrue(files[i].setLastModified(new long[]{1_000_000L, 3_000_000L, 2_000_000L}[i]));
        }
        AppFlow.tap(home.findViewById(R.id.creation_card_view));
        AppFlow.grantPermissions();
        grantResult(home, PERMISSION_GRANTED);
        Activity_MyPhotosactivity photos = AppFlow.open(home, Activity_MyPhotosactivity.class);
        GridView grid = photos.findViewById(R.id.photosGrid);
        assertEquals(3, grid.getCount());
        int[] newestFirst = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals("file://" + files[newestFirst[i]].getPath(), grid.getItemAtPosition(i));
        }
        // Position 1 holds files[2] (second newest), the blue one, so the preview must show blue
        // at 120x90.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        Activity_PreviewActivity preview = AppFlow.open(photos, Activity_PreviewActivity.class);
        assertPicture(Color.BLUE, 120, 90, preview.findViewById(R.id.iv_preview));
    }

    @Test
    public void refusedPermissionShowsPleaseAllow() throws Exception {
        for (int card : new int[]{R.id.gallery_card_view, R.id.camera_card_view, R.id.creation_card_view}) {
            Activity_Homeactivity home = AppFlow.launchHome();
            // Resetting for each card keeps an earlier card's toast from satisfying this card's
            // assert.
            ShadowToast.reset();
            AppFlow.tap(home.findViewById(card));
            // After a denial, each of the three cards must show the toast and start nothing.
            grantResult(home, PERMISSION_DENIED);
            assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void backShowsRateDialogThenPressAgainToExit() throws Exception {
        Activity_Homeactivity home = AppFlow.launchHome();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Cancel closes the rate dialog and finishes the activity without opening the store.
        AppFlow.tap(rate.findViewById(R.id.cancel));
        assertFalse(rate.isShowing());
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home = AppFlow.launchHome();
        // On this launch the first back press gives the exit toast rather than the dialog, and a
        // second press finishes.
        home.onBackPressed();
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        home = AppFlow.launchHome();
        // A third launch shows the rate dialog again and is not yet finishing.
        home.onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void rateRecordsOnlyOnlineAndExitWindowIsTwoSeconds() throws Exception {
        Activity_Homeactivity home = AppFlow.launchHome();
        home.onBackPressed();
        ConnectivityManager network = home.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, Okay still opens the store page and finishes, but ratingGiven
        // stays false.
        shadowOf(network).setActiveNetworkInfo(null);
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.okay));
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("ratingGiven", false));

        home = AppFlow.launchHome();
        home.onBackPressed();
        // After two seconds the earlier press no longer counts, so the next press shows the toast
        // again instead of exiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The network is restored before Okay, so this rating is recorded.
        shadowOf(network).setActiveNetworkInfo(online);
        AppFlow.tap(rate.findViewById(R.id.okay));

        home = AppFlow.launchHome();
        home.onBackPressed();
        // Once the rating is recorded, a single back press finishes at once.
        assertTrue(home.isFinishing());
    }

    /**
     * Answers the last permission request with the same result in both entries of the results
     * array, then idles so the code that reacts to it runs.
     */
    private static void grantResult(Activity home, int result) {
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Consumes the permission dialog's intent so that later getNextStartedActivity calls see
        // only the app's own intents.
        shadowOf(home).getNextStartedActivity(); // the permission dialog, answered here
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        AppFlow.idle();
    }

    private static void assertPicture(int color, int width, int height, ImageView view) {
        Bitmap picture = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, picture.getWidth() + "x" + picture.getHeight());
        // Only the centre pixel is sampled, which sits away from the edges of the picture.
        int pixel = picture.getPixel(width / 2, height / 2);
        // Shifts 0, 8 and 16 pick blue, green and red; each must be within 11 of the expected
        // value, so for Color.rgb(200, 40, 40) red must lie in 189..211, which leaves room for
        // JPEG loss. Alpha is not checked.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Math.abs((pixel >> shift & 255) - (color >> shift & 255)) < 12);
        }
    }
}
