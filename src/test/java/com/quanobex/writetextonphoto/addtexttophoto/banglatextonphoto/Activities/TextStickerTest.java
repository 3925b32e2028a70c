/*
 * Robolectric tests of text stickers in the photo editor: each scenario opens the editor from a
 * gallery photo, fills and applies Add Text screens, then sends touch sequences to sticker views
 * and their handles. fill and apply are used in that order: fill opens the Add Text activity the
 * editor started and sets its text and colour cell, and apply taps Apply and hands the result back
 * through AppFlow.returnResult. stickers reads TextStickerView children of the flEditor layout in
 * drawing order, and the asserts compare it with the static
 * Activity_EditPhotoactivity.textStickers list. Every touch idles the main looper, so posted work
 * has finished before the next event.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextStickerView;

/**
 * Add Text's result becomes a text sticker on the photo that can be selected, moved,
 * resized, recoloured, edited and deleted; a tap on empty space hides the handles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class TextStickerTest {
    /**
     * Font asset path; its index in fontNames locates that font's preview cell in the horizontal
     * list.
     */
    private static final String SERIF = "applyfont/english/DejaVuSerif.ttf";

    @Test
    public void addedTextsShowAsStickersWithTheirTextColourAndFont() throws Exception {
        Activity_EditPhotoactivity editor = AppFlow.openEditorFromGallery(Color.BLUE);
        // Colour cell 42 gives #D50000, and cell 28 below gives #2196F3, as the asserts check.
        Activity_AddTextactivity addText = fill(editor, "Hello", 42);
        AppFlow.tap(addText.findViewById(R.id.keyboard1));
        RecyclerView fonts = addText.findViewById(R.id.horizontal_recycler_view);
        AppFlow.tap(fonts.findViewHolderForAdapterPosition(addText.fontNames.indexOf(SERIF))
                .itemView.findViewById(R.id.tv_preview));
        apply(editor, addText);
        AppFlow.tap(editor.bottomLayout.getChildAt(0)); // the bottom bar's Text item
        apply(editor, fill(editor, "World", 28));

        List<TextStickerView> stickers = stickers(editor);
        assertEquals(2, stickers.size());
        assertEquals("Hello", stickers.get(0).textView.getText().toString());
        assertEquals(Color.parseColor("#D50000"), stickers.get(0).textView.getCurrentTextColor());
        // Fonts are compared by the measured width of "Hello", since separately created Typeface
        // objects need not be equal; the next assert makes sure this width differs from the
        // default font's, so the match means something.
        assertEquals(width(Typeface.createFromAsset(editor.getAssets(), SERIF)), width(stickers.get(0).textView.getTypeface()), 0f);
        assertNotEquals(width(Typeface.DEFAULT), width(stickers.get(0).textView.getTypeface()), 0f);
        assertEquals("World", stickers.get(1).textView.getText().toString());
        assertEquals(Color.parseColor("#2196F3"), stickers.get(1).textView.getCurrentTextColor());
        // The new sticker is listed once and keeps its handles; the older one's are hidden.
        assertEquals(stickers, Activity_EditPhotoactivity.textStickers);
        assertHandles(stickers.get(1), View.VISIBLE);
        assertHandles(stickers.get(0), View.GONE);
    }

    @Test
    public void tapSelectsStickerDragMovesItAndEmptySpaceHidesHandles() throws Exception {
        Activity_EditPhotoactivity editor = editorWithTwoStickers();
        ViewGroup editorLayout = editor.findViewById(R.id.flEditor);
        TextStickerView hello = stickers(editor).get(0);
        TextStickerView world = stickers(editor).get(1);

        // A drag that does not move is a tap, which selects the sticker and shows its handles.
        drag(world.textView, 50, 50, 50, 50);
        assertHandles(world, View.VISIBLE);
        // A tap may jitter within the touch slop: the sticker follows the finger and is selected.
        drag(hello.textView, 100, 100, 102, 101);
        assertHandles(hello, View.VISIBLE);
        assertHandles(world, View.GONE);
        // The selected sticker moves to the top of the layout's drawing order, while textStickers
        // keeps the order in which the stickers were added.
        assertSame(hello, editorLayout.getChildAt(editorLayout.getChildCount() - 1));
        assertEquals(List.of(hello, world), Activity_EditPhotoactivity.textStickers);
        // A tap on the editor layout itself deselects and hides the handles.
        AppFlow.tap(editorLayout);
        assertHandles(hello, View.GONE);

        // The jitter tap left margins at 2 and 1; these drags add (30, 50) and then (-10, 20),
        // giving left 22 and top 71.
        drag(hello.textView, 100, 100, 130, 150);
        drag(hello.textView, 200, 200, 190, 220);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hello.getLayoutParams();
        assertEquals(2 + 30 - 10, params.leftMargin);
        assertEquals(1 + 50 + 20, params.topMargin);
        // getLeft and getTop matching the margins shows that the layout pass has applied them.
        assertEquals(22, hello.getLeft());
        assertEquals(71, hello.getTop());
        // Dragging an unselected sticker moves it without bringing its handles back.
        assertHandles(hello, View.GONE);

        drag(world.textView, 50, 50, 50, 50);
        assertHandles(world, View.VISIBLE);
        // A touch on the background photo also deselects the sticker.
        drag(editor.findViewById(R.id.iv_background), 460, 600, 460, 600);
        assertHandles(world, View.GONE);
    }

    @Test
    public void zoomHandleResizesStickerAndItsTextShrinksToFit() throws Exception {
        Activity_EditPhotoactivity editor = AppFlow.openEditorFromGallery(Color.BLUE);
        // Colour cell 0 is used; only the text and its fit matter here.
        apply(editor, fill(editor, "Hello World", 0));
        TextStickerView sticker = stickers(editor).get(0);
        float before = sticker.textView.getTextSize();

        // Here the sticker ends at 200x250, the drag's end point.
        drag(sticker.zoomButton, 400, 400, 200, 250);
        assertEquals(200, sticker.getWidth());
        assertEquals(250, sticker.getHeight());
        float after = sticker.textView.getTextSize();
        // The message shows both sizes if the text did not shrink.
        assertTrue(after + " < " + before, after < before);
        Layout layout = sticker.textView.getLayout();
        // The usable box is the view size minus compound paddings; every line and the whole layout
        // height must fit inside it.
        int boxWidth = sticker.textView.getWidth() - sticker.textView.getCompoundPaddingLeft() - sticker.textView.getCompoundPaddingRight();
        int boxHeight = sticker.textView.getHeight() - sticker.textView.getCompoundPaddingTop() - sticker.textView.getCompoundPaddingBottom();
        assertTrue(layout.getHeight() <= boxHeight);
        for (int i = 0; i < layout.getLineCount(); i++) {
            assertTrue(layout.getLineWidth(i) <= boxWidth);
        }

        // Dragging to 0,0 stops at a floor of twice the handle's width for both width and height.
        drag(sticker.zoomButton, 200, 250, 0, 0);
        assertEquals(2 * sticker.zoomButton.getWidth(), sticker.getLayoutParams().width);
        assertEquals(2 * sticker.zoomButton.getWidth(), sticker.getLayoutParams().height);
    }

    @Test
    public void handlesRecolourEditAndDeleteOnlyTheirSticker() throws Exception {
        Activity_EditPhotoactivity editor = editorWithTwoStickers();
        TextStickerView hello = stickers(editor).get(0);
        TextStickerView world = stickers(editor).get(1);

        drag(world.textView, 50, 50, 50, 50);
        // The paint handle reacts to ACTION_DOWN alone, showing the colour picker and hiding the
        // bottom bar.
        touch(world.paintButton, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, editor.colorTextPicker.getVisibility());
        assertEquals(View.GONE, editor.bottomLayout.getVisibility());
        // Cell 19 gives #4CAF50; only the selected sticker changes colour.
        pick(editor.colorTextPicker.findViewById(R.id.picker), 19);
        assertEquals(Color.parseColor("#4CAF50"), world.textView.getCurrentTextColor());
        assertEquals(Color.parseColor("#D50000"), hello.textView.getCurrentTextColor());

        drag(hello.textView, 50, 50, 50, 50);
        touch(hello.editButton, MotionEvent.ACTION_DOWN, 5, 5);
        // The edit handle opens Add Text with the sticker's text and colour already filled in.
        Activity_AddTextactivity edit = AppFlow.open(editor, Activity_AddTextactivity.class);
        EditText field = edit.findViewById(R.id.et_name);
        assertEquals("Hello", field.getText().toString());
        assertEquals(Color.parseColor("#D50000"), field.getCurrentTextColor());
        field.setText("Hi there");
        apply(editor, edit);
        // Editing updates the same sticker in place, so the count stays at two.
        assertEquals(2, stickers(editor).size());
        assertEquals("Hi there", hello.textView.getText().toString());
        assertEquals(Color.parseColor("#D50000"), hello.textView.getCurrentTextColor());
        assertEquals("World", world.textView.getText().toString());

        // Closing removes the sticker both from the layout and from the static list.
        AppFlow.tap(world.closeButton);
        assertEquals(List.of(hello), stickers(editor));
        assertFalse(Activity_EditPhotoactivity.textStickers.contains(world));
    }

    /**
     * Builds the two-sticker state: "Hello" in cell 42 and then "World" in cell 28, the second
     * started from the bottom bar's Text item.
     */
    private static Activity_EditPhotoactivity editorWithTwoStickers() throws Exception {
        Activity_EditPhotoactivity editor = AppFlow.openEditorFromGallery(Color.BLUE);
        apply(editor, fill(editor, "Hello", 42));
        AppFlow.tap(editor.bottomLayout.getChildAt(0)); // the bottom bar's Text item
        apply(editor, fill(editor, "World", 28));
        return editor;
    }

    /** Opens the Add Text screen the editor has started, types the text and picks a colour. */
    private static Activity_AddTextactivity fill(Activity_EditPhotoactivity editor, String text, int colour) {
        Activity_AddTextactivity addText = AppFlow.open(editor, Activity_AddTextactivity.class);
        ((EditText) addText.findViewById(R.id.et_name)).setText(text);
        pick(addText.findViewById(R.id.picker), colour);
        return addText;
    }

    private static void apply(Activity_EditPhotoactivity editor, Activity_AddTextactivity addText) {
        AppFlow.tap(addText.findViewById(R.id.apply_click));
        AppFlow.returnResult(editor, addText);
    }

    /** Taps the cell of a 44-colour bar. */
    private static void pick(View picker, int cell) {
        // Touches the centre of the cell: for a 440-pixel bar, cell 19 gives x = 440 * 19.5 / 44 =
        // 195.
        float x = picker.getWidth() * (cell + 0.5f) / 44;
        touch(picker, MotionEvent.ACTION_DOWN, x, 10);
        touch(picker, MotionEvent.ACTION_UP, x, 10);
    }

    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // One midpoint move before the end, so views see two moves rather than a jump.
        touch(view, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta keys pressed.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
        AppFlow.idle();
    }

    private static List<TextStickerView> stickers(Activity_EditPhotoactivity editor) {
        ViewGroup editorLayout = editor.findViewById(R.id.flEditor);
        List<TextStickerView> stickers = new ArrayList<>();
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            // Other children of the layout, such as the background, are skipped.
            if (editorLayout.getChildAt(i) instanceof TextStickerView) {
                stickers.add((TextStickerView) editorLayout.getChildAt(i));
            }
        }
        return stickers;
    }

    private static void assertHandles(TextStickerView sticker, int visibility) {
        // All five handles must share the visibility.
        for (View handle : new View[]{sticker.closeButton, sticker.paintButton, sticker.zoomButton, sticker.editButton, sticker.outlineButton}) {
            assertEquals(visibility, handle.getVisibility());
        }
    }

    private static float width(Typeface typeface) {
        // A fixed 100 size makes the typeface the only thing that changes the measured width.
        Paint paint = new Paint();
        paint.setTextSize(100);
        paint.setTypeface(typeface);
        return paint.measureText("Hello");
    }
}
