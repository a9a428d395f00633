/*
 * SQLite helper for a database with two tables: "purchase" (id, productid, parameters, hasmore)
 * and "purchaseproduct" (id, parameters). Insert and delete open the writable database and close
 * it afterwards. The query methods return a live Cursor and leave the database open, so the caller
 * must close that cursor. Errors are logged and swallowed, and the query methods return null when
 * they fail. Most methods reuse the db field.
 */
package ir.valrovex.newsimpay.Classes.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "simPayDataBase1.db";
    public static final String SIMPAY_TABLE_NAME1 = "purchase";
    public static final String SIMPAY_TABLE_NAME2 = "purchaseproduct";
    SQLiteDatabase db;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Exceptions are only logged here, so a failed CREATE leaves that table missing without
     * stopping the database from opening.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String CREATE_TABLE1 = "CREATE TABLE " + SIMPAY_TABLE_NAME1 + "(id INTEGER PRIMARY KEY,productid TEXT,parameters TEXT,hasmore TEXT)";
            db.execSQL(CREATE_TABLE1);
            String CREATE_TABLE2 = "CREATE TABLE " + SIMPAY_TABLE_NAME2 + "(id INTEGER PRIMARY KEY,parameters TEXT)";
            db.execSQL(CREATE_TABLE2);
        } catch (Exception ex) {
            Log.d("Error2 --->", ex.toString());
        }

    }

    /**
     * Drops and recreates both tables, so every stored row is lost on a version change. The
     * constructor passes version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String Drop_table1 = "DROP TABLE IF EXISTS " + SIMPAY_TABLE_NAME1;
        String Drop_table2 = "DROP TABLE IF EXISTS " + SIMPAY_TABLE_NAME2;
        db.execSQL(Drop_table1);
        db.execSQL(Drop_table2);
        onCreate(db);

    }



    /**
     * The Long is turned into text to match the TEXT column, and every row with that productid is
     * removed.
     */
    public void purchaseDB_delete(Long productId) {
        try {
            db = this.getWritableDatabase();
            db.delete(SIMPAY_TABLE_NAME1, "productid = ? ", new String[]{String.valueOf(productId)});
            db.close();
        }
        catch (Exception ex){
            Log.d("Error to delete DB --->", ex.toString());
        }
    }

    //"for table purchase"
    public void purchaseDB_insertContact(String productID, String Parameters, String HasMore) {
        // The id column is an INTEGER PRIMARY KEY, so SQLite assigns it. The row id returned by
        // insert is ignored.
        try {
            db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("productid", productID);
            contentValues.put("parameters", Parameters);
            contentValues.put("hasmore", HasMore);
            db.insert(SIMPAY_TABLE_NAME1, null, contentValues);
            db.close();
        }
        catch (Exception ex){
            Log.d("Error to insert DB --->", ex.toString());
        }

    }

    /**
     * The cursor reads from the open database, which is why the database is not closed here. The
     * result is null if the query throws.
     */
    public Cursor purchaseDB_getProductID(String ProductID) {
        Cursor res=null;
        try {
            db = this.getWritableDatabase();
            db.isOpen();
            res = db.rawQuery("SELECT * FROM " + SIMPAY_TABLE_NAME1 + " WHERE productid=?", new String[]{String.valueOf(ProductID)});

        }
        catch (Exception ex){
            Log.d("Error2 --->", ex.toString());
        }
        return res;
    }

    /**
     * This method has no try block, so database errors reach the caller. It counts rows in
     * "purchase" only.
     */
    public int numberOfRows() {

        db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, SIMPAY_TABLE_NAME1);

    }

    /**
     * The int id is concatenated into the SQL. Exceptions are dropped without logging, and the
     * result is then null.
     */
    public Cursor purchaseDB_getData(int id) {

        Cursor res=null;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            res=   db.rawQuery( "SELECT * FROM "+ SIMPAY_TABLE_NAME1 +" WHERE id=" + id+"", null );
        }
        catch (Exception ex){
        }
        return res;
    }

    //"for table purchaseproduct"
    public void purchaseproductDB_insertContact(String Parameters) {
        // Stores one parameters string per row; the id is assigned by SQLite.
        try {
            db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("parameters", Parameters);
            db.insert(SIMPAY_TABLE_NAME2, null, contentValues);
            db.close();
        }
        catch (Exception ex){
            Log.d("Error to insert DB --->", ex.toString());
        }

    }

    /**
     * Returns every row of "purchaseproduct", in no specified order, because there is no ORDER BY.
     */
    public Cursor purchaseproductDB_get() {
        Cursor res=null;
        try {
            db = this.getWritableDatabase();
            db.isOpen();
            res = db.rawQuery("SELECT * FROM " + SIMPAY_TABLE_NAME2, null);
        }
        catch (Exception ex){
            Log.d("Error2 --->", ex.toString());
        }
        return res;
    }


} //end of class
