/*
 * Runs the photo editor, where a background picture or plain color sits under movable text
 * stickers and photo stickers inside one RelativeLayout, which is later saved as a single JPEG.
 * onCreate wires up the views, loads the starting picture from static fields of
 * Activity_Homeactivity and opens the add-text screen straight away. The add-text, sticker,
 * quotes, camera, gallery and uCrop screens all report back through onActivityResult, which
 * branches on the request code and result code. Text stickers are kept in the static textStickers
 * list and photo stickers in photoStickers. Tapping the editor or the background hides every
 * sticker's handles. Saving hides the handles, snapshots the editor layout to the app folder, and
 * then opens the preview screen either at once or after an interstitial ad is dismissed.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.IntentKeys;
import unnamed.QuotesDatabaseHelper;
import unnamed.StickerView;
import unnamed.TextStickerClickListener;
import unnamed.TextStickerView;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

@SuppressLint({"WrongConstant"})
public class Activity_EditPhotoactivity extends BaseActivity {
    // Static reference to the running editor, assigned in onCreate.
    public static Activity_EditPhotoactivity instance;
    // Source of the Integer tag given to each new text sticker; the edit result matches its
    // "tagedit" extra against these tags. Because the field is static, numbering continues across
    // editor instances in the same process.
    static int stickerIdCounter = 0;
    // Filled only when the starting picture comes from the gallery, by reading the bitmap back out
    // of the PhotoView's drawable.
    static Bitmap currentBitmap;
    // Static list of the text stickers registered through selectTextSticker. The deselect loops
    // hide handles on its entries, and the edit result searches it by tag.
    public static ArrayList<TextStickerView> textStickers = new ArrayList<>();
    // The photo sticker currently in edit mode. Every assignment in this class first turns the
    // previous one off, so at most one is in edit mode at a time.
    public StickerView activePhotoSticker;
    public LinearLayout bottomLayout;
    RelativeLayout bgImagesLayout;

    PhotoView backgroundView;

    // onCreate inflates one thumbnail row per entry; tapping row i shows bgImageIds[i] as the
    // background.
    public int[] bgImageIds = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9, R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12, R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15, R.drawable.bg_16, R.drawable.bg_17, R.drawable.bg_18, R.drawable.bg_19, R.drawable.bg_20, R.drawable.bg_21, R.drawable.bg_22, R.drawable.bg_23, R.drawable.bg_24, R.drawable.bg_25, R.drawable.bg_26, R.drawable.bg_27, R.drawable.bg_28, R.drawable.bg_29, R.drawable.bg_30, R.drawable.bg_31, R.drawable.bg_32, R.drawable.bg_33};
    int bgRequestCode = 200;
    ImageView backButton;
    String cameraFlag;
    ImageView cameraOption;
    public RelativeLayout colorBgPicker;
    public LineColorPicker colorPicker;
    // Color from the add-text result; 0 means none was sent, and the sticker then keeps its
    // default text color.
    int textColor;
    ImageView closeBgImages;
    ImageView closeColorPicker;
    public RelativeLayout colorTextPicker;
    ImageView closeTextPicker;
    ImageView galleryOption;
    // Asset path of the typeface. It is only overwritten when a result carries a font, so a later
    // sticker without a font reuses the previous one.
    String fontPath;
    LinearLayout photoOptionLayout;
    RelativeLayout editorLayout;
    // Hex strings parsed with Color.parseColor every time the background color picker opens.
    public String[] colorPalette = {"#212121", "#616161", "#9E9E9E", "#FFFFFF", "#3E2723", "#6D4C41", "#8D6E63", "#E64A19", "#FF7043", "#FF6F00", "#FFEB3B", "#FFF59D", "#AEEA00", "#C6FF00", "#00C853", "#69F0AE", "#9E9D24", "#D4E157", "#1B5E20", "#4CAF50", "#A5D6A7", "#00695C", "#00897B", "#4DB6AC", "#00838F", "#00BCD4", "#4DD0E1", "#1565C0", "#2196F3", "#BBDEFB", "#1A237E", "#3F51B5", "#7986CB", "#4527A0", "#673AB7", "#B39DDB", "#4A148C", "#8E24AA", "#BA68C8", "#AD1457", "#E91E63", "#F06292", "#D50000", "#F44336"};
    ImageView saveButton;
    // Set by selectTextSticker. The deselect loops run only once this is non-null, that is, after
    // the first text sticker has been selected.
    TextStickerView selectedTextSticker;
    // Request code shared by the first add-text launch, the add-text button and the quotes flow;
    // all of them land in the same branch of onActivityResult.
    int addTextRequestCode = 100;
    Uri saveUri;
    String savePath;
    private File saveDirectory;
    int quotesRequestCode = 500;
    ImageView rotateButton;
    int galleryRequestCode = 600;
    // Records which flow started uCrop, so the crop result knows how to show the output: 1 for a
    // gallery pick, 1000 for a camera capture, 0 once handled.
    private int cropMode = 0;
    // Photo stickers in stacking order; the last entry is drawn on top, and onTop keeps the list
    // and the layout order in step.
    public ArrayList<View> photoStickers;

    public InterstitialAd interstitialAd;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editphotoactivtiy);
        // A failure while creating or loading the ad is only printed, so onCreate carries on with
        // the editor setup.
        try {

            this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstitialAd.loadAd();
                    Toast.makeText(Activity_EditPhotoactivity.this.getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Activity_EditPhotoactivity.this, Activity_PreviewActivity.class);
                    intent.putExtra("position", 0);
                    Activity_EditPhotoactivity.this.startActivity(intent);
                    Activity_EditPhotoactivity.this.finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
            this.interstitialAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before the views are looked up.
        instance = this;
        saveButton = findViewById(R.id.iv_save);
        backButton = findViewById(R.id.iv_back);
        // Saved images go into a subfolder of external storage named after the app name string. If
        // the folder is missing and cannot be created, the storage root is used instead.
        File file = Environment.getExternalStorageDirectory();
        if (file == null) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = new File(file, getResources().getString(R.string.app_name));
            if (!file.exists() && !file.mkdirs()) {
                file = Environment.getExternalStorageDirectory();
            }
        }
        saveDirectory = file;
        try {
            // Opens the quotes database read-write (flag 0 is SQLiteDatabase.OPEN_READWRITE) and
            // stores the handle on a helper instance. An SQLException is only printed.
            new QuotesDatabaseHelper(this).database = SQLiteDatabase.openDatabase("/data/data/com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto/databases/bangla_quotes.db", null, 0);
        } catch (SQLException e2) {
            e2.printStackTrace();
        }
        photoStickers = new ArrayList<>();
        editorLayout = findViewById(R.id.flEditor);
        // Tapping empty editor space deselects everything: the photo sticker leaves edit mode and
        // every text sticker loses its handles and focusability.
        editorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (activePhotoSticker != null) {
                    activePhotoSticker.setInEdit(false);
                }
                if (selectedTextSticker != null) {
                    for (int i = 0; i < textStickers.size(); i++) {
                        textStickers.get(i).paintButton.setVisibility(View.GONE);
                        textStickers.get(i).zoomButton.setVisibility(View.GONE);
                        textStickers.get(i).closeButton.setVisibility(View.GONE);
                        textStickers.get(i).editButton.setVisibility(View.GONE);
                        textStickers.get(i).outlineButton.setVisibility(View.GONE);
                        textStickers.get(i).textView.setFocusable(false);
                    }
                }
            }
        });
        LinearLayout linearLayout = findViewById(R.id._linearLayout);
        bgImagesLayout = findViewById(R.id.bg_images_ly);
        closeBgImages = findViewById(R.id.close_bg_images);
        // Builds the horizontal strip of background thumbnails, one inflated bg_image row per
        // drawable.
        for (int i = 0; i < bgImageIds.length; i++) {
            View bgRow = getLayoutInflater().inflate(R.layout.bg_image, null);
            final ImageView _image = bgRow.findViewById(R.id._image);
            // Final copy of the loop index, so each click listener keeps its own position.
            final int bgIndex = i;

            _image.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Picking a thumbnail replaces the picture and sets a white background color
                    // behind it.
                    backgroundView.setImageResource(bgImageIds[bgIndex]);
                    backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));
                    backgroundView.setScale(1.1f);
                }
            });
            _image.setImageResource(bgImageIds[i]);
            linearLayout.addView(bgRow);
        }
        closeBgImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                bgImagesLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        photoOptionLayout = findViewById(R.id.photo_option);
        galleryOption = findViewById(R.id.gallery_option);
        cameraOption = findViewById(R.id.camera_option);
        backgroundView = findViewById(R.id.iv_background);
        // Same deselect as the editor click, for taps that land on the background PhotoView.
        backgroundView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public final void onViewTap(View view, float x, float y) {
                if (activePhotoSticker != null) {
                    activePhotoSticker.setInEdit(false);
                }
                if (selectedTextSticker != null) {
                    for (int i = 0; i < textStickers.size(); i++) {
                        textStickers.get(i).paintButton.setVisibility(View.GONE);
                        textStickers.get(i).zoomButton.setVisibility(View.GONE);
                        textStickers.get(i).closeButton.setVisibility(View.GONE);
                        textStickers.get(i).editButton.setVisibility(View.GONE);
                        textStickers.get(i).outlineButton.setVisibility(View.GONE);
                        textStickers.get(i).textView.setFocusable(false);
                    }
                }
            }
        });
        rotateButton = findViewById(R.id.iv_rotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                backgroundView.setRotationBy(backgroundView.getRotation() + 90.0f);
            }
        });
        colorBgPicker = findViewById(R.id.color_bg_picker);
        colorTextPicker = findViewById(R.id.color_text_picker);
        bottomLayout = findViewById(R.id.bottom_ly);
        closeColorPicker = findViewById(R.id.close_color_picker);
        closeTextPicker = findViewById(R.id.close_text_picker);
        // Closing either color panel brings the bottom toolbar back, which the panel's opener hid.
        closeColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                colorBgPicker.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        closeTextPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                colorTextPicker.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Handles are hidden before saveImage runs because the saved picture is a snapshot
                // of editorLayout; visible handles would be drawn into the JPEG.
                if (activePhotoSticker != null) {
                    activePhotoSticker.setInEdit(false);
                }
                if (selectedTextSticker != null) {
                    Log.e("stickerlist", textStickers.size() + ";");
                    for (int i = 0; i < textStickers.size(); i++) {
                        textStickers.get(i).paintButton.setVisibility(View.GONE);
                        textStickers.get(i).zoomButton.setVisibility(View.GONE);
                        textStickers.get(i).closeButton.setVisibility(View.GONE);
                        textStickers.get(i).editButton.setVisibility(View.GONE);
                        textStickers.get(i).outlineButton.setVisibility(View.GONE);
                        textStickers.get(i).textView.setFocusable(false);
                    }
                }
                // When a valid interstitial is loaded, navigation to the preview waits until the ad
                // is dismissed. Otherwise the preview opens right away. In both cases the position
                // extra 0 is passed and this activity finishes.
                if (Activity_EditPhotoactivity.this.saveImage()) {
                    if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                        try {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()
                                    && !interstitialAd.isAdInvalidated()) {
                                Activity_EditPhotoactivity.this.interstitialAd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Replaces the listener set in onCreate with one that runs the same steps
                        // on dismissal.
                        Activity_EditPhotoactivity.this.interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Activity_EditPhotoactivity.this.interstitialAd.loadAd();
                                Toast.makeText(Activity_EditPhotoactivity.this.getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_EditPhotoactivity.this, Activity_PreviewActivity.class);
                                intent.putExtra("position", 0);
                                Activity_EditPhotoactivity.this.startActivity(intent);
                                Activity_EditPhotoactivity.this.finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }
                        });
                        return;
                    }
                    // Without a usable ad, the same toast, preview launch and finish happen right
                    // away.
                    Toast.makeText(Activity_EditPhotoactivity.this.getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Activity_EditPhotoactivity.this, Activity_PreviewActivity.class);
                    intent.putExtra("position", 0);
                    Activity_EditPhotoactivity.this.startActivity(intent);
                    Activity_EditPhotoactivity.this.finish();
                    return;
                }
                // Reached only when saveImage returned false; the editor stays open.
                Toast.makeText(Activity_EditPhotoactivity.this.getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // The starting picture comes from static fields of Activity_Homeactivity, chosen by its
        // pickSource string. For "camera" a null cameraBitmap leaves the view empty.
        if (Activity_Homeactivity.pickSource.equals("camera")) {
            if (Activity_Homeactivity.cameraBitmap != null) {
                backgroundView.setImageBitmap(Activity_Homeactivity.cameraBitmap);
            }
        } else if (Activity_Homeactivity.pickSource.equals("gallery")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                cameraFlag = extras.getString("cam");
            }
            backgroundView.setImageBitmap(Activity_Homeactivity.selectedBitmap);
            currentBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
        }

        // The add-text screen opens as soon as the editor is created; its result goes to the
        // addTextRequestCode branch.
        startActivityForResult(new Intent(this, Activity_AddTextactivity.class), addTextRequestCode);

    }

    @Override
    public void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    // Hides the photo options panel and opens the add-text screen for one more text sticker.
    public void addtext_open(View view) {
        photoOptionLayout.setVisibility(View.INVISIBLE);
        Intent addTextIntent = new Intent(this, Activity_AddTextactivity.class);
        startActivityForResult(addTextIntent, addTextRequestCode);

    }

    // Text from the most recent add-text result.
    String textValue;

    // Handles every screen this editor launches, using independent if-blocks keyed on request code
    // and result code: 100 adds a text sticker, 101 edits one, 600 with result -11 loads an asset
    // background, the uCrop code shows a cropped picture, 1 and 1000 start cropping after a
    // gallery pick or camera shot, 4 adds a photo sticker, and 500 with result -2 forwards a quote
    // to the add-text screen.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A new text sticker is created only when the add-text screen returned a non-empty string
        // under IntentKeys.textKey.
        if (resultCode == RESULT_OK && requestCode == addTextRequestCode && !intent.getStringExtra(IntentKeys.textKey).equalsIgnoreCase("")) {
            textValue = intent.getStringExtra(IntentKeys.textKey);
            textColor = intent.getIntExtra(IntentKeys.colorKey, 0);
            // The font path is only replaced when the result carries one.
            if (intent.getStringExtra(IntentKeys.fontKey) != null) {

                fontPath = intent.getStringExtra(IntentKeys.fontKey);
            }
            // A new sticker starts with all of its handles visible. Its TextView is made
            // non-focusable and non-clickable, so taps reach the sticker instead of editing the
            // text inline.
            TextStickerView textStickerView = new TextStickerView(this);
            textStickerView.outlineButton.setVisibility(View.VISIBLE);
            textStickerView.zoomButton.setVisibility(View.VISIBLE);
            textStickerView.closeButton.setVisibility(View.VISIBLE);
            textStickerView.paintButton.setVisibility(View.VISIBLE);
            textStickerView.editButton.setVisibility(View.VISIBLE);
            textStickerView.textView.setFocusable(false);
            textStickerView.textView.setFocusableInTouchMode(false);
            textStickerView.textView.setClickable(false);
            textStickerView.textView.setSelected(false);
            textStickerView.textView.setCursorVisible(false);
            if (textValue != null) {
                textStickerView.textView.setText(textValue);
            }
            if (textColor != 0) {
                textStickerView.textView.setTextColor(textColor);
            }
            if (fontPath != null) {
                textStickerView.textView.setTypeface(
                        Typeface.createFromAsset(getAssets(), fontPath));
            }
            if (textStickerView.textView.getText().toString().isEmpty()) {
                editorLayout.removeView(textStickerView);
            }
            // Tags are 0, 1, 2… in creation order. For example, after two stickers the next one
            // gets tag 2 and the counter becomes 3.
            textStickerView.setTag(stickerIdCounter);
            stickerIdCounter++;
            editorLayout.addView(textStickerView);
            // Registers the sticker in textStickers and hides the handles of the older stickers
            // and of the active photo sticker.
            selectTextSticker(textStickerView);
            textStickerView.setOnClickListener(new TextStickerClickListener(this, textStickerView));
        }
        // Result of editing an existing sticker: the text, color and font are applied to the
        // sticker whose tag equals "tagedit".
        if (resultCode == RESULT_OK && requestCode == 101) {
            for (int i = 0; i < textStickers.size(); i++) {
                TextStickerView sticker = textStickers.get(i);
                // The default of -1 matches no tag, because tags start at 0. For example, with
                // stickers tagged 0, 1 and 2 and tagedit 1, only the second sticker is updated.
                if ((Integer) sticker.getTag() == intent.getIntExtra("tagedit", -1)) {
                    sticker.textView.setText(intent.getStringExtra(IntentKeys.textKey));
                    sticker.textView.setTextColor(intent.getIntExtra(IntentKeys.colorKey, 0));
                    if (intent.getStringExtra(IntentKeys.fontKey) != null) {
                        String fontExtra = intent.getStringExtra(IntentKeys.fontKey);
                        if (fontExtra != null) {
                            sticker.textView.setTypeface(Typeface.createFromAsset(getAssets(), fontExtra));
                        }
                    }
                    sticker.setTag(intent.getIntExtra("tagedit", -1));
                }
            }
        }
        // The result carries an asset path under IntentKeys.imageKey; the file is decoded from
        // assets and shown as the background. The stream closes automatically, and any failure is
        // only printed.
        if (resultCode == -11 && requestCode == galleryRequestCode) {

            try (InputStream asset = getAssets().open(intent.getStringExtra(IntentKeys.imageKey))) {
                backgroundView.setImageDrawable(new BitmapDrawable(getResources(),
                        BitmapFactory.decodeStream(asset)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(intent);
            // Gallery flow: the cropped file is shown as the background on white.
            if (cropMode == 1) {
                // Every crop writes to the same cache file URI. Clearing the image first makes
                // setImageURI load it again instead of treating it as unchanged.
                backgroundView.setImageResource(0);
                backgroundView.setImageBitmap(null);
                backgroundView.setImageDrawable(null);
                backgroundView.setImageURI(output);
                backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));
                this.cropMode = 0;
            } else if (cropMode == 1000) {
                File[] files = new File(Environment.getExternalStorageDirectory().toString()).listFiles();
                for (File file : files != null ? files : new File[0]) {
                    if (file.getName().equals("temp1.jpg")) {
                        new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
                        // The cropped output is downscaled to fit the screen before display; see
                        // loadScaledBitmap.
                        backgroundView.setImageBitmap(loadScaledBitmap(output));
                        backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));
                        file.delete();
                        this.cropMode = 0;
                        break;
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(intent);
        }
        // A picked gallery image is sent to uCrop, and the output is written to
        // CropImageCache.jpeg in the cache directory.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The mode is set before uCrop starts, so the crop result branch knows which flow it
            // belongs to.
            this.cropMode = 1;
            Uri fromFile = Uri.fromFile(new File(getCacheDir(), "CropImageCache.jpeg"));
            try {
                UCrop.of(intent.getData(), fromFile).start(this);
            } catch (Exception e) {
                // If uCrop cannot be started, the picked image is shown uncropped.
                if (resultCode == RESULT_OK) {
                    backgroundView.setImageResource(0);
                    backgroundView.setImageBitmap(null);
                    backgroundView.setImageDrawable(null);
                    backgroundView.setImageURI(intent.getData());
                    backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }
        // Request 4 returns from the sticker screen. The chosen bitmap is read from the static
        // field Activity_Stickeractivity.selectedBitmap, not from the intent.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Bitmap bitmap = Activity_Stickeractivity.selectedBitmap;
            final StickerView stickerView = new StickerView(this);
            stickerView.setBitmap(bitmap);
            stickerView.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Deleting removes the sticker from both the order list and the layout.
                    photoStickers.remove(stickerView);
                    editorLayout.removeView(stickerView);
                }

                @Override
                public void onEdit(StickerView sticker) {
                    if (activePhotoSticker != null) {
                        activePhotoSticker.setInEdit(false);
                    }
                    activePhotoSticker = sticker;
                    activePhotoSticker.setInEdit(true);
                }

                @Override
                public void onTop(StickerView sticker) {
                    // Moves the sticker to the end of the list and re-adds it to the layout, so it
                    // is drawn last. For example, [A, B, C] with onTop(A) becomes [B, C, A];
                    // calling it on the last entry changes nothing.
                    int indexOf = photoStickers.indexOf(stickerView);
                    if (indexOf != photoStickers.size() - 1) {
                        StickerView topSticker = (StickerView) photoStickers.remove(indexOf);
                        editorLayout.removeView(topSticker);
                        editorLayout.addView(topSticker);
                        photoStickers.add(photoStickers.size(), topSticker);
                    }
                }
            });

            // Each photo sticker covers the whole editor.
            editorLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Appended last, matching its position as the topmost child just added to the layout.
            photoStickers.add(stickerView);
            // A freshly added sticker becomes the one in edit mode.
            if (activePhotoSticker != null) {
                activePhotoSticker.setInEdit(false);
            }
            activePhotoSticker = stickerView;
            stickerView.setInEdit(true);
        }
        // A chosen quote is stored in the static IntentKeys.savedText, and the add-text screen is
        // then opened through the usual add-text request code.
        if (resultCode == -2 && requestCode == quotesRequestCode) {
            photoOptionLayout.setVisibility(View.INVISIBLE);
            IntentKeys.savedText = intent.getStringExtra(IntentKeys.textKey);
            startActivityForResult(new Intent(this, Activity_AddTextactivity.class), addTextRequestCode);
        }
        // Camera result: the photo was written to temp1.jpg at the storage root (see
        // cameraImage_capture). It is looked up by name and sent to uCrop, with cropMode set to
        // 1000.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            this.cropMode = 1000;
            File[] files = new File(Environment.getExternalStorageDirectory().toString()).listFiles();
            // listFiles can return null, for example when the directory cannot be read; the loop
            // then runs zero times and no crop starts.
            int length = files != null ? files.length : 0;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                final File file = files[index];
                if (file.getName().equals("temp1.jpg")) {
                    UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(getCacheDir(), "CropImageCache.jpeg"))).start(this);
                    break;
                }
                index++;
            }
        }
    }

    // Decodes the image at the URI at about screen size and then caps its short side. A landscape
    // image's height is capped at the smaller of 60% of the screen height and 870 px; otherwise
    // the width is capped at the smaller of 85% of the screen width and 870 px. The aspect ratio
    // is kept, and null is returned if decoding fails.
    @SuppressLint({"NewApi"})
    private Bitmap loadScaledBitmap(final Uri uri) {
        int maxSide;
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int width = point.x;
        int height = point.y;
        Bitmap bitmap = decodeSampledBitmap(this, uri, width, height);
        if (bitmap != null) {
            // Example on a 1080x1920 screen: a 2000x1500 image gets maxSide min(1152, 870) = 870
            // and becomes 1160x870. A 1000x1500 image gets min(918, 870) = 870 and becomes
            // 870x1305. Square images take the second branch.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                maxSide = Math.min((int) (height * 0.6d), 870);
                if (bitmap.getHeight() > maxSide) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() * maxSide) / bitmap.getHeight(), maxSide, true);
                }
            } else {
                maxSide = Math.min((int) (width * 0.85d), 870);
                if (bitmap.getWidth() > maxSide) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxSide, (bitmap.getHeight() * maxSide) / bitmap.getWidth(), true);
                }
            }
        }
        if (bitmap == null) {
            return bitmap;
        }
        try {
            // Tries the content provider's "_data" column for a file path and falls back to the
            // URI's own path. The path only feeds the EXIF read, and the bitmap is returned
            // whatever happens.
            Cursor query = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            String path = null;
            if (query != null) {
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                    query.moveToFirst();
                    path = query.getString(columnIndexOrThrow);
                } finally {
                    query.close();
                }
            }
            if (path == null) {
                path = uri.getPath();
            }
            if (path == null) {
                return bitmap;
            }
            readExifOrientation(path);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    // Decodes the URI in two passes: first only the dimensions, then the pixels with an
    // inSampleSize worked out from those dimensions and the requested width and height. Any
    // exception, including a stream that cannot be opened, gives null.
    private static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        int sampleSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(openInputStream, null, options);
            if (openInputStream != null) {
                openInputStream.close();
            }
            // A landscape or square image wider than reqWidth is sampled by integer division. For
            // example, 4000 px wide with reqWidth 1080 gives 4000/1080 = 3; images that fit keep
            // 1.
            if (options.outWidth < options.outHeight || options.outWidth <= reqWidth) {
                sampleSize = 1;
            } else {
                sampleSize = options.outWidth / reqWidth;
            }
            // For a portrait image taller than reqHeight, the factor is 2 raised to the rounded
            // log2 of outHeight/reqHeight. For example, 4000 over 1920 is about 2.08, log2 is
            // about 1.06, which rounds to 1, so the factor is 2.
            if (options.outHeight > options.outWidth && options.outHeight > reqHeight) {
                double d = (double) reqHeight / options.outHeight;
                sampleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log(d) / Math.log(0.5d)));
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            // A second stream is opened because the first was read through during the bounds pass
            // and then closed.
            InputStream openInputStream2 = context.getContentResolver().openInputStream(uri);
            Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream2, null, options2);
            if (openInputStream2 != null) {
                openInputStream2.close();
            }
            return decodeStream;
        } catch (Exception e) {
            return null;
        }
    }

    // Reads the EXIF orientation tag; the value is not used and 0 is always returned
    private static int readExifOrientation(String path) {
        try {
            new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }


    // Records the given sticker as selected, hides the handles on the existing text stickers and
    // on the active photo sticker, and hides the soft keyboard. This runs once, at the first
    // TextStickerView child in the layout, and lists the sticker once.
    public final void selectTextSticker(TextStickerView sticker) {
        // When the layout holds no TextStickerView, nothing is recorded and no handles change.
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            if (editorLayout.getChildAt(i) instanceof TextStickerView) {
                selectedTextSticker = sticker;
                if (selectedTextSticker != null) {
                    for (int j = 0; j < textStickers.size(); j++) {
                        textStickers.get(j).paintButton.setVisibility(View.GONE);
                        textStickers.get(j).zoomButton.setVisibility(View.GONE);
                        textStickers.get(j).closeButton.setVisibility(View.GONE);
                        textStickers.get(j).editButton.setVisibility(View.GONE);
                        textStickers.get(j).outlineButton.setVisibility(View.GONE);
                        textStickers.get(j).textView.setFocusable(false);
                    }
                }
                if (activePhotoSticker != null) {
                    activePhotoSticker.setInEdit(false);
                }
                if (!textStickers.contains(sticker)) {
                    textStickers.add(sticker);
                }
                // The window token for hiding the keyboard is taken from the first TextStickerView
                // child in the layout.
                sticker = (TextStickerView) editorLayout.getChildAt(i);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sticker.getWindowToken(), 0);
                break;
            }
        }
    }

    // Shows the background thumbnail strip in place of the bottom toolbar; closeBgImages reverses
    // this.
    public void addbackgroundimage(View view) {
        photoOptionLayout.setVisibility(View.INVISIBLE);
        bgImagesLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    // Opens the sticker picker; its result comes back as request 4.
    public void addphotosticker(View view) {
        photoOptionLayout.setVisibility(View.INVISIBLE);
        startActivityForResult(new Intent(this, Activity_Stickeractivity.class), 4);
    }

    // Shows the background color panel in place of the bottom toolbar and fills the picker with
    // the parsed palette.
    public void addbackgroundcolor(View view) {
        photoOptionLayout.setVisibility(View.INVISIBLE);
        colorBgPicker.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        LineColorPicker picker = findViewById(R.id.picker);
        int[] colors = new int[colorPalette.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorPalette[i]);
        }
        picker.setColors(colors);
        // The color picker starts at the PhotoView's background color. Picking a color clears the
        // image, so the background shows as a plain color.
        picker.setSelectedColor(backgroundView.getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) backgroundView.getBackground()).getColor() : 0);
        picker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public final void onColorChanged(int color) {
                backgroundView.setImageBitmap(null);
                backgroundView.setBackgroundColor(color);
            }
        });
    }

    // Opens the quotes categories; a quote returns with result code -2 under quotesRequestCode.
    public void openQuotes(View view) {
        photoOptionLayout.setVisibility(View.INVISIBLE);
        startActivityForResult(new Intent(this, Activity_QuotesCategoryactivity.class), quotesRequestCode);
    }

    // Writes the current editor layout, with the background and all stickers, to a new JPEG in
    // saveDirectory and asks the media scanner to index it. Returns true on success and false on
    // any exception.
    public final boolean saveImage() {
        File file = null;
        if (saveDirectory != null && saveDirectory.exists()) {
            // The file name uses the current time in milliseconds, so each save gets a new name,
            // for example Bangla_1700000000000.jpg.
            file = new File(saveDirectory, "Bangla_" + System.currentTimeMillis() + ".jpg");
        }
        try {
            this.editorLayout.postInvalidate();
            // The drawing cache renders editorLayout with all of its children into a bitmap, which
            // is then taken before the cache is destroyed.
            this.editorLayout.setDrawingCacheEnabled(true);
            this.editorLayout.buildDrawingCache();
            Bitmap createBitmap = Bitmap.createBitmap(this.editorLayout.getDrawingCache());
            this.editorLayout.destroyDrawingCache();
            // If saveDirectory was missing, file is still null, so this line throws and the catch
            // returns false without writing anything.
            this.saveUri = Uri.parse("file://" + file.getPath());
            this.savePath = file.getPath();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Compressed as JPEG at quality 100.
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Scanning registers the new file with the media store so galleries can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String str, Uri uri) {
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        photoOptionLayout.setVisibility(View.INVISIBLE);
        new AlertDialog.Builder(this).setMessage("Discard editing? Your photo still not saved on gallery!").setPositiveButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    // Starts the camera with its output ("output" is the MediaStore.EXTRA_OUTPUT key) set to
    // temp1.jpg at the storage root. The result code 1000 branch finds that file by name.
    public void cameraImage_capture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp1.jpg")));
        startActivityForResult(intent, 1000);
    }

    // Opens an image picker through a chooser; the result comes back as request 1 and goes on to
    // uCrop.
    public void gallery_select() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        startActivityForResult(Intent.createChooser(intent, "Select picture using"), 1);
    }

    // Toggles the camera/gallery options panel. Each time it opens, both option listeners are set
    // again, and each one hides the panel before starting its flow.
    public void gallery_click(View view) {
        if (photoOptionLayout.getVisibility() == View.VISIBLE) {
            photoOptionLayout.setVisibility(View.INVISIBLE);
            return;
        }
        photoOptionLayout.setVisibility(View.VISIBLE);
        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                photoOptionLayout.setVisibility(View.INVISIBLE);
                cameraImage_capture();
            }
        });
        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                photoOptionLayout.setVisibility(View.INVISIBLE);
                gallery_select();
            }
        });
    }

}
