/*
 * Lists the quotes of one category chosen on the previous screen. onCreate reads the category id
 * and name from the launching Intent and loads every matching row of the quotes table on the main
 * thread. It then hands the resulting CategoryItem list to QuotesAdapter for the ListView. The
 * progress bar spins until that list is shown, and it is hidden only when at least one quote was
 * found.
 */
package com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.Activities;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto.R;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.CategoryItem;
import unnamed.QuotesAdapter;
import unnamed.QuotesDatabaseHelper;

public class  Activity_SubQuotesListactivity extends BaseActivity {
    ImageView backButton;
    QuotesAdapter quotesAdapter;
    QuotesDatabaseHelper dbHelper;
    TextView previewText, titleText;
    private AdManager adManager;
    ListView quotesList;
    int categoryId;
    ProgressBar progressBar;
    String categoryName;

    ArrayList<CategoryItem> quotes = new ArrayList<CategoryItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subquoteslistactivtiy);

        LinearLayout adLayout = findViewById(R.id.adView);
        adManager = new AdManager(this);
        adManager.showBanner(adLayout);

        dbHelper = new QuotesDatabaseHelper(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        quotesList = findViewById(R.id.quotesList);
        previewText = findViewById(R.id.tv_preview);
        titleText = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);

        // The id arrives as a String extra; a missing or non-numeric value makes parseInt throw
        // NumberFormatException from onCreate.
        categoryId = Integer.parseInt(getIntent().getStringExtra("categoryid"));
        categoryName = getIntent().getStringExtra("categoryname");
        // Shows only the text before the first '(', so a name such as "Love (25)" becomes "Love ";
        // a name without '(' is shown whole.
        titleText.setText(categoryName.split("\\(")[0]);

        // using the categoryId to get the relevant quotes from the database
        dbHelper.database = dbHelper.getReadableDatabase();
        Cursor cursor = dbHelper.database.rawQuery("SELECT * FROM quotes where quote_categoryid=" + categoryId, null);
        ArrayList<CategoryItem> arrayList = new ArrayList<CategoryItem>();
        // The cursor starts before the first row, so the moveToNext at the top of each pass
        // reaches rows 0 to count minus one in turn.
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                CategoryItem quote = new CategoryItem();
                // Columns are read by position, with 0 as id, 1 as text and 2 as category id, so
                // they follow the table's column order under SELECT *.
                quote.id = cursor.getString(0);
                // Line breaks in the stored text become spaces before the quote reaches the
                // adapter.
                quote.text = cursor.getString(1).replace("\n", " ");
                quote.categoryId = cursor.getString(2);
                arrayList.add(quote);
            }
        }
        cursor.close();
        // Cursor and database are closed before the list is used; the items hold plain strings
        // already read out.
        dbHelper.database.close();
        quotes = arrayList;

        if (quotes.size() > 0) {
            Log.e("quotelist.size()", "" + quotes.size());
            quotesAdapter = new QuotesAdapter(this, quotes);
            quotesList.setAdapter(quotesAdapter);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        try {
            if (!(adManager == null || adManager.adView == null)) {
                adManager.adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
