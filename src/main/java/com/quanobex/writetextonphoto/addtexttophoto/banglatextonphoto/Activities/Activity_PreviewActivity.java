/*
 * Shows one saved picture chosen by the "position" extra, an index into the newest-first list that
 * Activity_MyPhotosactivity.savedPictures rebuilds here. A missing extra means index 0.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.io.File;

import unnamed.BaseActivity;

/**
 * Shows the saved picture at "position" of the newest-first list of saved pictures.
 */
public class Activity_PreviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previewactivity);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });
        File[] pictures = Activity_MyPhotosactivity.savedPictures(this);
        int position = getIntent().getIntExtra("position", 0);
        // An index at or past the end, such as 3 when the folder now holds 3 files, leaves the
        // image view empty instead of throwing.
        if (position < pictures.length) {
            ((ImageView) findViewById(R.id.iv_preview)).setImageBitmap(BitmapFactory.decodeFile(pictures[position].getPath()));
        }
    }
}
