package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Drives the app as a person would: launches Home, answers the other apps' results (picker,
 * camera, crop) and hands each screen's result back to the screen that asked for it.
 */
final class AppFlow {

    static void idle() {
        // Runs everything queued on the paused main looper, so each step sees the work it posted
        // done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Launches Home and waits until its first-start database copy has finished.
     */
    static Activity_Homeactivity launchHome() throws InterruptedException {
        Activity_Homeactivity home = Robolectric.buildActivity(Activity_Homeactivity.class).setup().get();
        // Waits at most 200 × 25 ms = 5 s; real sleeps give background work time, and idling
        // delivers what it posts. If the dialog is still up after that, Home is returned anyway.
        for (int i = 0; i < 200; i++) {
            idle();
            Dialog progress = ShadowDialog.getLatestDialog();
            // No dialog at all counts as finished too.
            if (progress == null || !progress.isShowing()) {
                break;
            }
            Thread.sleep(25);
        }
        idle();
        return home;
    }

    /**
     * Writes a JPEG of one colour, as a camera or a gallery would hand it over.
     */
    static File writePhoto(File file, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // One flat colour survives JPEG at quality 95 closely enough for the tests' colour
            // tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Takes the external storage away, as when it is unmounted: its root can no longer be listed.
     */
    static void removeStorage() throws IOException {
        // Reverse order lists children before their folders, so each folder is already empty when
        // deleted. Failed deletes are ignored.
        try (Stream<Path> paths = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    /**
     * Starts the screen that the caller has just started, checking that it is the expected one.
     */
    static <T extends Activity> T open(Activity caller, Class<T> type) {
        // Taking the next started intent consumes it, so one started screen can be opened only
        // once. If nothing was started, the intent is null and this throws.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Hands a finished screen's result back to the screen that started it.
     */
    static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent is passed as the request, so Robolectric can match it
        // to the request code the caller used.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * Answers the picker or camera request that the caller has just made.
     */
    static void answer(Activity caller, Intent result) {
        Intent request = shadowOf(caller).getNextStartedActivity();
        // Always RESULT_OK; a cancel has to be sent by hand.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Runs the crop screen that the caller has just started and hands its result back.
     */
    static void crop(Activity caller) {
        returnResult(caller, open(caller, com.yalantis.ucrop.UCropActivity.class));
    }

    /**
     * Opens the editor as Home does for a photo picked from the gallery; Add Text opens on top.
     */
    static Activity_EditPhotoactivity openEditorFromGallery(int color) throws Exception {
        // textStickers is static and outlives a test; clearing it keeps earlier stickers out of
        // this editor.
        Activity_EditPhotoactivity.textStickers.clear();
        grantPermissions();
        Activity_Homeactivity home = launchHome();
        home.findViewById(com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R.id.gallery_card_view).performClick();
        // A 200 × 300 portrait photo.
        File photo = writePhoto(new File(home.getCacheDir(), "picked.jpg"), color, 200, 300);
        answer(home, new Intent().setData(Uri.fromFile(photo)));
        crop(home);
        return open(home, Activity_EditPhotoactivity.class);
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    private AppFlow() {
    }
}
