/*
 * Keeps the captured messages in one SQLite table and returns them sorted by time. Each public
 * method opens the database, runs a single statement and closes it again through
 * try-with-resources. Both reads go through query(), which turns each row into a MessageModel.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.MessageModel;

/**
 * The captured messages, oldest first.
 */
public class MessageDatabase extends SQLiteOpenHelper {
    /**
     * AUTOINCREMENT keeps SQLite from handing out an id again after its row is deleted; id also
     * breaks ties between equal timestamps in query's order.
     */
    private static final String CREATE = "CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "user_name TEXT, text TEXT, timestamp INTEGER, avatar TEXT)";

    public MessageDatabase(Context context) {
        // Version 1 with an empty onUpgrade, so raising this number leaves the existing table as
        // it is.
        super(context, "messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the new row's id. */
    public long addMessage(String userName, String text, long timestamp, String avatar) {
        ContentValues values = new ContentValues();
        values.put("user_name", userName);
        values.put("text", text);
        values.put("timestamp", timestamp);
        values.put("avatar", avatar);
        try (SQLiteDatabase db = getWritableDatabase()) {
            // insert returns -1 instead of throwing when the row cannot be written.
            return db.insert("messages", null, values);
        }
    }

    public List<MessageModel> getAllMessages() {
        return query(null, null);
    }

    public List<MessageModel> messagesFor(String userName) {
        // The name is bound as an argument, so quotes in it need no escaping and only exact
        // matches count.
        return query("user_name = ?", new String[]{userName});
    }

    /** Returns the number of messages deleted. */
    public int deleteUser(String userName) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            return db.delete("messages", "user_name = ?", new String[]{userName});
        }
    }

    /** Returns the number of messages deleted. */
    public int deleteMessage(long id) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            return db.delete("messages", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    private List<MessageModel> query(String selection, String[] selectionArgs) {
        List<MessageModel> messages = new ArrayList<>();
        // Order "timestamp, id" puts the oldest first, and messages with the same timestamp in
        // insertion order: two at 1000 ms with ids 5 and 3 come back as 3, then 5. A null
        // selection returns every row.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query("messages", new String[]{"id", "user_name", "text", "timestamp", "avatar"},
                     selection, selectionArgs, null, null, "timestamp, id")) {
            while (cursor.moveToNext()) {
                // The indexes follow the projection array: 0 id, 1 user_name, 2 text, 3 timestamp,
                // 4 avatar.
                messages.add(new MessageModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getString(4)));
            }
        }
        // An empty list, never null, when no row matches.
        return messages;
    }
}
