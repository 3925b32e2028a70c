/*
 * Loads the quote categories from QuotesDatabaseHelper into a list, gives every row the same
 * "object" drawable, and on a tap starts Activity_SubQuotesListactivity for that category's id and
 * name with request code 1. When that screen finishes with result code -2, its data intent is
 * passed up unchanged with the same code and this screen closes too, so the chosen quote reaches
 * whichever screen opened this one.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.QuotesDatabaseHelper;

/**
 * Lists the quote categories; the quote chosen in one of them is handed back with result -2.
 */
public class Activity_QuotesCategoryactivity extends BaseActivity {
    ListView categoryList;
    /**
     * Kept as a field so the click listener can map a row position back to that category's id and
     * name.
     */
    ArrayList<CategoryItem> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotescategoryactivity);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        categories = new QuotesDatabaseHelper(this).getCategories();
        List<Drawable> drawables = new ArrayList<Drawable>();
        for (int i = 0; i < categories.size(); i++) {
            // One drawable per category, so the adapter's two lists line up index for index.
            drawables.add(getResources().getDrawable(R.drawable.object, getTheme()));
        }
        categoryList = findViewById(R.id.categoryList);
        categoryList.setAdapter(new CategoryAdapter(this, categories, drawables));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_QuotesCategoryactivity.this, Activity_SubQuotesListactivity.class);
                intent.putExtra("categoryid", categories.get(position).id);
                intent.putExtra("categoryname", categories.get(position).name);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED (0) after a back press, keeps this screen open
        // so another category can be picked.
        if (resultCode == -2) {
            setResult(-2, data);
            finish();
        }
    }
}
