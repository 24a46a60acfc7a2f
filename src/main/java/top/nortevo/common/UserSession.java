/*
 * Keeps login state in PrefsStore under fixed keys and pushes the token into CBLApplication.
 * NOWUSER_STRING_SHADOW holds the current user id, which isLoggedIn checks and logout blanks.
 * saveUser stores Crypto-encrypted credentials that buildLoginJson and getUserName read back.
 * handleLoginResult stores the token and its time stamp, which isTokenValid checks later, and
 * restoreFromBackup refills the credentials from a SQLite row for the stored id.
 */
package top.nortevo.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Crypto;
import app.core.DateHelper;
import top.nortevo.CBLApplication;
import top.nortevo.LoginActivity;

public class UserSession {
    public static final int REQUEST_CODE = 16;
    public static final int REQUEST_LOGIN = 1;

    /**
     * Blanking the id makes isLoggedIn return false. CurUserToken stays in the store; only the
     * in-memory token is cleared. The method always returns true.
     */
    public static boolean logout(Context actContext)
    {
        PrefsStore store = new PrefsStore(actContext);
        store.putString("NOWUSER_STRING_SHADOW", "");
        CBLApplication.setToken("");
        actContext.startActivity(new Intent(actContext, LoginActivity.class));
        return true;
    }

    /**
     * A 1990 stamp is below the 2015 floor in isTokenValid, so the next check fails while the
     * stored token string is kept.
     */
    public static void resetTokenTime(Context actContext)
    {
        PrefsStore store = new PrefsStore(actContext);
        store.putString("CurUserTokenTime" , "1990-01-01 01:01:01");
    }


    /**
     * A null id and an empty id both count as logged out.
     */
    public static boolean isLoggedIn(Context actContext)
    {
        boolean result = false;

        PrefsStore store = new PrefsStore(actContext);
        String nowUserId = store.getString("NOWUSER_STRING_SHADOW");
        if(nowUserId != null && nowUserId.length() > 0) {
            result = true;
        }

        return result;
    }


    /**
     * True only if the stored token has at least five characters, its stamp parses to year 2015 or
     * later, and now is not past DateHelper.add(stamp, 1). A token of five or more characters is
     * handed to CBLApplication even when the time check then fails. Example: after resetTokenTime
     * the stamp year is 1990, so the result is false.
     */
    public static boolean isTokenValid(Context actContext)
    {
        boolean result = false;

        PrefsStore store = new PrefsStore(actContext);
        String userToken = store.getString("CurUserToken");

        String userTokenTime = store.getString("CurUserTokenTime");

        if(userToken != null && userToken.length() >= 5)
        {
            CBLApplication.setToken(userToken);
            Logger.info(CBLApplication.initialized, "token", "正常");

            Date curDate = DateHelper.parse(userTokenTime);
            //如果是2015年以后的，说明有效
            if(curDate.getYear() + 1900 >= 2015){
                Date nowDate = new Date();
                Date nextDate = DateHelper.add(curDate, 1);
                if(nowDate.getTime() <= nextDate.getTime())
                    result = true;
            }
        }else {
            Logger.info(CBLApplication.initialized, "token", "失效,重新获取");
        }
        return result;
    }

    /**
     * Sends the stored values as they are, so the account and password are the Crypto-encrypted
     * strings written by saveUser, and the account also fills phoneID. A JSONException is
     * swallowed, and whatever was put so far is returned.
     */
    public static String buildLoginJson(Context actContext)
    {
        PrefsStore store = new PrefsStore(actContext);
        String uId = store.getString("CurUserID");
        String uName = store.getString("CurUserName");
        String uPass = store.getString("CurUserPass");

        Logger.warn(CBLApplication.initialized, "getUserLoginJson", "uName:" + uName);

        JSONObject jsonLogin = new JSONObject();
        try {
            jsonLogin.put("userAccount", uName);
            jsonLogin.put("isAgent", 1);
            jsonLogin.put("UserPass", uPass);
            jsonLogin.put("phoneID", uName);
            jsonLogin.put("UserActivCard", "0");
            jsonLogin.put("ActivCardPass", "");
        }catch (JSONException jex){
        }
        return jsonLogin.toString();
    }


    /**
     * uid becomes both the logged-in marker and CurUserID. The name and password are encrypted
     * with the same key that getUserName decrypts with.
     */
    public static void saveUser(Context actContext,String uid, String uname, String upass){
        PrefsStore store = new PrefsStore(actContext);
        String uShad = Crypto.encrypt(uname, "YOUR_ENCRYPTION_KEY");
        String passShad = Crypto.encrypt(upass, "YOUR_ENCRYPTION_KEY");

        store.putString("NOWUSER_STRING_SHADOW", uid);
        store.putString("CurUserID", uid);
        store.putString("CurUserName", uShad);
        store.putString("CurUserPass", passShad);
    }

    /**
     * Returns null when no name is stored or the stored name is empty.
     */
    public static String getUserName(Context actContext)
    {
        PrefsStore store = new PrefsStore(actContext);
        String uId = store.getString("CurUserID");
        String uShadow = store.getString("CurUserName");
        if(uShadow != null && uShadow.length() > 0)
        {
            return Crypto.decrypt(uShadow, "YOUR_ENCRYPTION_KEY");
        }
        return null;
    }

    /**
     * A null result or a non-null error only logs and returns, changing nothing. Otherwise the
     * token reaches CBLApplication before uid and uName are read. If either key is absent,
     * getString throws and the catch below logs it, so nothing is written to the store; the token
     * stays set only in memory.
     */
    public static void handleLoginResult(Context actContext,JSONObject result, String error, String errorDetail) {

        try {

            if(result == null)
            {
                Logger.warn(CBLApplication.initialized, "msg_relogin", error);
                return;
            }else{
                if(error != null)
                {
                    Logger.warn(CBLApplication.initialized, "msg_relogin", error);
                    return;
                }else{
                    String token = null;
                    //账号密码都正确的情况下
                    token = result.getString("token");

                    if(token != null) {
                        CBLApplication.setToken(token);
                    }

                    String uid = result.getString("uid");
                    String uname = result.getString("uName");

                    PrefsStore store = new PrefsStore(actContext);
                    store.putString("NOWUSER_STRING_SHADOW", uid);
                    store.putString("CurUserID", uid);
                    store.putString("CurUserToken", token);
                    store.putString("CurUserNick", uname);
                    // Formatted with DateHelper so that isTokenValid can parse it back with
                    // DateHelper.parse.
                    store.putString("CurUserTokenTime", DateHelper.format(new Date()));

                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Logger.warn(CBLApplication.initialized, "msg", "update-done");
    }


    /**
     * Reads the name and shadow columns from userdata for the stored user id and hands them to
     * saveUser, which encrypts them before storing. When there is no row, only a log line is
     * written.
     */
    public static void restoreFromBackup(Context actContext)
    {
        PrefsStore store = new PrefsStore(actContext);
        String oaText = store.getString("NOWUSER_STRING_SHADOW");

        String uname="", upass = "";
        SQLiteOpenHelper dbHelper = new DatabaseHelper(actContext);
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor cur = readableDatabase.rawQuery("select _uname,_ushadow from userdata where _uid=?", new String[]{oaText});
        if (cur.getCount() > 0) {
            // When several rows match, the last one read wins.
            while (cur.moveToNext()) {
                uname = cur.getString(0);
                upass = cur.getString(1);
            }
            saveUser(actContext, oaText, uname, upass);
        } else {
            Logger.info(CBLApplication.initialized, "备份","无数据备份");
        }
    }
}
