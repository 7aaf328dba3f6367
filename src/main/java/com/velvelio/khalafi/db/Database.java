/*
 * Stores the app's data in SQLite behind one shared instance, with row mapping done by column
 * position. `init` must run before `getInstance`, which throws otherwise. `init` stores the
 * context and builds the helper that `open` and `close` use. Each public data method opens a
 * writable handle, runs one delete, insert, update or query, maps cursor columns by index into
 * item objects, and closes the helper before returning. Several tables hold at most one row, kept
 * that way either by deleting before inserting or by updating and inserting only when no row
 * changed.
 */
package com.velvelio.khalafi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.velvelio.khalafi.items.Bill;
import com.velvelio.khalafi.items.InfoItem;
import com.velvelio.khalafi.items.KhalafiItem;
import com.velvelio.khalafi.items.NomreManfiItem;
import com.velvelio.khalafi.items.NomreManfiServiceItem;
import com.velvelio.khalafi.items.UpdateInfo;
import com.velvelio.khalafi.items.ViolationItem;

import java.util.ArrayList;

public class Database {
    /**
     * Created lazily by getInstance; clone() throws, so copies cannot be made through it.
     */
    private static Database _instance = null;
    /**
     * Shared by every instance call to open and close; replaced if init is called again, and later
     * opens then use the new helper.
     */
    private static DBHelper _dbHelper;
    /**
     * Only checked for null, as the "initialized" flag in getInstance and hasBeenInitialized.
     */
    private static Context _context;

    /**
     * Reassigned on each open(); usable only between the open() and close() inside a single
     * method.
     */
    private SQLiteDatabase sqliteDB;

    /**
     * The readers fetch values by index into these arrays, so the order must match the
     * getString/getInt positions. For example, index 0 here is _ID, which cursorToKhalafiItem
     * skips by starting at 1.
     */
    private String[] allColKhalafi = { "_ID", "DATE_KH", "ITERATION", "PAY",
            "EXTRA_LINE" };
    /**
     * Order matches the argument order of the Bill constructor in getBill.
     */
    private String[] allColBill = { "BILL_ID", "PAY_ID", "AMOUNT", "DATE",
            "EXTRA_LINE" };
    private String[] allColNomreManfiService = { "CONTENT",
            "NEW_SENT_NOMRE_MANFI", "NEW_RECEIVED_NOMRE_MANFI" };
    private String[] allColNomreManfiItem = { "ROW", "TITLE", "PERSONAL",
            "PUBLIC_OR_HEAVY" };
    private String[] allColViolation = { "CODE", "TITLE", "BIG_CITY",
            "OTHER_CITY", "VILLAGE" };
    /**
     * Indexes 3 and 4 hold the two flags, stored as 1 or 0.
     */
    private String[] allColInfo = { "VIN", "BARCODE", "GOVAHI_NUMBER",
            "RecommendNotificationAct", "AdsBannerAct" };
    private String[] allColSent_Received_khalafi_and_bill = { "NEW_SENT_KHALAFI",
            "NEW_RECEIVED_KHALAFI", "NEW_SENT_BILL", "NEW_RECEIVED_BILL" };
    /**
     * The first three are read as long values and the last two as strings, in the UpdateInfo
     * constructor order.
     */
    private String[] allColLastUpdate = { "LAST_UPDATE_PHONES",
            "LAST_UPDATE_VIOLATIONS", "LAST_UPDATE_NOMRE_MANFI", "KHALAFI_PHONE",
            "MANFI_PHONE" };

    public static void init(Context ctx) {
        _context = ctx;
        _dbHelper = new DBHelper(ctx);
    }

    public static boolean hasBeenInitialized() {
        if (_context == null || _dbHelper == null)
            return false;

        return true;
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances. Only _context is checked,
     * so init must have run.
     */
    public static synchronized Database getInstance() {
        if (_context == null)
            throw new IllegalArgumentException(
                    "Impossible to get the instance. This class must be "
                            + "initialized before");
        if (_instance == null) {
            _instance = new Database();
        }
        return _instance;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException("Clone is not allowed.");
    }

    private Database() {

    }

    public void open() throws SQLException {
        // The helper may create or upgrade the database here; failures propagate to the caller.
        sqliteDB = _dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closing the helper closes the handle, so sqliteDB must not be used again until the next
        // open().
        _dbHelper.close();
    }


    /**
     * Keeps the table at one row by clearing it and then inserting the four counters. If
     * insertOrThrow throws, the delete has already taken effect.
     */
    public void replaceSentReceived_KH_B(int new_sent_khalafi, int new_received_khalafi, int new_sent_bill, int new_Received_bill) {
        open();

        sqliteDB.delete("TABLE_SENT_RECEIVED_KHALAFI_AND_BILL", null, null);

        ContentValues values = new ContentValues();
        values.put("NEW_SENT_KHALAFI", new_sent_khalafi);
        values.put("NEW_RECEIVED_KHALAFI", new_received_khalafi);
        values.put("NEW_SENT_BILL", new_sent_bill);
        values.put("NEW_RECEIVED_BILL", new_Received_bill);

        sqliteDB.insertOrThrow("TABLE_SENT_RECEIVED_KHALAFI_AND_BILL", null, values);

        close();
    }


    /**
     * Returns the four counters in column order. An empty table yields {0, 0, 0, 0}.
     */
    public int[] getSentReceived_KH_B() {
        open();
        int[] sr = new int[4];

        Cursor cursor = sqliteDB.query("TABLE_SENT_RECEIVED_KHALAFI_AND_BILL", allColSent_Received_khalafi_and_bill,
                null, null, null, null, null);

        cursor.moveToFirst();
        // moveToFirst on an empty cursor just returns false; this count check is what chooses the
        // zero result.
        if(cursor.getCount()==0){
            cursor.close();
            close();
            return sr;
        }

        // Only the first row is read, matching the single row written by replaceSentReceived_KH_B.
        sr[0] = cursor.getInt(0);
        sr[1] = cursor.getInt(1);
        sr[2] = cursor.getInt(2);
        sr[3] = cursor.getInt(3);

        cursor.close();
        close();

        return sr;
    }


    //باید هماهنگ باشند با موارد موجود در ستون های جدول خلافی (به ترتیب)
    public void insertKhalafi(String date_kh, String iteration, String pay, String extraLine) {
        // Appends without deleting, so repeated calls accumulate rows until deleteAllKhalafi
        // clears them.
        open();
        ContentValues values = new ContentValues();

        values.put("DATE_KH", date_kh);
        values.put("ITERATION", iteration);
        values.put("PAY", pay);
        values.put("EXTRA_LINE", extraLine);

        sqliteDB.insertOrThrow("TABLE_KHALAFI", null, values);

        close();
    }

    public void deleteAllKhalafi() {
        open();
        sqliteDB.delete("TABLE_KHALAFI", null, null);
        close();
    }

    public ArrayList<KhalafiItem> getAllKhalafi() {
        open();

        ArrayList<KhalafiItem> array = new ArrayList<>();

        // There is no ORDER BY, so rows come back in whatever order SQLite yields.
        Cursor cursor = sqliteDB.query("TABLE_KHALAFI", allColKhalafi,
                null, null, null, null, null);

        cursor.moveToFirst();
        // On an empty table the cursor is already past the end, so the loop is skipped and an
        // empty list is returned.
        while (!cursor.isAfterLast()) {
            KhalafiItem item = cursorToKhalafiItem(cursor);
            array.add(item);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return array;
    }

    private KhalafiItem cursorToKhalafiItem(Cursor cursor) {
        KhalafiItem item = new KhalafiItem();
        // Reads start at index 1 because _ID is not copied into the item.
        item.setDate(cursor.getString(1));
        item.setIter(cursor.getString(2));
        item.setPay(cursor.getString(3));
        item.setExtraLine(cursor.getString(4));
        return item;
    }

    public void replaceBill(String billId,String payId,String amount,String date,String extraLine){
        open();
        ContentValues values = new ContentValues();

        values.put("BILL_ID",billId);
        values.put("PAY_ID",payId);
        values.put("AMOUNT",amount);
        values.put("DATE",date);
        values.put("EXTRA_LINE",extraLine);

        // A null where clause rewrites every row. The insert runs only when nothing was updated.
        // For example, an empty table makes update return 0 and a row is inserted; a table with
        // one row has that row overwritten.
        int i=sqliteDB.update("TABLE_BILL",values,null,null);
        if(i==0)
            sqliteDB.insertOrThrow("TABLE_BILL", null, values);
        close();
    }

    /**
     * Returns null when the table is empty, so callers must check before use.
     */
    public Bill getBill(){
        open();

        Cursor cursor=sqliteDB.query("TABLE_BILL",allColBill,null,null,null,null,null);
        Bill bill=null;
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            bill=new Bill(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4)
            );
        }

        cursor.close();
        close();
        return bill;
    }

    /**
     * Returns null when no update info has been stored yet.
     */
    public UpdateInfo getLastUpdateInfo() {

        open();
        UpdateInfo updateInfo = null;

        Cursor cursor = sqliteDB.query("TABLE_LAST_UPDATE",
                allColLastUpdate, null, null, null, null, null);

        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            close();
            return updateInfo;
        }

        updateInfo = new UpdateInfo(cursor.getLong(0), cursor.getLong(1),
                cursor.getLong(2), cursor.getString(3), cursor.getString(4));

        cursor.close();
        close();

        return updateInfo;
    }

    //باید هماهنگ با موارد موجود در ستون های جدول آخرین بروزرسانی (به ترتیب)
    public void replaceLastUpdateInfo(long lastUpdate_phones,
                                      long lastUpdate_violations, long lastUpdate_nomreManfi,
                                      String khalafiPhone, String manfiPhone) {

        open();

        // Delete-then-insert keeps exactly one row holding the latest timestamps and the two phone
        // strings.
        sqliteDB.delete("TABLE_LAST_UPDATE", null, null);

        ContentValues values = new ContentValues();
        values.put("LAST_UPDATE_PHONES", lastUpdate_phones);
        values.put("LAST_UPDATE_VIOLATIONS", lastUpdate_violations);
        values.put("LAST_UPDATE_NOMRE_MANFI", lastUpdate_nomreManfi);
        values.put("KHALAFI_PHONE", khalafiPhone);
        values.put("MANFI_PHONE", manfiPhone);

        sqliteDB.insertOrThrow("TABLE_LAST_UPDATE", null, values);

        close();
    }

    //باید هماهنگ باشند با موارد موجود در ستون های جدول تخلفات (به ترتیب)
    private void insertViolation(int code, String title, String bigCity,
                                 String otherCity, String village) {

        // Does not open or close; it relies on replaceAllViolation having opened sqliteDB.
        ContentValues values = new ContentValues();

        values.put("CODE", code);
        values.put("TITLE", title);
        values.put("BIG_CITY", bigCity);
        values.put("OTHER_CITY", otherCity);
        values.put("VILLAGE", village);

        // insertOrThrow throws SQLException if the row cannot be inserted, for example on a
        // constraint failure.
        sqliteDB.insertOrThrow("TABLE_VIOLATIONS", null, values);

    }

    public void replaceAllViolation(ArrayList<ViolationItem> array) {
        open();
        // Replaces the whole list. There is no transaction, so a failure partway through leaves
        // the table holding only the rows inserted before it.
        sqliteDB.delete("TABLE_VIOLATIONS", null, null);

        for (int i = 0; i < array.size(); i++) {
            ViolationItem item = array.get(i);

            // The string code is parsed with Integer.valueOf, so a non-numeric code throws
            // NumberFormatException at that item. For example, "0123" is stored as 123.
            insertViolation(Integer.valueOf(item.getCode()), item.getTitle(),
                    item.getBigCity(), item.getOtherCity(), item.getVillage());
        }

        close();
    }

    public ArrayList<ViolationItem> getAllViolation() {
        open();

        ArrayList<ViolationItem> array = new ArrayList<>();

        Cursor cursor = sqliteDB.query("TABLE_VIOLATIONS",
                allColViolation, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ViolationItem item = cursorToViolationItem(cursor);
            array.add(item);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return array;
    }

    private ViolationItem cursorToViolationItem(Cursor cursor) {
        ViolationItem item = new ViolationItem();
        // The code is stored as an integer and turned back into a string, so "0123" comes back as
        // "123".
        item.setCode(cursor.getInt(0) + "");
        item.setTitle(cursor.getString(1));
        item.setBigCity(cursor.getString(2));
        item.setOtherCity(cursor.getString(3));
        item.setVillage(cursor.getString(4));
        return item;
    }

    //باید هماهنگ باشند با موارد موجود در ستون های جدول نمره منفی (به ترتیب)
    private void insertNomreManfi(int row, String title, String personal,
                                  String public_or_heavy) {
        // Like insertViolation, this expects the caller to have opened sqliteDB.
        ContentValues values = new ContentValues();

        values.put("ROW", row);
        values.put("TITLE", title);
        values.put("PERSONAL", personal);
        values.put("PUBLIC_OR_HEAVY", public_or_heavy);

        sqliteDB.insertOrThrow("TABLE_NOMRE_MANFI", null, values);
    }

    public void replaceAllNomreManfi(ArrayList<NomreManfiItem> array) {
        open();
        // Same wholesale replacement as replaceAllViolation: delete everything, then insert each
        // item in list order.
        sqliteDB.delete("TABLE_NOMRE_MANFI", null, null);

        for (int i = 0; i < array.size(); i++) {
            NomreManfiItem item = array.get(i);

            // The row string must parse as an integer, or Integer.valueOf throws after the delete
            // has already run.
            insertNomreManfi(Integer.valueOf(item.getRow()), item.getTitle(),
                    item.getPersonal(), item.getPublicOrHeavy());
        }

        close();
    }

    public ArrayList<NomreManfiItem> getAllNomreManfis() {
        open();

        ArrayList<NomreManfiItem> array = new ArrayList<>();

        Cursor cursor = sqliteDB.query("TABLE_NOMRE_MANFI",
                allColNomreManfiItem, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NomreManfiItem item = cursorToNomreManfiItem(cursor);
            array.add(item);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        close();
        return array;
    }

    private NomreManfiItem cursorToNomreManfiItem(Cursor cursor) {
        NomreManfiItem item = new NomreManfiItem();
        // The integer ROW value is converted back to a string for the item.
        item.setRow(cursor.getInt(0) + "");
        item.setTitle(cursor.getString(1));
        item.setPersonal(cursor.getString(2));
        item.setPublicOrHeavy(cursor.getString(3));
        return item;
    }

    public void replaceNomreManfiSContent(String content, int newSentNM,
                                          int newReceiveNM) {
        open();
        ContentValues values = new ContentValues();

        values.put("CONTENT", content);
        values.put("NEW_SENT_NOMRE_MANFI", newSentNM);
        values.put("NEW_RECEIVED_NOMRE_MANFI", newReceiveNM);

        // Same update-then-insert pattern as replaceBill, so this table stays at one row.
        int i = sqliteDB.update("TABLE_NOMRE_MANFI_SERVICE", values,
                null, null);

        if (i == 0) {
            sqliteDB.insertOrThrow("TABLE_NOMRE_MANFI_SERVICE", null,
                    values);
        }

        close();
    }

    public NomreManfiServiceItem getNomreManfiServiceItem() {
        open();
        // Created before the query, so an empty table returns an item with NomreManfiServiceItem's
        // default field values rather than null.
        NomreManfiServiceItem item = new NomreManfiServiceItem();
        Cursor cursor = sqliteDB.query("TABLE_NOMRE_MANFI_SERVICE",
                allColNomreManfiService, null, null, null, null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            item.setContent(cursor.getString(0));
            item.setNewSentNM(cursor.getInt(1));
            item.setNewReceiveNM(cursor.getInt(2));
        }

        cursor.close();
        close();
        return item;
    }

    public void replaceInfo(String vin, String barcode, String govahiNum, boolean isActiveRecommendNotification, boolean isActiveAdsBanner) {
        open();

        // Cleared first so TABLE_INFO keeps a single row.
        sqliteDB.delete("TABLE_INFO", null, null);
        ContentValues values = new ContentValues();
        values.put("VIN", vin);
        values.put("BARCODE", barcode);
        values.put("GOVAHI_NUMBER", govahiNum);
        // Booleans are stored as 1 or 0; the readers treat only 1 as true.
        values.put("RecommendNotificationAct", isActiveRecommendNotification ? 1 : 0);
        values.put("AdsBannerAct", isActiveAdsBanner ? 1 : 0);

        sqliteDB.insertOrThrow("TABLE_INFO", null, values);

        close();
    }

    public InfoItem getInfo() {
        open();

        Cursor cursor = sqliteDB.query("TABLE_INFO", allColInfo,
                null, null, null, null, null);
        // An empty table still yields an item; its flags keep InfoItem's defaults, and its strings
        // are normalized below.
        InfoItem item = new InfoItem();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            item.setVIN(cursor.getString(0));
            item.setBarcode(cursor.getString(1));
            item.setGovahiNumber(cursor.getString(2));
            item.setIsActiveRecommendNotification(cursor.getInt(3) == 1);
            item.setIsActiveAdsBanner(cursor.getInt(4)==1);
        }

        // A missing row or NULL column becomes "", so callers get non-null strings for VIN,
        // barcode and GOVAHI_NUMBER.
        if (item.getVIN() == null)
            item.setVIN("");
        if (item.getBarcode() == null)
            item.setBarcode("");
        if (item.getGovahiNumber() == null)
            item.setGovahiNumber("");

        // make sure to close the cursor
        cursor.close();
        close();
        return item;
    }

    public boolean isActiveRecommendNotification() {
        open();
        // Defaults to true when no info row exists yet, so the feature is treated as active before
        // replaceInfo runs.
        boolean result = true;

        Cursor cursor = sqliteDB.query("TABLE_INFO",new String[]{"RecommendNotificationAct"},
                null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getInt(0) == 1;
        }

        cursor.close();
        close();
        return  result;
    }

    public boolean isActiveAdsBanner() {
        open();
        // Same default of true as isActiveRecommendNotification. A stored 0 or any value other
        // than 1 reads as false.
        boolean result = true;

        Cursor cursor = sqliteDB.query("TABLE_INFO", new String[]{"AdsBannerAct"},
                null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getInt(0) == 1;
        }

        cursor.close();
        close();
        return  result;
    }
}
