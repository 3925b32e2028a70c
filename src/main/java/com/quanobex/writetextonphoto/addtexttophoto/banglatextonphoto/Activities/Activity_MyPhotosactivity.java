package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.BaseActivity;
import unnamed.PhotosGridAdapter;

/**
 * Shows the pictures saved by the editor, newest first; a tap opens the preview of one.
 */
public class Activity_MyPhotosactivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myphotosactivity);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });
        ArrayList<String> uris = new ArrayList<String>();
        // savedPictures never returns null, so a missing or empty folder just gives an empty grid.
        for (File file : savedPictures(this)) {
            uris.add("file://" + file.getPath());
        }
        GridView grid = findViewById(R.id.photosGrid);
        grid.setAdapter(new PhotosGridAdapter(this, uris));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_MyPhotosactivity.this, Activity_PreviewActivity.class);
                // Only the index is passed on; if the folder changes before the preview lists it
                // again, that index may name another file or none.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * The files of the editor's save folder, newest first.
     */
    static File[] savedPictures(Context context) {
        File[] files = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).listFiles();
        // listFiles gives null when the folder does not exist or cannot be read; returning an
        // empty array spares every caller a null check.
        if (files == null) {
            return new File[0];
        }
        // Sorting descending by lastModified puts a file stamped 300 before one stamped 100.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return files;
    }
}
