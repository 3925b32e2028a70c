/*
 * Runs the Add Text and quote screens through AppFlow, each time starting from an editor opened on
 * a gallery photo, and checks what they hand back. It covers text typed on the custom keyboard and
 * on the system keyboard, the chosen font and colour, the dialogs that guard skipping and leaving,
 * and a quote picked from a category list that lands in the text field. Each screen is started
 * from an intent its caller queued, and it is closed by passing its result back with
 * AppFlow.returnResult. The order of open and returnResult calls therefore mirrors the real back
 * stack. The private helpers press keys by label, tap at a point, read quote rows and answer the
 * latest alert dialog.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import unnamed.IntentKeys;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextQuotesTest {

    /**
     * IntentKeys.savedText is static, so it outlives each test's activities. Setting it to empty
     * before every test keeps text left by an earlier test out of the next one's Add Text screen.
     */
    @Before
    public void emptyDraft() {
        IntentKeys.savedText = "";
    }

    @Test
    public void addTextTypesBothLayoutsAndAppliesTextFontAndColour() throws Exception {
        // The editor starts Add Text on top as soon as it opens, so open takes that screen
        // straight from the editor's started intents.
        Activity_AddTextactivity addText =
                AppFlow.open(AppFlow.openEditorFromGallery(Color.GRAY), Activity_AddTextactivity.class);
        KeyboardView keys = addText.findViewById(R.id.keyboardView);
        EditText field = addText.findViewById(R.id.et_name);
        RecyclerView fonts = addText.findViewById(R.id.horizontal_recycler_view);
        // At first the custom keyboard is up, and the font strip has one entry per file under
        // applyfont/bangla, so the font list follows the keyboard shown.
        assertEquals(View.VISIBLE, keys.getVisibility());
        assertEquals(addText.getAssets().list("applyfont/bangla").length, fonts.getAdapter().getItemCount());

        // Each key is looked up by label on whichever layout is shown at that moment. The first ⌫
        // takes back ল, which is why ল is absent from the expected text.
        for (String key : new String[]{"ক", "ড়", "ল", "⌫", "অা", "ি", "⌫", "ী", "Space", "কখ", "↵", "ম"}) {
            press(keys, key);
        }
        // A key whose text is a conjunct of three chars leaves the cursor after all of them.
        ReflectionHelpers.<KeyboardView.OnKeyboardActionListener>callInstanceMethod(keys, "getOnKeyboardActionListener").onText("ক্ষ");
        press(keys, "ম");
        assertEquals("কড়ী \nমক্ষম", field.getText().toString());

        // keyboard1 hides the custom keyboard and raises the system one. The shadow
        // InputMethodManager records whether soft input is shown.
        AppFlow.tap(addText.findViewById(R.id.keyboard1));
        InputMethodManager ime = addText.getSystemService(InputMethodManager.class);
        assertEquals(View.GONE, keys.getVisibility());
        assertTrue(shadowOf(ime).isSoftInputVisible());
        // Committing through an InputConnection, as the system keyboard does, puts ! at the
        // cursor, which sits at the end after the custom keys.
        field.onCreateInputConnection(new EditorInfo()).commitText("!", 1);
        String[] english = addText.getAssets().list("applyfont/english");
        assertEquals(english.length, fonts.getAdapter().getItemCount());
        // Picks the second English font. Its path still comes back at the end, even after the
        // switch back to the Bangla list.
        AppFlow.tap(fonts.getChildAt(1).findViewById(R.id.tv_preview));

        // keyboard2 brings the custom keyboard back, hides the system one and swaps the font list
        // back to the Bangla folder.
        AppFlow.tap(addText.findViewById(R.id.keyboard2));
        assertEquals(View.VISIBLE, keys.getVisibility());
        assertFalse(shadowOf(ime).isSoftInputVisible());
        assertEquals(addText.getAssets().list("applyfont/bangla").length, fonts.getAdapter().getItemCount());

        View picker = addText.findViewById(R.id.picker);
        // x = width × 40.5 / palette length is the middle of swatch index 40 when the swatches
        // share the width equally. For example, 820 px and 82 colours give x = 405, inside
        // 400–410.
        tap(picker, picker.getWidth() * 40.5f / addText.colorPalette.length);

        // apply_click finishes with RESULT_OK and puts the text, colour and font path under the
        // IntentKeys keys. The font path is the folder plus the file name.
        AppFlow.tap(addText.findViewById(R.id.apply_click));
        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        Intent result = shadowOf(addText).getResultIntent();
        assertEquals("কড়ী \nমক্ষম!", result.getStringExtra(IntentKeys.textKey));
        assertEquals(Color.parseColor("#E91E63"), result.getIntExtra(IntentKeys.colorKey, 0));
        assertEquals("applyfont/english/" + english[1], result.getStringExtra(IntentKeys.fontKey));
    }

    @Test
    public void addTextRefusesEmptyTextAndAsksBeforeLeaving() throws Exception {
        // The editor is kept so that it can receive Add Text's result later on.
        Activity_EditPhotoactivity editor = AppFlow.openEditorFromGallery(Color.GRAY);
        Activity_AddTextactivity addText = AppFlow.open(editor, Activity_AddTextactivity.class);
        // With the field empty, apply only shows a toast and keeps the screen open.
        AppFlow.tap(addText.findViewById(R.id.apply_click));
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(addText.isFinishing());

        // Skip asks first; the negative button closes the question and leaves Add Text open.
        AppFlow.tap(addText.findViewById(R.id.apply_skip));
        answer("Do you want to skip adding text?", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(addText.isFinishing());

        // The latest dialog is the dismissed skip question, so its not showing proves cancle_click
        // hid the custom keyboard without opening any dialog.
        AppFlow.tap(addText.findViewById(R.id.cancle_click));
        assertNotEquals(View.VISIBLE, addText.findViewById(R.id.keyboardView).getVisibility());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Back asks a different question; agreeing finishes with RESULT_CANCELED.
        addText.onBackPressed();
        answer("Do You Want To Exit Without Adding Text?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(addText).getResultCode());

        // Once the cancelled result reaches the editor, its Text item starts a fresh Add Text, and
        // agreeing to skip there finishes it too.
        AppFlow.returnResult(editor, addText);
        AppFlow.tap(bottomItem(editor, "Text"));
        Activity_AddTextactivity again = AppFlow.open(editor, Activity_AddTextactivity.class);
        AppFlow.tap(again.findViewById(R.id.apply_skip));
        answer("Do you want to skip adding text?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void quoteOfAChosenCategoryComesBackIntoAddText() throws Exception {
        Activity_AddTextactivity addText =
                AppFlow.open(AppFlow.openEditorFromGallery(Color.GRAY), Activity_AddTextactivity.class);
        // apply_quotes starts the category list from Add Text, so the chosen quote comes back to
        // Add Text.
        AppFlow.tap(addText.findViewById(R.id.apply_quotes));
        Activity_QuotesCategoryactivity categories = AppFlow.open(addText, Activity_QuotesCategoryactivity.class);
        ListView categoryList = categories.findViewById(R.id.categoryList);
        // The loop below needs at least two categories.
        assertTrue(categoryList.getAdapter().getCount() >= 2);

        // seen gathers every quote of the first two categories, so the check below catches a quote
        // that is empty or appears twice, even across categories.
        ArrayList<String> seen = new ArrayList<>();
        Activity_SubQuotesListactivity quotes = null;
        for (int c = 0; c < 2; c++) {
            // From the second pass on, the previous quotes screen is closed with its back button.
            // Its result reaches the category list, which must stay open to offer the next
            // category.
            if (quotes != null) {
                AppFlow.tap(quotes.findViewById(R.id.iv_back));
                AppFlow.returnResult(categories, quotes);
                assertFalse(categories.isFinishing());
            }
            // getView with a null convert view builds the row fresh, so its name can be read
            // without the list being laid out. performItemClick passes the position as the id too.
            View row = categoryList.getAdapter().getView(c, null, categoryList);
            String name = ((TextView) row.findViewById(R.id.categoryName)).getText().toString();
            categoryList.performItemClick(row, c, c);
            quotes = AppFlow.open(categories, Activity_SubQuotesListactivity.class);
            assertEquals(name, ((TextView) quotes.findViewById(R.id.title)).getText().toString());
            ListView quoteList = quotes.findViewById(R.id.quotesList);
            assertTrue(quoteList.getAdapter().getCount() >= 2);
            for (int q = 0; q < quoteList.getAdapter().getCount(); q++) {
                String text = quoteText(quoteList, q);
                assertFalse(text, text.isEmpty() || seen.contains(text));
                seen.add(text);
            }
        }
        // quotes now holds the second category's screen, and the row at position 1 is the one
        // chosen.
        ListView quoteList = quotes.findViewById(R.id.quotesList);
        View row = quoteList.getAdapter().getView(1, null, quoteList);
        String quote = ((TextView) row.findViewById(R.id.categoryName)).getText().toString();
        // Tapping a row finishes the quotes screen, and its result in turn finishes the category
        // list. Add Text then gets the quote with one space after it.
        AppFlow.tap(row.findViewById(R.id.category_ly));
        assertTrue(quotes.isFinishing());
        AppFlow.returnResult(categories, quotes);
        assertTrue(categories.isFinishing());
        AppFlow.returnResult(addText, categories);
        assertEquals(quote + " ", ((EditText) addText.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void quotesFromEditorOpenAddTextAndShareAndCancel() throws Exception {
        Activity_EditPhotoactivity editor = AppFlow.openEditorFromGallery(Color.BLUE);
        // open consumes the Add Text start the editor makes on opening, so the Quotes item's start
        // is the next one read.
        AppFlow.returnResult(editor, AppFlow.open(editor, Activity_AddTextactivity.class));
        AppFlow.tap(bottomItem(editor, "Quotes"));
        Activity_QuotesCategoryactivity categories = AppFlow.open(editor, Activity_QuotesCategoryactivity.class);
        ListView categoryList = categories.findViewById(R.id.categoryList);
        categoryList.performItemClick(categoryList.getAdapter().getView(0, null, categoryList), 0, 0);
        Activity_SubQuotesListactivity quotes = AppFlow.open(categories, Activity_SubQuotesListactivity.class);
        ListView quoteList = quotes.findViewById(R.id.quotesList);
        View row = quoteList.getAdapter().getView(0, null, quoteList);
        String quote = quoteText(quoteList, 0);

        // Sharing starts a chooser wrapping an ACTION_SEND that carries the quote as EXTRA_TEXT,
        // and the quotes screen stays open.
        AppFlow.tap(row.findViewById(R.id.share_quotes));
        Intent chooser = shadowOf(quotes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(quote, send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(quotes.isFinishing());

        // Picking the quote passes it back through the category list to the editor. The editor
        // answers by starting Add Text with the quote and a trailing space in the field.
        AppFlow.tap(row.findViewById(R.id.category_ly));
        AppFlow.returnResult(categories, quotes);
        AppFlow.returnResult(editor, categories);
        Activity_AddTextactivity addText = AppFlow.open(editor, Activity_AddTextactivity.class);
        EditText field = addText.findViewById(R.id.et_name);
        assertEquals(quote + " ", field.getText().toString());

        // Backing out of a category list opened from Add Text hands back no quote, so the field
        // keeps its text.
        AppFlow.tap(addText.findViewById(R.id.apply_quotes));
        Activity_QuotesCategoryactivity cancelled = AppFlow.open(addText, Activity_QuotesCategoryactivity.class);
        AppFlow.tap(cancelled.findViewById(R.id.iv_back));
        AppFlow.returnResult(addText, cancelled);
        assertEquals(quote + " ", field.getText().toString());
    }

    /**
     * Finds the first view in the bottom bar whose text contains label; findViewsWithText ignores
     * case. get(0) throws if nothing matches.
     */
    private static View bottomItem(Activity editor, String label) {
        ArrayList<View> items = new ArrayList<>();
        editor.findViewById(R.id.bottom_ly).findViewsWithText(items, label, View.FIND_VIEWS_WITH_TEXT);
        return items.get(0);
    }

    /**
     * Builds the row fresh from the adapter, so the position need not be on screen.
     */
    private static String quoteText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.categoryName)).getText().toString();
    }

    /** Sends a key of the shown layout as the KeyboardView would: its text, or else its code. */
    private static void press(KeyboardView keys, String label) {
        // getOnKeyboardActionListener is protected in KeyboardView, so it is called by reflection.
        KeyboardView.OnKeyboardActionListener listener =
                ReflectionHelpers.callInstanceMethod(keys, "getOnKeyboardActionListener");
        // Only the first key whose label matches is sent. A null label becomes the string null.
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                if (key.text != null) {
                    listener.onText(key.text);
                } else {
                    // codes[0] is the primary code, and the full array goes along as the key
                    // codes.
                    listener.onKey(key.codes[0], key.codes);
                }
                // Runs the main looper so that whatever the key posted is done before the next
                // press.
                AppFlow.idle();
                return;
            }
        }
        // Reached when the shown layout has no key with that label.
        throw new AssertionError("no key " + label);
    }

    /**
     * Taps at x in the view's own coordinates, 10 px from its top. The down and up events go
     * straight to the view, 50 ms apart.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        AppFlow.idle();
    }

    /**
     * Checks that the latest alert dialog is still up with the given message, then clicks the
     * button and lets the click's work run.
     */
    private static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        AppFlow.idle();
    }
}
