/*
 * Provides the screen for typing or editing the text that is later placed on a photo, with a
 * custom Bangla key layout beside the system keyboard, a color strip and a horizontal list of
 * asset fonts. onCreate restores text from IntentKeys.savedText or from the launching intent's
 * extras, wires the listeners, and starts in Bangla mode through setupKeyboard and
 * loadBanglaFonts. The two mode buttons set the englishMode flag, which handlekeyboard reads on
 * each touch, click or focus of the text box to decide whether the custom keyboard view is shown.
 * Font lists are rebuilt from an asset folder into lists the adapter reads, and the apply button
 * returns text, color, font path and tag to the caller.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Keyboard.MyKeyboardView;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.IntentKeys;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class Activity_AddTextactivity extends BaseActivity implements View.OnClickListener {

    AssetManager assetManager;
    EditText editText;
    ImageView applyButton, cancelButton, keyboardBanglaButton, keyboardEngButton;
    TextView skipButton, quotesButton;
    /**
     * Static so that the static hideKeyboardView can reach it; the last onCreate to run decides
     * which view it refers to.
     */
    static MyKeyboardView keyboardView;
    TextView previewText;
    RecyclerView fontRecyclerView;
    FontListAdapter fontAdapter;
    /**
     * Stays null until a font preview is tapped, and only then is a font path added to the result
     * intent.
     */
    String selectedFontPath;
    int tagEdit, textColor;
    /**
     * Character offset under the last finger lift in the text box, computed by
     * CursorTouchListener; -1 until the first touch.
     */
    long cursorOffset = -1;
    int cursorStart;
    Editable currentText;
    int stickerId;
    /**
     * englishMode picks between the custom Bangla keyboard (false) and the system keyboard (true);
     * hasStickerId makes the next apply add STICKERID once and then resets.
     */
    boolean hasStickerId = false, englishMode = true;
    int resultMode = 0;
    /**
     * Only onBackPressed writes this, setting it to 0 when the first back press hides the custom
     * keyboard.
     */
    static int keyboardState = 1;
    ArrayList<String> fontPaths = new ArrayList<String>(), fontNames = new ArrayList<String>();
    String[] colorPalette;


    {
        // Forty-four colors, parsed into ints in onCreate in this order; the first entry is the
        // picker's preselected color.
        colorPalette = new String[]{
                "#212121", "#616161", "#9E9E9E", "#FFFFFF",
                "#3E2723", "#6D4C41", "#8D6E63",
                "#E64A19", "#FF7043",
                "#FF6F00", "#FFEB3B", "#FFF59D",
                "#AEEA00", "#C6FF00",
                "#00C853", "#69F0AE",
                "#9E9D24", "#D4E157",
                "#1B5E20", "#4CAF50", "#A5D6A7",
                "#00695C", "#00897B", "#4DB6AC",
                "#00838F", "#00BCD4", "#4DD0E1",
                "#1565C0", "#2196F3", "#BBDEFB",
                "#1A237E", "#3F51B5", "#7986CB",
                "#4527A0", "#673AB7", "#B39DDB",
                "#4A148C", "#8E24AA", "#BA68C8",
                "#AD1457", "#E91E63", "#F06292",
                "#D50000", "#F44336"
        };
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second setSoftInputMode call replaces the mode set by the first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.addtextactivity);

        keyboardEngButton = findViewById(R.id.keyboard1);
        keyboardBanglaButton = findViewById(R.id.keyboard2);

        applyButton = findViewById(R.id.apply_click);
        cancelButton = findViewById(R.id.cancle_click);
        skipButton = findViewById(R.id.apply_skip);
        skipButton.setPaintFlags(skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        skipButton.setText("Skip");
        quotesButton = findViewById(R.id.apply_quotes);
        keyboardView = findViewById(R.id.keyboardView);

        editText = findViewById(R.id.et_name);
        // Text left over from an earlier visit is restored before the intent extras are read, so
        // an incoming name1 extra overrides it.
        editText.setText(IntentKeys.savedText);
        editText.requestFocus();

        // An empty restored text makes substring(0, 1) throw; the catch keeps that case from
        // stopping onCreate. Only one leading space is dropped, so "  ab" becomes " ab".
        try {
            if (editText.getText().toString().substring(0, 1).equals(" ")) {
                editText.setText(editText.getText().delete(0, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editText.setOnFocusChangeListener(new FocusChangeListener(keyboardView));
        editText.setOnClickListener(new KeyboardToggleListener(keyboardView));

        editText.setInputType(editText.getInputType() | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        fontRecyclerView = findViewById(R.id.horizontal_recycler_view);


        Bundle extras = getIntent().getExtras();
        // The presence of name1 marks an edit of existing text; getInt returns 0 for a missing
        // colorname or getteg, and 0 as a color is fully transparent.
        if (extras != null && extras.containsKey("name1")) {
            String value = extras.getString("name1");

            textColor = extras.getInt("colorname");
            tagEdit = extras.getInt("getteg");

            editText.setText(value);

            if (editText.getText().toString().substring(0, 1).equals(" ")) {
                editText.setText(editText.getText().delete(0, 1));
            }

            editText.setTextColor(textColor);

        }


        LineColorPicker colorPickerView = findViewById(R.id.picker);

        // Each hex string becomes an ARGB int here, so the picker and the text color use the same
        // values.
        int[] colors = new int[colorPalette.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorPalette[i]);
        }

        colorPickerView.setColors(colors);
        colorPickerView.setSelectedColor(colors[0]);


        colorPickerView.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Only the text box color changes here; apply reads it back with
                // getCurrentTextColor, so no separate color field is kept.
                editText.setTextColor(color);
            }
        });

        previewText = findViewById(R.id.tv_preview);
        // setupKeyboard sets englishMode to false and shows the Bangla layout, so the screen opens
        // in Bangla mode before any button is pressed.
        setupKeyboard();

        // English mode hides the custom view, swaps the button images, reloads the English font
        // folder with an "ABC" sample and forces the system keyboard up.
        keyboardEngButton.setOnClickListener(view -> {
            keyboardView.setVisibility(View.GONE);
            englishMode = true;

            keyboardEngButton.setImageResource(R.mipmap.keyboard_eng_selected);
            keyboardBanglaButton.setImageResource(R.mipmap.keyboard_guj);

            keyboardView.setEnabled(false);
            try {
                assetManager = getAssets();
                loadFonts("applyfont/english");
                fontRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                fontAdapter = new FontListAdapter(fontNames, "ABC");
                fontRecyclerView.setAdapter(fontAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });

        // Bangla mode does the reverse: shows the custom view, reloads Bangla fonts and hides the
        // system keyboard using the tapped button's window token.
        keyboardBanglaButton.setOnClickListener(view -> {
            englishMode = false;
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.setEnabled(true);
            keyboardEngButton.setImageResource(R.mipmap.keyboard_eng);
            keyboardBanglaButton.setImageResource(R.mipmap.keyboard_gujj_selected);
            loadBanglaFonts();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });


        skipButton.setOnClickListener(view -> showDialogSkip());

        quotesButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, Activity_QuotesCategoryactivity.class);
            // The quotes screen answers with request code 102, which onActivityResult matches.
            startActivityForResult(intent, 102);
        });
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        editText.setOnTouchListener(new CursorTouchListener(this));
        loadBanglaFonts();
    }

    private void showDialogSkip() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to skip adding text?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the shared text means the next visit to this screen starts
                        // empty.
                        IntentKeys.savedText = "";
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; when the quotes screen returns no data, getStringExtra
        // throws, the catch logs it and the text box keeps its old content.
        if (requestCode == 102) {
            try {
                IntentKeys.savedText = data.getStringExtra(IntentKeys.textKey);
                editText.setText(IntentKeys.savedText);

                if (editText.getText().toString().substring(0, 1).equals(" ")) {
                    editText.setText(editText.getText().delete(0, 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setupKeyboard() {
        keyboardView.setPreviewEnabled(false);
        // Each call builds a fresh keyboard_ban1 layout and a fresh action listener, so showing
        // the keyboard again always returns to the first Bangla layout.
        Keyboard keyboard = new Keyboard(Activity_AddTextactivity.this, R.xml.keyboard_ban1);
        englishMode = false;
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener(this, editText, keyboardView));

    }


    /**
     * Called from the touch, click and focus listeners of the text box; in Bangla mode it reshows
     * the custom keyboard and hides the system one, in English mode it only hides the custom view.
     */
    public void handlekeyboard(View view) {
        if (!englishMode) {
            setupKeyboard();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            if (view != null) {
                keyboardView.setVisibility(View.GONE);
                keyboardView.setEnabled(false);
            }
        }
    }

    public static void hideKeyboardView() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }


    /**
     * Rebuilds the font list from applyfont/bangla and attaches a new adapter whose previews show
     * the sample "কখগ".
     */
    public final void loadBanglaFonts() {
        try {
            assetManager = getAssets();
            loadFonts("applyfont/bangla");
            fontRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            fontAdapter = new FontListAdapter(fontNames, "কখগ");
            fontRecyclerView.setAdapter(fontAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On each finger lift it first lets handlekeyboard pick the keyboard, then maps the touch
     * point to a character offset.
     */
    class CursorTouchListener implements View.OnTouchListener {
        final Activity_AddTextactivity activity;

        CursorTouchListener(Activity_AddTextactivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handlekeyboard(v);
                EditText textView = (EditText) v;
                Layout layout = textView.getLayout();
                // Touch coordinates are relative to the visible area; adding the scroll offsets
                // moves them into layout coordinates, so a touch on a scrolled line still maps to
                // the right character.
                float x = event.getX() + activity.editText.getScrollX();
                float y = event.getY() + activity.editText.getScrollY();

                int line = layout.getLineForVertical((int) y);
                activity.cursorOffset = layout.getOffsetForHorizontal(line, x);

            }
            // Returning false leaves the event to the EditText, which still places the cursor and
            // handles the tap itself.
            return false;
        }
    }

    class KeyboardToggleListener implements View.OnClickListener {
        final MyKeyboardView keyboardView;

        KeyboardToggleListener(MyKeyboardView keyboardView) {
            this.keyboardView = keyboardView;
        }

        @Override
        public void onClick(View v) {
            handlekeyboard(v);
        }
    }

    class FontListAdapter extends RecyclerView.Adapter {
        String label;
        private List<String> fonts;

        public FontListAdapter(ArrayList<String> fonts, String label) {
            // The list is held by reference, so a later loadFonts clears and refills it under this
            // adapter; callers build a new adapter right after each load.
            this.fonts = fonts;
            this.label = label;
        }

        public final class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView preview;

            public FontViewHolder(View itemView) {
                super(itemView);
                preview = itemView.findViewById(R.id.tv_preview);
            }
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_font, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FontViewHolder myHolder = (FontViewHolder) holder;
            // Every row shows the same sample label, drawn in that row's font, so rows differ only
            // by typeface.
            myHolder.preview.setText(label);
            myHolder.preview.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), this.fonts.get(position)));
            myHolder.preview.setOnClickListener(view -> {

                // Reads the activity's fontNames at the bound position, the same list this adapter
                // was given, so the stored path matches the previewed font.
                selectedFontPath = fontNames.get(position);
                editText.setTypeface(Typeface.createFromAsset(getAssets(), fontNames.get(position)));
            });

        }

    }


    public void onClick(View view) {


        if (view.getId() == R.id.apply_click) {
            // Apply with an empty box only shows a toast and keeps the screen open.
            if (editText.getText().toString().equals("")) {
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra(IntentKeys.textKey, editText.getText().toString());
                intent.putExtra(IntentKeys.colorKey, editText.getCurrentTextColor());
                if (hasStickerId) {
                    hasStickerId = false;
                    // The sticker id is sent only once per set, because hasStickerId is reset
                    // before it is added.
                    intent.putExtra("STICKERID", stickerId);
                }
                if (selectedFontPath != null) {
                    intent.putExtra(IntentKeys.fontKey, selectedFontPath);
                }
                intent.putExtra("tagedit", tagEdit);
                // Cleared before finishing so the applied text is not restored next time.
                IntentKeys.savedText = "";
                if (resultMode == 1) {
                    setResult(-2, intent);
                    finish();
                }
                resultMode = 0;
                setResult(RESULT_OK, intent);
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }
        }

        if (view.getId() == R.id.cancle_click) {
            onBackPressed();
        }

    }

    /**
     * Receives keys from the custom keyboard view: two special codes swap between the Bangla
     * layouts, Enter and Delete become key events, and text keys are inserted by onText.
     */
    public final class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        EditText editText;
        private BaseActivity activity;
        MyKeyboardView keyboard;

        public KeyboardActionListener(BaseActivity activity, EditText editText, MyKeyboardView keyboard) {
            this.activity = activity;
            this.editText = editText;
            this.keyboard = keyboard;
        }

        public final void onKey(int primaryCode, int[] keyCodes) {
            currentText = editText.getText();
            cursorStart = editText.getSelectionStart();

            // Custom key codes switch between the two Bangla layouts
            if (primaryCode == -109) {
                keyboard.setKeyboard(new Keyboard(activity, R.xml.keyboard_ban1));

            } else if (primaryCode == -108) {
                keyboard.setKeyboard(new Keyboard(activity, R.xml.keyboard_ban2));

            } else if (primaryCode == KeyEvent.KEYCODE_ENTER || primaryCode == KeyEvent.KEYCODE_DEL) {
                // Only a key-down event is built; the activity dispatches it to the focused view,
                // which for the text box inserts a new line or deletes a character.
                long eventTime = System.currentTimeMillis();
                final KeyEvent downEvent = new KeyEvent(
                        eventTime, eventTime,
                        KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                activity.dispatchKeyEvent(downEvent);
            }
        }

        public final void onPress(int primaryCode) {

        }

        public final void onRelease(int primaryCode) {

        }

        public final void onText(CharSequence text) {


            // Text goes in at the selection end, so with a selection the selected text stays and
            // the new text follows it. For "abc" with the cursor at 1, inserting "ক" gives "aকbc"
            // with the cursor at 2.
            int cursorPosition = editText.getSelectionEnd();
            String textBeforeCursor = editText.getText().toString().substring(0, cursorPosition);
            String textAfterCursor = editText.getText().toString().substring(cursorPosition);

            // Insert the text at the cursor position
            editText.setText(textBeforeCursor + text + textAfterCursor);

            // Move the cursor to the end of the inserted text
            editText.setSelection(cursorPosition + text.length());
        }

        public final void swipeDown() {

        }

        public final void swipeLeft() {

        }

        public final void swipeRight() {

        }

        public final void swipeUp() {

        }
    }

    /**
     * Both lists are cleared first, so each call replaces the fonts of the previous folder instead
     * of adding to them; entries follow the order returned by AssetManager.list.
     */
    final void loadFonts(String fontDirectory) {
        this.fontNames.clear();
        this.fontPaths.clear();
        String[] fileList;
        try {
            fileList = getAssets().list(fontDirectory);
        } catch (IOException e) {
            e.printStackTrace();
            fileList = null;
        }

        for (int i = 0; i < fileList.length; i++) {
            fontPaths.add("assets://" + fontDirectory + "/" + fileList[i]);
            fontNames.add(fontDirectory + "/" + fileList[i]);
        }
    }


    @Override
    public void onBackPressed() {
        // The first back press with the custom keyboard visible only makes it INVISIBLE; since it
        // is then no longer VISIBLE, the next press opens the exit dialog.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardState = 0;
            keyboardView.setVisibility(View.INVISIBLE);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Important")
                    .setMessage("Do You Want To Exit Without Adding Text?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    /**
     * Shows the right keyboard when the text box gains focus and hides the custom keyboard view
     * whenever focus leaves it.
     */
    class FocusChangeListener implements View.OnFocusChangeListener {
        final MyKeyboardView keyboardView;

        FocusChangeListener(MyKeyboardView keyboardView) {
            this.keyboardView = keyboardView;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // IME_ACTION_DONE is sent when focus arrives, before the custom keyboard is shown.
                editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
                Activity_AddTextactivity.this.handlekeyboard(view);
            } else {
                Activity_AddTextactivity.hideKeyboardView();
            }
        }
    }

}
