package hu.gallaren.mind.domainhandler.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the cached responses of the database
 */
public final class SQLManager {

    private static SQLHelper sSQLHelper;

    private SQLManager() {
    }

    public static void init(SQLHelper pSQLHelper) {
        sSQLHelper = pSQLHelper;
    }

    /**
     * @return the stored response of the URL, or null if there is none
     */
    public static String getResponse(String pUrl) {
        Cursor cursor = sSQLHelper.getReadableDatabase().query(SQLHelper.TABLE_RESPONSE,
                new String[]{SQLHelper.COLUMN_RESPONSE},
                SQLHelper.COLUMN_URL + " = ?", new String[]{pUrl},
                null, null, null);

        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the response of the URL in place of the earlier one
     */
    public static void saveResponse(String pUrl, String pResponse) {
        ContentValues values = new ContentValues();
        values.put(SQLHelper.COLUMN_URL, pUrl);
        values.put(SQLHelper.COLUMN_RESPONSE, pResponse);
        values.put(SQLHelper.COLUMN_TIME, System.currentTimeMillis());

        sSQLHelper.getWritableDatabase().insertWithOnConflict(SQLHelper.TABLE_RESPONSE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
