/*
 * Looks up a phone number's registered location in a prefix database on external storage, and
 * fetches that database over the network when the file is missing. openDatabase must succeed
 * before queryLocation or hasTable, which use the database field. startDownloadIfMissing starts a
 * DownloadTask thread, which calls downloadDatabase to save a zip, unpack it under the
 * StoragePaths path, then open the database file and index its lookup columns. The static
 * downloading flag stops a second download from starting while one is marked running.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import app.core.StoragePaths;
import app.files.FileHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class NumberLocationDb {

    public SQLiteDatabase database;

    /*
     * 查询电话号码对应的归属地 参数: number：要查询的电话号码 返回值：如果 number
     * 对应的归属地存在，就返回该归属地，否则返回空字符串
     */
    public String queryLocation(String number) {
        try {
            String prefix = "";
            String longPrefix = "";
            String location = "";
            if (number == null) {
                return "";
            }
            // The length check comes before spaces and hyphens are removed, so it counts those
            // characters too.
            if (number.length() < 10) {
                return "";
            }

            number = number.replace(" ", "");
            number = number.replace("-", "");

            String sql_cmd = "";
            // Mobile numbers are 11 digits starting with 1; landlines with an area code can be 11
            // digits too.
            if (number.length() == 11 && number.startsWith("1")) {
                // Example: "138 1234 5678" becomes 13812345678, so 1381234 is looked up in
                // caller_loc.
                prefix = number.substring(0, 7);
                sql_cmd = "select  locat_info.location  from caller_loc,locat_info where locat_info.code=caller_loc.loca_code and caller_loc.number=? ";

                Cursor cur = database.rawQuery(sql_cmd, new String[]{prefix});
                int cou = cur.getCount();
                if (cou > 0) {
                    cur.moveToFirst();
                    location = cur.getString(0);
                } else {
                    location = "";
                }
                cur.close();
                return location;

            } else {
                // Example: "010-12345678" becomes 01012345678, which starts with 0, so 010 and
                // 0101 are both tried in one query and the first returned row wins.
                if (number.length() > 4) {
                    prefix = number.substring(0, 3);
                    longPrefix = number.substring(0, 4);
                    sql_cmd = "select locat_info.location from area_info,locat_info where locat_info.code=area_info.loca_code and (area_info.number=?  or area_info.number=?)";

                    Cursor cur = database.rawQuery(sql_cmd, new String[]{prefix, longPrefix});
                    int cou = cur.getCount();
                    if (cou > 0) {
                        cur.moveToFirst();
                        location = cur.getString(0);
                    } else {
                        location = "";
                    }
                    cur.close();
                    return location;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a caught exception, or when the stripped number has 4 characters or fewer.
        return "";
    }

    /*
     * 打开 NumberLocation 文件夹中的 number_location.db 文件，文件存在并打开成功时返回 true，否则返回 false
     */
    public boolean openDatabase() {
        boolean result = false;
        try {
            String scardPath = Environment.getExternalStorageDirectory()
                    .getPath();
            String newdbString = scardPath
                    + "/bxmm/NumberLocation/number_location.db";

            File file = new File(newdbString);
            // Opens only when the file exists, so openOrCreateDatabase never creates an empty file
            // here; on false, database is left as it was.
            if (file.exists()) {
                database = SQLiteDatabase.openOrCreateDatabase(file, null);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 关闭已经打开的数据库连接 不用返回值
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * 判断某张表是否存在
     *
     * @param tabName 表名
     */
    public boolean hasTable(String tabName) {
        boolean re = false;
        try {
            if (tabName != null) {
                String sql = "select count(*) as c from sqlite_master where type='table' and name = ? ";
                // The name is trimmed and passed as a bound argument.
                Cursor cursor = database.rawQuery(sql, new String[]{tabName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0)
                        re = true;
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            re = false;
        }
        return re;
    }

    /**
     * Static fields shared between the caller's thread and the download thread.
     */
    public static boolean downloading = false;
    public static Thread downloadThread = null;
    /**
     * Does blocking network and file work, so it runs via DownloadTask off the caller's thread. It
     * copies the response to a temporary zip in 1 KB chunks, unzips it, deletes the zip, then
     * opens and indexes the database. Any exception clears downloading and is printed.
     */
    public static void downloadDatabase(){


        try {
            downloading=true;
            //下载逻辑放在这1里
            URL url = new URL("https://downloads.example/db/TelNumDb.zip");
            String scardPath = StoragePaths.getStoragePath();
            BufferedInputStream inputStream = new BufferedInputStream(url.openStream());
            File tempFile = new File(scardPath + "/number_location.zip");
            tempFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            byte[] buff = new byte[1024];
            for (; ; ) {
                int n = inputStream.read(buff);
                if (n == -1) {
                    break;
                }
                outputStream.write(buff, 0, n);
            }
            outputStream.close();
            inputStream.close();
            FileHelper.unzipFile(tempFile, scardPath );
            if(tempFile.isFile()){
                tempFile.delete();
            }

            NumberLocationDb numLocDb = new NumberLocationDb();
            numLocDb.openDatabase();
            numLocDb.createIndexes();
        } catch (
                Exception e) {
            downloading = false;
            e.printStackTrace();
        }
    }

    /**
     * Returns at once if the file exists or a download is marked running. It sets downloading
     * before start, so an immediate second call does nothing.
     */
    public static void startDownloadIfMissing(){
        String path = Environment.getExternalStorageDirectory().getPath();
        String dbPath = path+"/bxmm/NumberLocation/number_location.db";
        File dbFile = new File(dbPath);
        if(dbFile.exists()){
            return;
        }
        if(downloading){
            return;
        }
        downloadThread = new Thread(new DownloadTask());
        downloading = true;
        downloadThread.start();
    }

    /**
     * The index names are fixed, and execSQL throws if an index with the same name already exists.
     */
    void createIndexes(){
        database.execSQL("CREATE INDEX idx_area_info ON area_info (number ASC);");
        database.execSQL("CREATE INDEX idx_caller_loc ON caller_loc (number );");
        database.execSQL("CREATE INDEX idx_locat_info ON locat_info (code );");
    }
}
