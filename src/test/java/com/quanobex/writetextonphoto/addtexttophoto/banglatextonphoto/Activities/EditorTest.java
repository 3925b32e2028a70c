/*
 * Drives the photo editor through the same flow Home uses and judges results by the colours drawn.
 * Stickers, backgrounds and saved pictures are all read back as pixels. Stickers come from the
 * sticker screen by tab and grid position, background photos from answered camera or gallery
 * requests followed by the crop screen, and saves are read back from external storage. Every
 * AppFlow.open takes one started intent from its caller, so openEditor first consumes the Add Text
 * start that the editor makes on its own. assertColor allows a small per-channel error, because
 * JPEG files and scaling shift colours slightly.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.ads.AdView;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Photo stickers, background, save, discard and ads, each run from the editor as Home opens it.
 * Stickers are 96 px squares placed in the editor's middle (mdpi, so no scaling).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Colour of the gallery photo; a point showing it has no sticker or handle over it.
     */
    private static final int PHOTO = 0xFF707070;
    /**
     * Sticker asset folders in tab order: tab i lists stickers/FOLDERS[i].
     */
    private static final String[] FOLDERS = {"Birthday", "Anniversary", "Festivals", "Welcome", "TextStickers", "Flowers", "Balloons", "Smiley"};

    /**
     * Consuming the Add Text start means the next started intent these methods read is their own.
     */
    private static Activity_EditPhotoactivity openEditor() throws Exception {
        Activity_EditPhotoactivity editor = AppFlow.openEditorFromGallery(PHOTO);
        shadowOf(editor).getNextStartedActivity(); // Add Text, opened on top at the start
        return editor;
    }

    /**
     * As used below, item 1 opens quotes, 2 stickers, 3 the preset backgrounds, 4 the colour
     * picker, and 5 the camera and gallery choice.
     */
    private static View bottomItem(Activity editor, int index) {
        return ((ViewGroup) editor.findViewById(R.id.bottom_ly)).getChildAt(index);
    }

    /** Picks the sticker at item of tab on the sticker screen and returns that tab's grid. */
    private static GridView placeSticker(Activity_EditPhotoactivity editor, int tab, int item) {
        AppFlow.tap(bottomItem(editor, 2));
        Activity_Stickeractivity screen = AppFlow.open(editor, Activity_Stickeractivity.class);
        AppFlow.tap(screen.tabLayout.tabsContainer.getChildAt(tab));
        // The tag is the name a FragmentPagerAdapter gives the page at that position, so the tab's
        // grid is found without going through the pager.
        GridView grid = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tabviewpager + ":" + tab).getView().findViewById(R.id.stckrgrdvw);
        // getChildAt needs the grid laid out. The picked sticker reaches the editor through the
        // screen's result.
        grid.performItemClick(grid.getChildAt(item), item, 0);
        AppFlow.returnResult(editor, screen);
        return grid;
    }

    /**
     * Pixel (48, 48) is the middle of a 96 px sticker, so this is the colour the sticker shows at
     * the point where it is placed.
     */
    private static int stickerColor(Activity editor, String asset) throws Exception {
        return BitmapFactory.decodeStream(editor.getAssets().open("stickers/" + asset)).getPixel(48, 48);
    }

    /**
     * Draws the whole view into a fresh bitmap, so children and handles appear as they would on
     * screen.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static void assertColor(int expected, int actual) {
        // far is the largest per-channel difference, with alpha ignored. For example, #FF707070
        // against #FF7A6868 gives 10, 8 and 8, so far = 10 and the check passes.
        int far = Math.max(Math.abs(Color.red(expected) - Color.red(actual)), Math.max(Math.abs(Color.green(expected) - Color.green(actual)),
                Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(String.format("expected #%08X, got #%08X", expected, actual), far <= 24);
    }

    /** Puts a finger down at the first point, moves it through the others and lifts it. */
    private static void touch(View view, float... xy) {
        // xy holds x, y pairs: the first pair is the down and the rest are moves. The up repeats
        // the last point, so a single pair is a tap.
        for (int i = 0; i < xy.length; i += 2) {
            send(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        send(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private static void send(View view, int action, float x, float y) {
        // Times are 0 and no offset is applied, so x and y are in the view's own frame.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        AppFlow.idle();
    }

    @Test
    public void photoStickersArePlacedMovedResizedBroughtToTopAndDeleted() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        ViewGroup layout = editor.findViewById(R.id.flEditor);
        // Placed stickers are centred here.
        int cx = layout.getWidth() / 2;
        int cy = layout.getHeight() / 2;
        int green = stickerColor(editor, "Welcome/1.png");
        int pink = stickerColor(editor, "Smiley/2.png");
        // Tab 3 item 0 is Welcome/1.png and tab 7 item 1 is Smiley/2.png; the one placed later
        // lies on top.
        placeSticker(editor, 3, 0);
        placeSticker(editor, 7, 1);
        assertEquals(3, layout.getChildCount()); // the photo and two stickers
        assertColor(pink, pixel(layout, cx, cy));
        // Moving pink's centre to (cx + 60, cy + 60) uncovers the green one in the middle.
        touch(layout, cx, cy, cx + 60, cy + 60); // drags the pink one by its picture
        assertColor(green, pixel(layout, cx, cy));
        assertColor(pink, pixel(layout, cx + 60, cy + 60));
        // The handle sits on pink's corner, 48 px right and down of its new centre. Dragging it 24
        // px further gives 72 / 48 = 1.5.
        touch(layout, cx + 108, cy + 108, cx + 132, cy + 132); // its resize handle: 1.5 times
        // cx + 120 lies past pink's old right edge at cx + 108, so pink there proves the sticker
        // grew. (cx + 25, cy + 20) lies where both stickers overlap and shows which one is on top.
        assertColor(pink, pixel(layout, cx + 120, cy + 60));
        assertColor(pink, pixel(layout, cx + 25, cy + 20));
        // After this tap the overlap point shows green, so touching a sticker brings it above the
        // other.
        touch(layout, cx - 30, cy); // the green one, where the pink one does not cover it
        assertColor(green, pixel(layout, cx + 25, cy + 20));
        // (cx - 48, cy - 48) is green's top-left corner.
        touch(layout, cx - 48, cy - 48); // the green one's delete handle
        assertEquals(2, layout.getChildCount());
        // With green gone, the overlap shows pink again, and the spot only green covered shows the
        // photo.
        assertColor(pink, pixel(layout, cx + 25, cy + 20));
        assertColor(PHOTO, pixel(layout, cx - 30, cy));
    }

    @Test
    public void everyStickerTabListsItsOwnFolderAndPlacesItsOwnSticker() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        ViewGroup layout = editor.findViewById(R.id.flEditor);
        // Each pass adds one more sticker at the centre, and the newest lies on top. The centre
        // therefore shows that tab's 2.png, since item 1 counts from 0.
        for (int tab = 0; tab < FOLDERS.length; tab++) {
            GridView grid = placeSticker(editor, tab, 1);
            // The grid lists exactly as many stickers as the folder has files; the folder name is
            // the failure message.
            assertEquals(FOLDERS[tab], editor.getAssets().list("stickers/" + FOLDERS[tab]).length, grid.getCount());
            assertColor(stickerColor(editor, FOLDERS[tab] + "/2.png"), pixel(layout, layout.getWidth() / 2, layout.getHeight() / 2));
        }
    }

    @Test
    public void backgroundTakesPresetColourGalleryAndCameraPhotosAndRotates() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        View background = editor.findViewById(R.id.iv_background);
        int cx = background.getWidth() / 2;
        int cy = background.getHeight() / 2;
        AppFlow.tap(bottomItem(editor, 3));
        ViewGroup presets = editor.findViewById(R.id._linearLayout);
        // Child 4 sets bg_5, so the presets number the drawables from 1.
        assertEquals(33, presets.getChildCount());
        AppFlow.tap(presets.getChildAt(4).findViewById(R.id._image));
        assertColor(BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_5).getPixel(32, 32), pixel(background, cx, cy));

        AppFlow.tap(editor.findViewById(R.id.close_bg_images));
        AppFlow.tap(bottomItem(editor, 4));
        View picker = editor.findViewById(R.id.color_bg_picker).findViewById(R.id.picker);
        touch(picker, picker.getWidth() * 7.5f / 44, picker.getHeight() / 2f); // the 8th of 44 colours
        assertColor(0xFFE64A19, pixel(background, cx, cy));

        AppFlow.tap(editor.findViewById(R.id.close_color_picker));
        AppFlow.tap(bottomItem(editor, 5));
        AppFlow.tap(editor.findViewById(R.id.camera_option));
        // peek leaves the capture intent queued for AppFlow.answer to consume. Its EXTRA_OUTPUT
        // names the file the camera must write.
        Intent capture = shadowOf(editor).peekNextStartedActivity();
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " temp1.jpg", capture.getAction() + " " + shot.getName());
        assertEquals(Environment.getExternalStorageDirectory(), shot.getParentFile());
        AppFlow.writePhoto(shot, 0xFFC03030, 300, 100); // landscape: a band across the middle
        AppFlow.answer(editor, new Intent());
        // After the crop, the 300×100 band is fitted across the background. 100 px left of centre
        // is inside the band; 100 px above the centre is outside it and white.
        AppFlow.crop(editor);
        assertColor(0xFFC03030, pixel(background, cx - 100, cy));
        assertColor(Color.WHITE, pixel(background, cx, cy - 100));
        AppFlow.tap(editor.findViewById(R.id.iv_rotate)); // an upright band
        assertColor(Color.WHITE, pixel(background, cx - 100, cy));
        assertColor(0xFFC03030, pixel(background, cx, cy - 100));

        AppFlow.tap(bottomItem(editor, 5));
        // The portrait 200×300 photo is fitted by height, and rotating it swaps where the photo
        // and the margins show.
        AppFlow.tap(editor.findViewById(R.id.gallery_option));
        File picked = AppFlow.writePhoto(new File(editor.getCacheDir(), "new.jpg"), 0xFF30A030, 200, 300);
        AppFlow.answer(editor, new Intent().setData(Uri.fromFile(picked)));
        AppFlow.crop(editor);
        assertColor(0xFF30A030, pixel(background, cx, 10)); // whole and upright: full height,
        assertColor(Color.WHITE, pixel(background, 20, cy)); // margins left and right
        AppFlow.tap(editor.findViewById(R.id.iv_rotate));
        assertColor(Color.WHITE, pixel(background, cx, 10));
        assertColor(0xFF30A030, pixel(background, 20, cy));
    }

    @Test
    public void cancelledOrUncroppablePicksLeaveTheEditorAsItWas() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        ViewGroup layout = editor.findViewById(R.id.flEditor);
        // Backing out of the sticker screen adds no sticker.
        AppFlow.tap(bottomItem(editor, 2));
        Activity_Stickeractivity stickers = AppFlow.open(editor, Activity_Stickeractivity.class);
        AppFlow.tap(stickers.findViewById(R.id.btnBack));
        AppFlow.returnResult(editor, stickers);
        assertEquals(1, layout.getChildCount()); // the photo alone

        AppFlow.tap(bottomItem(editor, 5));
        AppFlow.tap(editor.findViewById(R.id.gallery_option));
        // gone.jpg is never written, so the crop screen gets a file it cannot read.
        AppFlow.answer(editor, new Intent().setData(Uri.fromFile(new File(editor.getCacheDir(), "gone.jpg"))));
        AppFlow.crop(editor); // the crop screen cannot read it and returns its error
        AppFlow.tap(bottomItem(editor, 5));
        AppFlow.tap(editor.findViewById(R.id.camera_option));
        // AppFlow.answer always reports RESULT_OK, so the cancelled camera is answered by hand; no
        // crop screen may follow.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        AppFlow.idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        AppFlow.tap(bottomItem(editor, 5));
        AppFlow.tap(editor.findViewById(R.id.camera_option));
        AppFlow.removeStorage(); // no photo can be found
        // With storage gone, a RESULT_OK camera answer finds no photo and starts no crop screen.
        AppFlow.answer(editor, new Intent());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // After all of these picks, the photo still shows at the centre.
        assertColor(PHOTO, pixel(layout, layout.getWidth() / 2, layout.getHeight() / 2));
    }

    @Test
    public void saveWritesThePictureWithoutHandlesAndOpensItsPreview() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        ViewGroup layout = editor.findViewById(R.id.flEditor);
        int cx = layout.getWidth() / 2;
        int cy = layout.getHeight() / 2;
        int green = stickerColor(editor, "Welcome/1.png");
        placeSticker(editor, 3, 0);
        // While the sticker is being edited, its delete handle is drawn at its top-left corner.
        assertColor(Color.RED, pixel(layout, cx - 48, cy - 48)); // its delete handle, while in edit
        long before = System.currentTimeMillis();
        AppFlow.tap(editor.findViewById(R.id.iv_save));

        // The picture is written under external storage, in a folder named after app_name.
        File[] saved = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        // substring(7, length - 4) strips Bangla_ and .jpg; for example, Bangla_1000.jpg gives
        // 1000. A timestamp no earlier than before shows the file is new.
        assertTrue(name, name.matches("Bangla_\\d+\\.jpg") && Long.parseLong(name.substring(7, name.length() - 4)) >= before);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has the size of the layout.
        assertEquals(layout.getWidth() + "x" + layout.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        assertColor(green, picture.getPixel(cx, cy));
        // Where the delete and resize handles were, the saved picture shows the photo, so the save
        // was drawn without them.
        assertColor(PHOTO, picture.getPixel(cx - 48, cy - 48));
        assertColor(PHOTO, picture.getPixel(cx + 48, cy + 48));
        assertColor(PHOTO, picture.getPixel(cx - 100, cy));

        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // peek keeps the preview intent for open; position 0 travels with it.
        assertEquals(0, shadowOf(editor).peekNextStartedActivity().getIntExtra("position", -1));
        Activity_PreviewActivity preview = AppFlow.open(editor, Activity_PreviewActivity.class);
        // Starting the preview finishes the editor, and the preview shows the saved picture.
        assertTrue(editor.isFinishing());
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        assertColor(green, shown.getPixel(cx, cy));
    }

    @Test
    public void saveFailureShowsErrorAndStaysInTheEditor() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        // File.delete removes a directory only if it is empty. With the folder gone, saving into
        // it fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).delete());
        AppFlow.tap(editor.findViewById(R.id.iv_save));
        assertEquals("Error in Image Saved", ShadowToast.getTextOfLatestToast().trim());
        // A failed save starts no preview and leaves the editor open.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        // Back asks before discarding; Cancel closes the question and keeps the editor.
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        AppFlow.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // The top bar's back button asks again, and the positive button finishes the editor.
        AppFlow.tap(editor.findViewById(R.id.iv_back));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppFlow.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)); // Discard
        assertTrue(editor.isFinishing());
    }

    @Test
    public void bannersHoldAnAdViewThatShowsNothing() throws Exception {
        Activity_EditPhotoactivity editor = openEditor();
        // The sticker screen stays open while the editor starts the quotes list; each open reads
        // the editor's started intents in turn.
        AppFlow.tap(bottomItem(editor, 2));
        Activity stickers = AppFlow.open(editor, Activity_Stickeractivity.class);
        AppFlow.tap(bottomItem(editor, 1));
        Activity_QuotesCategoryactivity categories = AppFlow.open(editor, Activity_QuotesCategoryactivity.class);
        ListView list = categories.findViewById(R.id.categoryList);
        // getChildAt needs the category list laid out, which it is once the screen is set up.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity quotes = AppFlow.open(categories, Activity_SubQuotesListactivity.class);
        for (Activity screen : new Activity[] {stickers, quotes}) {
            // Each banner container holds exactly one AdView, and its height of 0 shows that
            // nothing took up room in it.
            ViewGroup banner = screen.findViewById(R.id.adView);
            assertTrue(banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);
            assertEquals(0, banner.getHeight());
        }
    }
}
