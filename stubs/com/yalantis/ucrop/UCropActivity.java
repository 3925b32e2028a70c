// Stand-in for the uCrop library's crop screen, written for this app: it does no cropping,
// it copies the source picture's bytes to the destination Uri and returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (source == null || destination == null) {
                throw new IllegalArgumentException("Source or destination Uri missing");
            }
            try (InputStream is = getContentResolver().openInputStream(source);
                    OutputStream os = getContentResolver().openOutputStream(destination, "wt")) {
                if (is == null || os == null) {
                    throw new FileNotFoundException("Cannot open " + source + " or " + destination);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            // Only the output Uri is put in the result, while the library's result also carries
            // the crop's aspect ratio, size and offsets, so those extras are absent here.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
