package hu.gallaren.mind.domainhandler.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hu.gallaren.mind.utils.DomainHandlerSetup;

/**
 * The database of the cached responses, with the name and version of the setup
 */
public class SQLHelper extends SQLiteOpenHelper {

    static final String TABLE_RESPONSE = "response";
    static final String COLUMN_URL = "url";
    static final String COLUMN_RESPONSE = "response";
    static final String COLUMN_TIME = "time";

    public SQLHelper(Context pContext, SQLiteDatabase.CursorFactory pCursorFactory) {
        super(pContext, DomainHandlerSetup.getDatabaseName(), pCursorFactory, DomainHandlerSetup.getDatabaseVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase pDatabase) {
        pDatabase.execSQL("CREATE TABLE " + TABLE_RESPONSE + " ("
                + COLUMN_URL + " TEXT PRIMARY KEY, "
                + COLUMN_RESPONSE + " TEXT NOT NULL, "
                + COLUMN_TIME + " INTEGER NOT NULL)");
    }

    /**
     * The table is only a cache: a new version starts it empty
     */
    @Override
    public void onUpgrade(SQLiteDatabase pDatabase, int pOldVersion, int pNewVersion) {
        pDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_RESPONSE);
        onCreate(pDatabase);
    }
}
