/*
 * Opens a prebuilt SQLite file named bangla_quotes.db and reads its categories table into
 * CategoryItem objects. onCreate creates no tables, so getCategories depends on the file already
 * containing that table. databaseFileExists lets callers check for the file first. onUpgrade
 * deletes the file at a fixed app-data path when the version rises.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public final class QuotesDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public final Context context;

    public QuotesDatabaseHelper(Context context) {
        super(context, "bangla_quotes.db", null, 1);
        this.context = context;
    }

    /**
     * Checks the database file at the path this helper opens.
     */
    public boolean databaseFileExists() {
        try {
            // getDatabasePath gives the location SQLiteOpenHelper uses for this same name, so true
            // means the file is already in place.
            return context.getDatabasePath("bangla_quotes.db").exists();
        } catch (SQLiteException e) {
            return false;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            File file = new File("/data/data/com.quanobex.writetextonphoto.addtexttophoto.banglatextonphoto/databases/bangla_quotes.db");
            if (file.exists()) {
                file.delete();
                System.out.println("delete database file.");
            }
        }
    }

    public final ArrayList<CategoryItem> getCategories() {
        this.database = getReadableDatabase();
        Cursor cursor = this.database.query("categories", null, null, null, null, null, null);
        ArrayList<CategoryItem> categories = new ArrayList();
        // The loop visits each of the count rows once with moveToNext, turning column 0 into id
        // and column 1 into name, so the table's column order matters. An empty table yields an
        // empty list.
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                CategoryItem category = new CategoryItem();
                category.id = cursor.getString(0);
                category.name = cursor.getString(1);
                categories.add(category);
            }
        }
        cursor.close();
        // The database is closed after every call, so afterwards the database field holds a closed
        // handle and the next call reopens it.
        this.database.close();
        return categories;
    }
}
