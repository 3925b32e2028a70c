/*
 * Runs the app's home screen, which offers three entry points: saved photos, the camera and the
 * gallery. On API 23 and above each entry point first needs both the camera and storage runtime
 * permissions, and the permission callback resumes the chosen action. A camera shot or gallery
 * pick goes through the uCrop screen, is decoded and downscaled to fit the display, is stored in
 * static bitmaps and then opens the edit screen. onCreate also fills a one-column list of other
 * apps and starts a background copy of the bundled quotes database. The back button counts presses
 * in shared preferences to decide between a rating dialog and a press-twice-to-exit check.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.AppItem;
import unnamed.BaseActivity;
import unnamed.IntentKeys;
import unnamed.MoreAppsAdapter;
import unnamed.QuotesDatabaseHelper;

/**
 * Home activity. Picked images leave it only through the static fields below and the "cam" extra
 * on the edit-screen intent.
 */
public class Activity_Homeactivity extends BaseActivity {
    /**
     * Assigned only in the camera branch of the permission callback.
     */
    File photoFile;
    /**
     * True for the 2 seconds after a back press that showed the "Press Again To Exit" toast; a
     * second press in that window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce=false;
    SharedPreferences preferences;
    RecyclerView recyclerView;
    /**
     * Filled, together with bitmap2, only by gallery picks, both before and after cropping.
     */
    static Bitmap selectedBitmap;
    static Bitmap bitmap2;
    /**
     * Filled from the cropped output when the crop started from a camera shot.
     */
    public static Bitmap cameraBitmap;
    /**
     * Holds "gallery" or "camera" and decides how the crop result is stored. It is static, so it
     * keeps its value while this screen is away in the camera, gallery or crop activity.
     */
    public static String pickSource = "";
    /**
     * Counter value at which the rating dialog comes back (see onBackPressed).
     */
    public static int RATING_THRESHOLD = 3;
    MoreAppsAdapter adapter;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because the window's features cannot change once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.homeactivity);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Runs on every onCreate, but it only copies when the database file is missing.
        new DatabaseCopyTask().execute();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Opens the saved-photos screen.
        findViewById(R.id.creation_card_view).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                // Below API 23 permissions are granted at install time, so no runtime check is
                // made.
                if (Build.VERSION.SDK_INT < 23) {
                    startActivity(new Intent(Activity_Homeactivity.this, Activity_MyPhotosactivity.class));
                } else {
                    // checkSelfPermission returns 0 when granted and -1 when denied, so any
                    // nonzero sum means at least one of the two permissions is missing.
                    if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) + checkSelfPermission(CAMERA) != 0) {
                        // The request code tells onRequestPermissionsResult which action to
                        // resume: 101 for gallery, 102 for camera, 103 for saved photos.
                        requestStoragePermissions(103);
                    } else {
                        Intent intent;
                        intent = new Intent(Activity_Homeactivity.this, Activity_MyPhotosactivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        findViewById(R.id.camera_card_view).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT < 23) {
                    pickSource = "camera";
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // "output" is the MediaStore extra key that tells the camera where to write
                    // the full-size photo. onActivityResult later searches external storage for
                    // this same "temp.jpg".
                    intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    // Request code 1000 marks a camera result in onActivityResult.
                    startActivityForResult(intent, 1000);
                } else {
                    if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) + checkSelfPermission(CAMERA) != 0) {
                        requestStoragePermissions(102);
                    } else {
                        pickSource = "camera";
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        });
        findViewById(R.id.gallery_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < 23) {
                    pickSource = "gallery";
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    // Request code 1 marks a gallery result in onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, "Select picture using"), 1);
                } else {
                    if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) + checkSelfPermission(CAMERA) != 0) {
                        requestStoragePermissions(101);
                    } else {
                        pickSource = "gallery";
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction("android.intent.action.PICK");
                        startActivityForResult(Intent.createChooser(intent, "Select picture using"), 1);
                    }
                }
            }
        });


        // Each entry has an icon, a title, a subtitle and a package name, and the list feeds both
        // the adapter and the shared static list.
        ArrayList<AppItem> item = new ArrayList<>();

        item.add(new AppItem(R.drawable.ic_waterfall,"Waterfall Photo Editor - Waterfall Photo Frame","Create Waterfall Photo Frame.","com.quanobex.waterfallphotoeditor.waterfallphotoframes.waterfallpictureframe"));
        item.add(new AppItem(R.drawable.ic_sunset,"Sunset Photo Editor - Sunset Photo Frames","Create Sunset Photo Frame.", "com.quanobex.sunsetphotoeditor.sunsetphotoframes.sunsetphotoart"));
        item.add(new AppItem(R.drawable.ic_bike,"Bike Photo Editor - Bike Photo Dual Frame","Create Bike Photo Frame.", "com.quanobex.bikephotoeditor.bikephotoframes.bulletphotoeditor"));
        item.add(new AppItem(R.drawable.ic_love,"Love Photo Editor - Love Photo Frames","Create Love Photo Frame.", "com.quanobex.lovephotoeditor.lovephotoframes.couplephotoframe"));
        item.add(new AppItem(R.drawable.ic_night,"Night Photo Editor - Night Photo Frames","Create Night Photo Frame.", "com.quanobex.nightphotoeditor.nightphotoframes.goodnightphotoframes"));
        item.add(new AppItem(R.drawable.ic_garden,"Garden Photo Editor - Garden Photo Frames","Create Garden Photo Frame.", "com.quanobex.gardenphotoeditor.gardenphotoframes.gardenphotoeffect"));
        item.add(new AppItem(R.drawable.ic_main_hair,"Man Hair Style Photo Editor","Create Perfect Man Styles.", "com.quanobex.manhairstylephotoeditor"));



        // The static list is refilled, so a new onCreate does not add the same entries again.
        IntentKeys.frameItems.clear();
        IntentKeys.frameItems.addAll(item);


        recyclerView= findViewById(R.id.recycler_view);

        // Span count 1 makes the grid act as a single vertical column.
        GridLayoutManager grid = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(grid);
        adapter= new MoreAppsAdapter(Activity_Homeactivity.this, item);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Both permissions are asked for in one dialog. CAMERA comes first, so its result lands at
     * grantResults[0].
     */
    final void requestStoragePermissions(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results array is empty when the request is interrupted, and then nothing happens.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 101:
                    // Only grantResults[0] is checked, which is the CAMERA result given the order
                    // used in requestStoragePermissions.
                    if (grantResults[0] == PERMISSION_GRANTED) {
                        pickSource = "gallery";
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction("android.intent.action.PICK");
                        startActivityForResult(Intent.createChooser(intent, "Select picture using"), 1);
                        return;
                    }
                    Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    return;
                case 102:
                    if (grantResults[0] == PERMISSION_GRANTED) {
                        // "mounted" is the value of Environment.MEDIA_MOUNTED, meaning external
                        // storage is readable and writable.
                        if ("mounted".equals(Environment.getExternalStorageState())) {
                            // The field photoFile is set here, but the camera is still
                            // told to write to "temp.jpg", which onActivityResult looks for.
                            this.photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
                        } else {
                            this.photoFile = new File(getFilesDir(), "temp_photo.jpeg");
                        }
                        pickSource = "camera";
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                        startActivityForResult(intent, 1000);
                        return;
                    }
                    Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    return;

                case 103:
                    if (grantResults[0] == PERMISSION_GRANTED) {
                        Intent intent;
                        intent = new Intent(Activity_Homeactivity.this, Activity_MyPhotosactivity.class);
                        startActivity(intent);
                        return;
                    }
                    Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    return;

                default:
                    return;
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 69 is the result coming back from the uCrop screen. The bitmap is decoded
        // from the cropped output. Gallery picks fill both static bitmaps, while camera picks fill
        // cameraBitmap instead.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // uCrop puts the Uri of the cropped file in the result intent; here that is the
            // CropImageCache.jpeg file in the cache directory.
            Uri output = UCrop.getOutput(intent);
            if (pickSource.equals("gallery")) {
                // Chained assignment, so both static fields point to the same bitmap, or are both
                // null if decoding failed.
                bitmap2 = selectedBitmap = decodeScaledBitmap(output);
            } else {
                cameraBitmap = decodeScaledBitmap(output);
                // Looks for the camera's temp.jpg in the external storage root and deletes it once
                // the crop has produced its own copy. The loop stops after the first match.
                File[] files = new File(Environment.getExternalStorageDirectory().toString()).listFiles();
                for (File file2 : files != null ? files : new File[0]) {
                    if (file2.getName().equals("temp.jpg")) {
                        String absolutePath = Environment.getExternalStorageDirectory() + File.separator + "temp.jpg";
                        file2.delete();
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(new File(absolutePath, System.currentTimeMillis() + ".png"));
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            break;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            break;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            break;
                        }
                    }
                }
            }
            Intent intent2 = new Intent(this, Activity_EditPhotoactivity.class);
            // The "cam" extra is added only for gallery picks, so its presence tells the edit
            // screen where the image came from.
            if (pickSource.equals("gallery")) {
                intent2.putExtra("cam", "xyz");
            }
            startActivity(intent2);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(intent);
        }
        // Gallery result. These checks are separate ifs, but request codes 1, 1000 and the crop
        // code never overlap, so only one block runs per result.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Decoding happens before cropping, so the fallback below still leaves a bitmap for
            // the edit screen if uCrop cannot start.
            bitmap2 = selectedBitmap = decodeScaledBitmap(intent);
            // Every crop writes to the same cache file, overwriting the previous one.
            Uri fromFile = Uri.fromFile(new File(getCacheDir(), "CropImageCache.jpeg"));
            try {
                UCrop.of(intent.getData(), fromFile).start(this);
            } catch (Exception e5) {
                Intent intent3 = new Intent(this, Activity_EditPhotoactivity.class);
                intent3.putExtra("cam", "xyz");
                startActivity(intent3);
            }
        }
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // listFiles() returns null when the directory cannot be read, and then nothing is
            // found. The file looked for is the "temp.jpg" that the camera intent was told to
            // write to.
            File[] files2 = new File(Environment.getExternalStorageDirectory().toString()).listFiles();
            for (File file3 : files2 != null ? files2 : new File[0]) {
                if (file3.getName().equals("temp.jpg")) {
                    try {
                        Uri fromFile = Uri.fromFile(new File(getCacheDir(), "CropImageCache.jpeg"));
                        try {
                            UCrop.of(Uri.fromFile(file3), fromFile).start(this);
                            return;
                        } catch (Exception e6) {
                            // Fallback when the crop cannot start: the edit screen opens without
                            // an extra and without this method setting cameraBitmap.
                            startActivity(new Intent(this, Activity_EditPhotoactivity.class));
                            return;
                        }
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    @SuppressLint({"NewApi"})
    private Bitmap decodeScaledBitmap(Uri uri) {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        Bitmap bitmap = decodeSampledBitmap(this, uri, width, height);
        bitmap = scaleToFit(bitmap, width, height);
        if (bitmap == null) {
            return bitmap;
        }
        try {
            String path = getRealPathFromUri(uri);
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

    @SuppressLint({"NewApi"})
    private Bitmap decodeScaledBitmap(Intent intent) {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        Bitmap bitmap = decodeSampledBitmap(this, intent, width, height);
        bitmap = scaleToFit(bitmap, width, height);
        if (bitmap == null) {
            return bitmap;
        }
        try {
            Uri data = intent.getData();
            String path = getRealPathFromUri(data);
            if (path == null) {
                path = data.getPath();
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

    /**
     * Resolves a content Uri to a file path through the media "_data" column. Returns null only
     * when the resolver gives no cursor.
     */
    private String getRealPathFromUri(Uri uri) {
        // The "_data" column holds a file path. Only the first row is read. The cursor is closed
        // either way, and an empty cursor makes getString throw; decodeScaledBitmap catches that.
        Cursor query = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (query == null) {
            return null;
        }
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
            query.moveToFirst();
            return query.getString(columnIndexOrThrow);
        } finally {
            query.close();
        }
    }

    // Reads the EXIF orientation tag; the value is not used and 0 is always returned.
    private static int readExifOrientation(String path) {
        try {
            new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Caps the short side of a landscape image, or the width of a portrait or square one, at the
     * smaller of 870 and a fraction of the screen, keeping the aspect ratio. Example: on a
     * 1080x1920 screen a 1333x1000 bitmap gets min(1152, 870) = 870 and becomes 1159x870, while a
     * 1000x2000 bitmap gets min(918, 870) = 870 and becomes 870x1740.
     */
    private static Bitmap scaleToFit(Bitmap bitmap, int screenWidth, int screenHeight) {
        if (bitmap == null) {
            return null;
        }
        int min;
        // A square bitmap takes the width branch below, because width is not greater than height.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            min = Math.min((int) (screenHeight * 0.6d), 870);
            if (bitmap.getHeight() > min) {
                return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * min / bitmap.getHeight(), min, true);
            }
            return bitmap;
        }
        min = Math.min((int) (screenWidth * 0.85d), 870);
        if (bitmap.getWidth() > min) {
            return Bitmap.createScaledBitmap(bitmap, min, bitmap.getHeight() * min / bitmap.getWidth(), true);
        }
        return bitmap;
    }

    /**
     * Decodes twice: first with inJustDecodeBounds to read only the dimensions, then for real with
     * the computed inSampleSize. Any exception, including a Uri that cannot be opened, gives null.
     */
    private static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        InputStream openInputStream;
        BitmapFactory.Options options;
        InputStream inputStream;
        Bitmap decodeStream;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            openInputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(openInputStream, null, options);
            if (openInputStream != null) {
                openInputStream.close();
            }
            // Landscape or square: plain integer ratio. Example: 4000 wide with reqWidth 1080
            // gives 4000 / 1080 = 3.
            if (options.outWidth >= options.outHeight && options.outWidth > reqWidth) {
                sampleSize = options.outWidth / reqWidth;
            }
            if (options.outHeight > options.outWidth && options.outHeight > reqHeight) {
                // Portrait: the nearest power of two, found with a base-0.5 logarithm. Example:
                // 4000 high with reqHeight 1920 gives log(0.48) / log(0.5) ≈ 1.06, which rounds to
                // 1, so the sample size is 2.
                sampleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log((double) reqHeight / options.outHeight) / Math.log(0.5d)));
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // A fresh stream is opened because the bounds pass has already consumed and closed the
            // first one.
            inputStream = context.getContentResolver().openInputStream(uri);
            decodeStream = BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                inputStream.close();
            }
            return decodeStream;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as the Uri version, reading from intent.getData(). A null intent or a null data Uri
     * ends in the catch and returns null.
     */
    private static Bitmap decodeSampledBitmap(Context context, Intent intent, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        InputStream openInputStream;
        BitmapFactory.Options options;
        InputStream inputStream;
        Bitmap decodeStream;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            openInputStream = context.getContentResolver().openInputStream(intent.getData());
            BitmapFactory.decodeStream(openInputStream, null, options);
            if (openInputStream != null) {
                openInputStream.close();
            }
            if (options.outWidth >= options.outHeight && options.outWidth > reqWidth) {
                sampleSize = options.outWidth / reqWidth;
            }
            if (options.outHeight > options.outWidth && options.outHeight > reqHeight) {
                sampleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log((double) reqHeight / options.outHeight) / Math.log(0.5d)));
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            inputStream = context.getContentResolver().openInputStream(intent.getData());
            decodeStream = BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                inputStream.close();
            }
            return decodeStream;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onBackPressed() {
        // Once a rating has been recorded, back always exits immediately.
        if (preferences.getBoolean("ratingGiven",false)){
            finish();
        }
        else if (preferences.getInt("ratingCnt",0)==RATING_THRESHOLD||preferences.getInt("ratingCnt",0)==0){
            SharedPreferences.Editor editor = preferences.edit();
            // Reset to 1 rather than 0, so the next press takes the counting branch and does not
            // show the dialog again.
            editor.putInt("ratingCnt", 1);
            editor.apply();

            final Dialog dialog = new Dialog(Activity_Homeactivity.this);
            // hide to default title for Dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // use the rate_d layout as the dialog's content view
            dialog.setContentView(R.layout.rate_d);
            try {
                // getWindow() can return null on a Dialog, hence the catch. The transparent
                // background lets the rate_d layout draw its own shape.
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            Button no = dialog.findViewById(R.id.cancel);
            Button yes = dialog.findViewById(R.id.okay);

            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ConnectivityManager cm =
                            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnected();
                    // "ratingGiven" is stored only when a network is connected at the time of the
                    // tap, but the store is opened in either case.
                    if (isConnected) {
                     SharedPreferences.Editor editor = preferences.edit();
                     editor.putBoolean("ratingGiven", true);
                     editor.apply();
                }

                try {
                    // Tries the store app's market: scheme first. If no activity handles it, the
                    // web page for the same package id is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                dialog.dismiss();
                finish();

            }
        });


        // Declining only closes the dialog and the activity, so the counter keeps counting toward
        // the next prompt.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }else {
            // Every back press outside the dialog case raises the counter, including the press
            // that exits.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("ratingCnt", preferences.getInt("ratingCnt",0)+1);
            editor.apply();

            if (doubleBackToExitPressedOnce) {
                finish();
            }
            else {

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Press Again To Exit", Toast.LENGTH_SHORT).show();

                // Clears the flag after 2000 ms, so two presses must fall within that window to
                // exit.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 2000);


            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog while the quotes database is copied off the main
     * thread, then dismisses it. It uses the raw AsyncTask type, so results travel as Object.
     */
    final class DatabaseCopyTask extends AsyncTask {
        ProgressDialog progressDialog;
        QuotesDatabaseHelper dbHelper = new QuotesDatabaseHelper(Activity_Homeactivity.this);

        private DatabaseCopyTask() {

        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(Activity_Homeactivity.this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setMessage("Please Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                return copyDatabase();
            } catch (IOException ioe2) {
                // An IOException becomes an Error, which nothing here catches.
                throw new Error("Unable to create database");
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread after copyDatabase returns, whether or not a copy was made.
            this.progressDialog.dismiss();
        }

        // Copies the bundled quotes database from assets when it is not present yet.
        private Void copyDatabase() throws IOException {
            // This first check only logs. The copy decision is made by the second check below.
            boolean dbExist = this.dbHelper.databaseFileExists();
            if (dbExist) {
                Log.v("DB Exists", "db exists");
            }
            boolean dbExist1 = this.dbHelper.databaseFileExists();
            if (!dbExist1) {
                // Opens and then closes the helper's database before overwriting its file with the
                // asset copy, which leaves the database path in place for the FileOutputStream.
                this.dbHelper.getReadableDatabase();
                try {
                    this.dbHelper.close();
                    FileOutputStream mOutput = new FileOutputStream(this.dbHelper.context.getDatabasePath("bangla_quotes.db"));
                    InputStream mInput = this.dbHelper.context.getAssets().open("bangla_quotes.db");
                    // Streams the asset in 1024-byte chunks. read returns -1 at end of stream,
                    // which ends the loop.
                    byte[] buffer2 = new byte[1024];
                    while (true) {
                        int length = mInput.read(buffer2);
                        if (length <= 0) {
                            break;
                        }
                        mOutput.write(buffer2, 0, length);
                    }
                    mInput.close();
                    mOutput.flush();
                    mOutput.close();
                } catch (IOException ioe) {
                    throw new Error("Error copying database");
                }
            }
            return null;
        }
    }

}
