/*
 * Keeps the app's local state in an SQLite database named CRBT at schema version 1. It holds
 * single-row records for the holder settings (active flag, two delays, SWID), the user profile and
 * points, the last outgoing values and the club settings, plus multi-row tables of songs and dated
 * messages. The single rows are seeded first by setSWID, InsertLastOut, setUID or
 * InsertUserProfile; most setters then update every row with no WHERE clause, and most getters
 * read the first row and fall back to a default when it is missing. Song picking combines the
 * current hour, each song's hour window, its daily play count against PPD and its Priority, with
 * the static pr_value carrying the last chosen priority from one call to the next.
 */
package crbt.electrocom.crbt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

class SaveData extends SQLiteOpenHelper {
    /**
     * Hidden .CRBT folder on external storage, set in the constructor; DeleteExtraSongs builds the
     * same path again for itself.
     */
    public String PathDirectory;
    Context mContext;
    /**
     * Priority of the song last returned by the first stage of getSongToPlayRandom; that stage
     * only considers higher priorities, so repeated calls step upward. Being static, it is shared
     * by every instance, and this class never lowers it.
     */
    public static int pr_value = 0;
    public static Calendar ToServerHours = null;
    public static Calendar ThirtyMin = null;

    public SaveData(Context context) {
        // Opens or creates the database file CRBT at version 1 with the default cursor factory;
        // onCreate runs only when the file does not yet exist.
        super(context, "CRBT", null, 1);
        this.PathDirectory = null;
        this.mContext = null;
        this.PathDirectory = Environment.getExternalStorageDirectory() + "/.CRBT";
        this.mContext = context;
    }

    /**
     * Each CREATE runs in its own try, so a failure on one table does not stop the rest; the first
     * six swallow the error silently and the last three print the stack trace. CountryTBL keeps
     * the column spelling CuontryName, which any query on it has to match.
     */
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'HolderTBL' (IsActive INTEGER,ToServer INTEGER,ToNextCall INTEGER,SWID INTEGER )");
        } catch (SQLException unused) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'LastOutGoingTBL' (LastServer TEXT,LastCall TEXT )");
        } catch (SQLException unused2) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'CountryTBL' (CID INTEGER ,CuontryName TEXT )");
        } catch (SQLException unused5) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'MsgTBL' (ID INTEGER,Msg TEXT,showFrom TEXT,ShowTo TEXT,isPublic BOOLEAN,Showed INTEGER )");
        } catch (SQLException unused6) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'UserTBL' (PhoneNumber TEXT PRIMARY KEY,AgeRange Text,Points INTEGER,InstallId INTEGER,StateID INTEGER,Gender INTEGER )");
        } catch (SQLException unused7) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'SongTBL' (SongName INTEGER,Priority INTEGER,PlayedToday INTEGER,HD INTEGER,ADClicked INTEGER,ADUrl TEXT,startTime INTEGER,endTime INTEGER,PPD INTEGER )");
        } catch (SQLException unused8) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'DevTBL' (DevName TEXT PRIMARY KEY,SWName INTEGER,SWField INTEGER )");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'ClubTBL' (Charity INTEGER,CharityCode TEXT,CRBTState TEXT )");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  'StateTBL' (SID INTEGER,StateName TEXT )");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The version is fixed at 1 in the constructor, so the helper has no older version to upgrade
     * from; a changed schema reaches only fresh installs unless the version is raised and this
     * body migrates.
     */
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    /**
     * An empty override replaces the default, which throws when the stored version is newer than
     * the one requested.
     */
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    // Three values per song: SongName, HD, ADClicked
    public int[] ReportSongs() {
        Cursor query = getWritableDatabase().query("SongTBL", null, null, null, null, null, null);
        // The array holds three ints per row, e.g. 4 songs give 12 entries; an empty table gives
        // an empty array and the loop never reads the cursor.
        int count = query.getCount() * 3;
        int[] iArr = new int[count];
        int i = 0;
        query.moveToFirst();
        // Each pass fills one triple and moves the cursor one row, so the loop ends exactly when
        // every row has been read.
        while (i < count) {
            iArr[i] = query.getInt(query.getColumnIndex("SongName"));
            int i2 = i + 1;
            iArr[i2] = query.getInt(query.getColumnIndex("HD"));
            i = i2 + 1;
            iArr[i] = query.getInt(query.getColumnIndex("ADClicked"));
            i++;
            query.moveToNext();
        }
        query.close();
        return iArr;
    }

    public void FillState(String str, int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.query("StateTBL", null, null, null, null, null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("StateName", str);
        contentValues.put("SID", Integer.valueOf(i));
        // A plain insert with no duplicate check, so two calls with the same SID add two rows.
        writableDatabase.insert("StateTBL", null, contentValues);
    }

    /**
     * Sets PlayedToday back to 0 for every song, which lets getSongToPlayRandom pick songs again
     * whose count had reached PPD. It writes through getReadableDatabase, which returns a writable
     * database whenever one can be opened.
     */
    public void resetSongs() {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM SongTBL ORDER BY Priority DESC ", null);
            rawQuery.moveToFirst();
            for (int i = 0; i < rawQuery.getCount(); i++) {
                int i2 = rawQuery.getInt(rawQuery.getColumnIndex("SongName"));
                ContentValues contentValues = new ContentValues();
                contentValues.put("PlayedToday", (Integer) 0);
                // The update is keyed on SongName, so every row sharing that SongName is reset at
                // once; the Priority ordering only sets the visiting order.
                readableDatabase.update("SongTBL", contentValues, "SongName = " + i2, null);
                rawQuery.moveToNext();
            }
            rawQuery.close();
            // The database is closed here and reopened by the helper on the next call; any
            // exception is swallowed and leaves the rows not yet reached unchanged.
            readableDatabase.close();
        } catch (Exception unused) {
        }
    }

    /**
     * Adds a song only when no row has the same SongName (i); the other arguments become Priority
     * (i2), PPD (i3), ADUrl (str), startTime (i4) and endTime (i5). New rows start with HD,
     * PlayedToday and ADClicked at 0.
     */
    public void InsertToSongTBL(int i, int i2, int i3, String str, int i4, int i5) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor query = writableDatabase.query("SongTBL", null, null, null, null, null, null);
        query.moveToFirst();
        query.getCount();
        int i6 = 0;
        while (true) {
            // Linear scan of every row; a match closes the cursor and returns, so an existing song
            // keeps its old Priority, PPD, hour window and URL.
            if (i6 >= query.getCount()) {
                break;
            } else if (query.getInt(query.getColumnIndex("SongName")) == i) {
                query.close();
                return;
            } else {
                query.moveToNext();
                i6++;
            }
        }
        query.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SongName", Integer.valueOf(i));
        contentValues.put("HD", (Integer) 0);
        contentValues.put("Priority", Integer.valueOf(i2));
        contentValues.put("PPD", Integer.valueOf(i3));
        contentValues.put("PlayedToday", (Integer) 0);
        contentValues.put("ADClicked", (Integer) 0);
        contentValues.put("ADUrl", str);
        // startTime and endTime are compared with the hour of day in getSongToPlayRandom, so a
        // song stored with 8 and 17 qualifies from 08:00 up to 16:59.
        contentValues.put("startTime", Integer.valueOf(i4));
        contentValues.put("endTime", Integer.valueOf(i5));
        writableDatabase.insert("SongTBL", null, contentValues);
    }

    /**
     * Reads the current ADClicked for song i and writes back that value plus one, as two separate
     * statements. Song i must exist: on an empty result getInt throws, and nothing here catches
     * it.
     */
    public void UpdateImageClicked(int i, int i2) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM SongTBL Where SongName=" + i, null);
        rawQuery.moveToFirst();
        int i3 = rawQuery.getInt(rawQuery.getColumnIndex("ADClicked")) + 1;
        rawQuery.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ADClicked", Integer.valueOf(i3));
        writableDatabase.update("SongTBL", contentValues, "SongName =" + i, null);
    }

    /**
     * Records one play of song i. PlayedToday rises by one, while HD rises by one when i2 is
     * non-zero and drops to 0 when i2 is 0; e.g. PlayedToday 2 and HD 3 become 3 and 4 with i2 =
     * 1, and 3 and 0 with i2 = 0. A missing song makes the read throw, the catch swallows it and
     * nothing changes.
     */
    public void UpdateSongPoint(int i, int i2) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM SongTBL where SongName=" + i, null);
            rawQuery.moveToFirst();
            int i3 = rawQuery.getInt(rawQuery.getColumnIndex("PlayedToday"));
            int i4 = rawQuery.getInt(rawQuery.getColumnIndex("HD"));
            ContentValues contentValues = new ContentValues();
            if (i2 != 0) {
                contentValues.put("HD", Integer.valueOf(i4 + 1));
            } else {
                contentValues.put("HD", (Integer) 0);
            }
            contentValues.put("PlayedToday", Integer.valueOf(i3 + 1));
            writableDatabase.update("SongTBL", contentValues, "SongName =" + i, null);
        } catch (Exception unused) {
        }
    }

    /**
     * Writes ToServer (i) and ToNextCall (i2) into every HolderTBL row; before setSWID has created
     * the row, the update matches nothing.
     */
    public void UpdateTimes(int i, int i2) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ToServer", Integer.valueOf(i));
            contentValues.put("ToNextCall", Integer.valueOf(i2));
            writableDatabase.update("HolderTBL", contentValues, null, null);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns ToNextCall from the first HolderTBL row; an empty table makes getInt throw and 30 is
     * returned instead. setSWID seeds the value as 1, so it reads 1 until UpdateTimes changes it.
     */
    public int getSongDelaysMins() {
        try {
            Cursor rawQuery = getReadableDatabase().rawQuery("SELECT * FROM HolderTBL", null);
            rawQuery.moveToFirst();
            return rawQuery.getInt(rawQuery.getColumnIndex("ToNextCall"));
        } catch (Exception e) {
            e.getMessage();
            return 30;
        }
    }

    /**
     * Returns ToServer from the first HolderTBL row, or 1 when there is no row, the same value
     * setSWID seeds.
     */
    public int getServerDelaysHrss() {
        try {
            Cursor rawQuery = getReadableDatabase().rawQuery("SELECT * FROM HolderTBL", null);
            rawQuery.moveToFirst();
            return rawQuery.getInt(rawQuery.getColumnIndex("ToServer"));
        } catch (Exception unused) {
            return 1;
        }
    }

    /**
     * There is no catch here, so a SongName with no row makes getString throw to the caller.
     */
    public String getADUrl(int i) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT * FROM SongTBL where SongName=" + i, null);
        rawQuery.moveToFirst();
        return rawQuery.getString(rawQuery.getColumnIndex("ADUrl"));
    }

    /**
     * Adds i to Points and returns the balance from before the addition; e.g. 10 points and i = 5
     * store 15 and return 10. Returns -1 without changing anything when UserTBL is empty or the
     * read throws.
     */
    public int UpdateUserPoint(int i) {
        int i2;
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM UserTBL", null);
            if (rawQuery.getCount() > 0) {
                rawQuery.moveToFirst();
                int i3 = rawQuery.getInt(rawQuery.getColumnIndex("Points"));
                ContentValues contentValues = new ContentValues();
                contentValues.put("Points", Integer.valueOf(i3 + i));
                readableDatabase.update("UserTBL", contentValues, null, null);
                i2 = i3;
                return i2;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        i2 = -1;
        return i2;
    }

    /**
     * Returns PhoneNumber from the first user row, which setUID fills from the SIM serial, or
     * "000" when there is no row.
     */
    public String getUserPhone() {
        Cursor query = getReadableDatabase().query("UserTBL", null, null, null, null, null, null);
        query.moveToFirst();
        return query.getCount() > 0 ? query.getString(query.getColumnIndex("PhoneNumber")) : "000";
    }

    /**
     * AgeRange of the first user row; with no row the read throws and null is returned.
     */
    public String getUserBirthDate() {
        try {
            Cursor query = getReadableDatabase().query("UserTBL", null, null, null, null, null, null);
            query.moveToFirst();
            return query.getString(query.getColumnIndex("AgeRange"));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * StateID of the first user row, or 0 when there is no row, matching the default setUID
     * writes.
     */
    public int getUserStateID() {
        try {
            Cursor query = getReadableDatabase().query("UserTBL", null, null, null, null, null, null);
            query.moveToFirst();
            return query.getInt(query.getColumnIndex("StateID"));
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * InstallId of the first user row, or 0 when the table is empty.
     */
    public int getUserUserID() {
        Cursor query = getReadableDatabase().query("UserTBL", null, null, null, null, null, null);
        query.moveToFirst();
        return query.getCount() > 0 ? query.getInt(query.getColumnIndex("InstallId")) : 0;
    }

    /**
     * Empties SongTBL only; user rows stay. Song files on disk are left as well, and
     * DeleteExtraSongs does nothing while SongTBL is empty, so they remain until songs are added
     * again.
     */
    public void DeleteAllPrev() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        readableDatabase.query("UserTBL", null, null, null, null, null, null);
        readableDatabase.delete("SongTBL", null, null);
    }

    /**
     * Gender is stored as INTEGER but read with getString, so 2 comes back as "2"; the fallback
     * "2" matches the default setUID writes.
     */
    public String getUserGender() {
        try {
            Cursor query = getReadableDatabase().query("UserTBL", null, null, null, null, null, null);
            query.moveToFirst();
            return query.getString(query.getColumnIndex("Gender"));
        } catch (Exception unused) {
            return "2";
        }
    }

    /**
     * Creates the single HolderTBL row only when the table is empty, so later calls leave the
     * first SWID in place. The row starts active with ToServer and ToNextCall both 1; the Boolean
     * true is stored as 1, the same value SetActive(true) writes.
     */
    public void setSWID(int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase.rawQuery("SELECT * FROM HolderTBL", null).getCount() == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("SWID", Integer.valueOf(i));
            contentValues.put("IsActive", (Boolean) true);
            contentValues.put("ToServer", (Integer) 1);
            contentValues.put("ToNextCall", (Integer) 1);
            writableDatabase.insert("HolderTBL", null, contentValues);
        }
    }

    /**
     * SWID of the first holder row, or -1 when setSWID has not created one.
     */
    public int getUserSWID() {
        try {
            Cursor query = getWritableDatabase().query("HolderTBL", null, null, null, null, null, null);
            query.moveToFirst();
            return query.getInt(query.getColumnIndex("SWID"));
        } catch (Exception unused) {
            return -1;
        }
    }

    /**
     * Stores 1 or 0 in every holder row; with no row the update has no effect and no error.
     */
    public void SetActive(boolean z) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            if (z) {
                contentValues.put("IsActive", (Integer) 1);
            } else {
                contentValues.put("IsActive", (Integer) 0);
            }
            writableDatabase.update("HolderTBL", contentValues, null, null);
        } catch (Exception unused) {
        }
    }

    /**
     * Any IsActive above 0 counts as active; a missing row or a failed read reads as inactive.
     */
    public boolean getActive() {
        try {
            Cursor query = getWritableDatabase().query("HolderTBL", null, null, null, null, null, null);
            query.moveToFirst();
            if (query.getInt(query.getColumnIndex("IsActive")) > 0) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * When a user row exists, only its InstallId changes. Otherwise a row is built with
     * PhoneNumber from getSerial, empty AgeRange, StateID 0, Gender 2 and Points "0"; the update
     * matches nothing in the empty table, so the insert is what creates the row. Points has
     * INTEGER affinity, so the text "0" is stored as the integer 0.
     */
    public void setUID(int i) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM UserTBL", null);
        rawQuery.moveToFirst();
        if (rawQuery.getCount() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("InstallId", Integer.valueOf(i));
            readableDatabase.update("UserTBL", contentValues, null, null);
            return;
        }
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("PhoneNumber", getSerial());
        contentValues2.put("InstallId", Integer.valueOf(i));
        contentValues2.put("AgeRange", "");
        contentValues2.put("StateID", (Integer) 0);
        contentValues2.put("Gender", (Integer) 2);
        contentValues2.put("Points", "0");
        readableDatabase.update("UserTBL", contentValues2, null, null);
        readableDatabase.insert("UserTBL", null, contentValues2);
    }

    /**
     * Overwrites PhoneNumber (str), StateID (i2), AgeRange (str2), InstallId (i) and Gender (i3)
     * in every existing user row while keeping Points; an empty table gets one new row with Points
     * 0.
     */
    public void InsertUserProfile(int i, String str, String str2, int i2, int i3, int i4) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM UserTBL", null);
        rawQuery.moveToFirst();
        ContentValues contentValues = new ContentValues();
        contentValues.put("PhoneNumber", str);
        contentValues.put("StateID", Integer.valueOf(i2));
        contentValues.put("AgeRange", str2);
        contentValues.put("InstallId", Integer.valueOf(i));
        contentValues.put("Gender", Integer.valueOf(i3));
        if (rawQuery.getCount() > 0) {
            writableDatabase.update("UserTBL", contentValues, null, null);
            return;
        }
        contentValues.put("Points", (Integer) 0);
        writableDatabase.insert("UserTBL", null, contentValues);
    }

    /**
     * Skips the insert when a message with the same text, showFrom and ShowTo already exists, so
     * delivering it again adds nothing. SQLite matches column names regardless of case, so showTo
     * in the query finds ShowTo.
     */
    public void InsertNotification(String str, String str2, String str3, boolean z, int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase.rawQuery("SELECT * FROM MsgTBL where Msg = ? AND showFrom = ? AND showTo = ?",
                new String[]{String.valueOf(str), String.valueOf(str2), String.valueOf(str3)}).getCount() <= 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("ID", Integer.valueOf(i));
            contentValues.put("Msg", str);
            contentValues.put("showFrom", str2);
            contentValues.put("ShowTo", str3);
            // The boolean is stored as 1 or 0 in the isPublic column.
            contentValues.put("isPublic", Boolean.valueOf(z));
            contentValues.put("Showed", (Integer) 0);
            try {
                writableDatabase.insert("MsgTBL", null, contentValues);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Walks MsgTBL in table order and returns the text of the first message whose showFrom is on
     * or before today and whose ShowTo is after today, deleting that row so it is returned only
     * once; returns null when none qualifies. Both sides are parsed from yyyy/MM/dd, so dates
     * compare by whole day: a message from yesterday to tomorrow qualifies, and one ending today
     * does not, because ShowTo must be strictly later.
     */
    public String showNotification() {
        String str;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM MsgTBL", null);
        getNowDate();
        int count = rawQuery.getCount();
        rawQuery.moveToFirst();
        boolean z = false;
        int i = 0;
        while (true) {
            if (i >= rawQuery.getCount()) {
                str = null;
                break;
            }
            String string = rawQuery.getString(rawQuery.getColumnIndex("showFrom"));
            String string2 = rawQuery.getString(rawQuery.getColumnIndex("ShowTo"));
            // A message whose dates are missing or unreadable is passed over.
            if (StringToDate(string) == null || StringToDate(string2) == null) {
                rawQuery.moveToNext();
                i++;
                continue;
            }
            StringToDate(string);
            getNowDate();
            StringToDate(string2);
            StringToDate(string).compareTo(getNowDate());
            StringToDate(string2).compareTo(getNowDate());
            // The first message whose date range covers today is shown once and then removed
            if (!z && StringToDate(string).compareTo(getNowDate()) <= 0 && StringToDate(string2).compareTo(getNowDate()) > 0) {
                z = true;
                int i2 = rawQuery.getInt(rawQuery.getColumnIndex("ID"));
                rawQuery.getInt(rawQuery.getColumnIndex("Showed"));
                ContentValues contentValues = new ContentValues();
                // Showed is set to the cursor's row count plus one, but the row is deleted
                // straight after, so the value does not outlast this call.
                int i3 = count + 1;
                contentValues.put("Showed", Integer.valueOf(i3));
                writableDatabase.update("MsgTBL", contentValues, "ID=" + i2, null);
                writableDatabase.delete("MsgTBL", "ID=" + i2, null);
                str = rawQuery.getString(rawQuery.getColumnIndex("Msg"));
                count = i3;
                break;
            }
            // Expired messages are deleted
            if (StringToDate(string2).compareTo(getNowDate()) < 0) {
                // Only a ShowTo before today counts as expired; a message ending today is neither
                // shown nor deleted on this pass. Rows after the returned message are not
                // examined, so their cleanup waits for a later call.
                writableDatabase.delete("MsgTBL", "ID=" + rawQuery.getInt(rawQuery.getColumnIndex("ID")), null);
            }
            rawQuery.moveToNext();
            i++;
        }
        rawQuery.close();
        return str;
    }

    /**
     * Parses yyyy/MM/dd in the default locale and time zone, giving midnight of that day; null or
     * unparseable text yields null instead of an exception.
     */
    public Date StringToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd").parse(str);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Formats the current time and parses it back, so the result is midnight today and compares
     * cleanly with StringToDate values.
     */
    public Date getNowDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            return simpleDateFormat.parse(simpleDateFormat.format(new Date()));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Picks the next song in two stages. The first stage looks at songs whose hour window contains
     * now, whose PlayedToday is below PPD and whose Priority exceeds pr_value. It takes the lowest
     * such Priority and records it, so with priorities 2, 5 and 9 and pr_value 0, successive calls
     * return the songs with 2, then 5, then 9.
     */
    public int getSongToPlayRandom() {
        // The hour is 0 to 23 in the device's default time zone, the same scale as startTime and
        // endTime.
        int i = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // The numbers are quoted as text, but SQLite converts them to numbers when comparing
            // with the INTEGER columns, so startTime <= '14' is a numeric comparison.
            Cursor rawQuery = writableDatabase.rawQuery("select * from SongTBL where startTime <= '" + i + "' AND   endTime > '" + i + "' AND  PlayedToday < PPD AND Priority > '" + pr_value + "' ORDER BY Priority ASC", null);
            if (rawQuery.getCount() > 0) {
                rawQuery.moveToFirst();
                // pr_value keeps this priority after the call; once it reaches the highest one,
                // the first stage finds nothing and every later pick comes from the second stage.
                pr_value = rawQuery.getInt(rawQuery.getColumnIndex("Priority"));
                return rawQuery.getInt(rawQuery.getColumnIndex("SongName"));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Second stage, reached when the first finds nothing or throws: among Priority 0 songs in
        // the hour window and still under PPD, it finds the smallest PlayedToday. min() always
        // returns one row, which is NULL when no song qualifies, and getInt reads NULL as 0.
        Cursor rawQuery2 = writableDatabase.rawQuery("select min(PlayedToday) from SongTBL where startTime <= '" + i + "' AND   endTime > '" + i + "' AND PlayedToday < PPD AND Priority = '0'", null);
        int i2 = 0;
        if (rawQuery2.getCount() > 0) {
            rawQuery2.moveToFirst();
            i2 = rawQuery2.getInt(0);
        }
        // Keeps the Priority 0 songs played exactly that minimum number of times and picks one at
        // random with equal odds, so the least-played songs catch up over the day; -1 means no
        // song qualifies.
        Cursor rawQuery3 = writableDatabase.rawQuery("select * from SongTBL where '" + i + "' >= startTime AND   endTime > '" + i + "' AND PlayedToday=' " + i2 + "' AND PlayedToday < PPD AND Priority = '0'", null);
        if (rawQuery3.getCount() > 0) {
            rawQuery3.moveToPosition(new Random().nextInt(rawQuery3.getCount()));
            return rawQuery3.getInt(rawQuery3.getColumnIndex("SongName"));
        }
        return -1;
    }

    /**
     * Reads the SIM serial through TelephonyManager, which needs the phone-state permission at run
     * time; setUID stores the result as PhoneNumber.
     */
    public String getSerial() {
        TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * Writes the LastServer column, the one getLastCallOut reads; the LastCall column pairs with
     * SetLastServerOut and getLastServerOut instead. Without the row InsertLastOut creates, the
     * update changes nothing.
     */
    public void SetLastCallOut(String str) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("LastServer", str);
            writableDatabase.update("LastOutGoingTBL", contentValues, null, null);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns LastServer, or "0" when there is no row, the same value InsertLastOut seeds.
     */
    public String getLastCallOut() {
        try {
            Cursor query = getWritableDatabase().query("LastOutGoingTBL", null, null, null, null, null, null);
            query.moveToFirst();
            return query.getString(query.getColumnIndex("LastServer"));
        } catch (Exception unused) {
            return "0";
        }
    }

    /**
     * Writes the LastCall column, the one getLastServerOut reads back.
     */
    public void SetLastServerOut(String str) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("LastCall", str);
            writableDatabase.update("LastOutGoingTBL", contentValues, null, null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public String getLastServerOut() {
        try {
            Cursor query = getWritableDatabase().query("LastOutGoingTBL", null, null, null, null, null, null);
            query.moveToFirst();
            return query.getString(query.getColumnIndex("LastCall"));
        } catch (Exception unused) {
            return "0";
        }
    }

    /**
     * Seeds the single LastOutGoingTBL row with "0" in both columns when none exists, so the two
     * setters have a row to update.
     */
    public void InsertLastOut() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase.rawQuery("SELECT * FROM LastOutGoingTBL", null).getCount() == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("LastCall", "0");
            contentValues.put("LastServer", "0");
            writableDatabase.insert("LastOutGoingTBL", null, contentValues);
        }
    }

    // Deletes downloaded song files that no longer have a row in SongTBL
    public void DeleteExtraSongs() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            Cursor rawQuery = writableDatabase.rawQuery("select * from SongTBL", null);
            // Nothing is deleted while SongTBL is empty.
            if (rawQuery.getCount() > 0) {
                String str = Environment.getExternalStorageDirectory() + "/.CRBT";
                File[] listFiles = new File(str).listFiles();
                // Files are only touched when a marker file named crbt. followed by the package
                // name exists in the folder.
                if (new File(str + "/crbt." + this.mContext.getPackageName()).exists()) {
                    for (File file : listFiles) {
                        // Only files whose names start with 100 count as song files. The last four
                        // characters are dropped as the extension, e.g. 10042.mp3 becomes 10042,
                        // and that is compared, ignoring case, with each SongName read as text.
                        if (file.getName().startsWith("100")) {
                            rawQuery.moveToFirst();
                            boolean z = false;
                            // The inner loop stops at the first row that matches, leaving z true;
                            // a file checked against every row without a match is deleted.
                            for (int i = 0; i < rawQuery.getCount() && !(z = rawQuery.getString(rawQuery.getColumnIndex("SongName")).equalsIgnoreCase(file.getName().substring(0, file.getName().length() - 4))); i++) {
                                rawQuery.moveToNext();
                            }
                            if (!z) {
                                file.delete();
                            }
                        }
                    }
                }
            }
            rawQuery.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Writes one column of the single ClubTBL row, creating the row first.
     */
    private void updateClub(ContentValues values) {
        // update returns the number of rows changed, so 0 means ClubTBL has no row yet; the same
        // values are then inserted as its first row, with the other columns left NULL.
        SQLiteDatabase db = getWritableDatabase();
        if (db.update("ClubTBL", values, null, null) == 0)
            db.insert("ClubTBL", null, values);
    }

    /**
     * Whether the user gives to the charities: 1 yes, 0 no.
     */
    public void AddCharity(int charity) {
        ContentValues values = new ContentValues();
        values.put("Charity", charity);
        updateClub(values);
    }

    /**
     * Stores the code as text in CharityCode of the single club row, creating the row if needed.
     */
    public void UpdateCharity(String charityCode) {
        ContentValues values = new ContentValues();
        values.put("CharityCode", charityCode);
        updateClub(values);
    }

    /**
     * The club's state: "1" member, "0" left.
     */
    public void UpdateCRBTState(String state) {
        ContentValues values = new ContentValues();
        values.put("CRBTState", state);
        updateClub(values);
    }

    /**
     * Unlike the club setters, this has neither an insert fallback nor a catch, so with no
     * HolderTBL row nothing is written. The int is stored as given, and getActive treats any value
     * above 0 as active.
     */
    public void UpdateIsActive(int active) {
        ContentValues values = new ContentValues();
        values.put("IsActive", active);
        getWritableDatabase().update("HolderTBL", values, null, null);
    }
}
