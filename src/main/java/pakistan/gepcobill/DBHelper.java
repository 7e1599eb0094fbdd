package pakistan.gepcobill;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "References.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE refs (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT UNIQUE NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS refs");
        onCreate(db);
    }

    public boolean recordRef(String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        return getWritableDatabase().insertWithOnConflict("refs", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public Cursor getNumbers() {
        return getReadableDatabase().rawQuery("SELECT * FROM refs ORDER BY id", null);
    }
}
