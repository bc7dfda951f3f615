/*
 * Opens a SQLite database file holding one message table, which is created on first open and uses
 * an autoincrement row id while silently dropping duplicate msgid inserts.
 */
package com.tencent.android.tpush.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class MessageDatabaseHelper extends SQLiteOpenHelper {

    public MessageDatabaseHelper(Context context) {
        // Version 1 with the default cursor factory; raising this number sends existing databases
        // to onUpgrade, which leaves the schema unchanged.
        super(context, "xg_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AppMethodBeat.i(43670);
        createMessageTable(db);
        AppMethodBeat.o(43670);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Create message table
     */
    private void createMessageTable(SQLiteDatabase db) {
        AppMethodBeat.i(43671);
        // Because of UNIQUE ON CONFLICT IGNORE, inserting a msgid that is already stored keeps the
        // old row and raises no error.
        db.execSQL("CREATE TABLE messagetoshow"
            + " (" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "msgid" + " INTEGER, "
            + "message" + " TEXT, "
            + "time" + " INTEGER, "
            + "busiid" + " INTEGER, "
            + "showedtime" + " INTEGER, "
            + "status" + " INTEGER, "
            + "UNIQUE (" + "msgid" + ") ON CONFLICT IGNORE);");
        AppMethodBeat.o(43671);
    }


}
