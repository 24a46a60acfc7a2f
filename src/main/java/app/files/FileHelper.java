/*
 * Static helpers for config values, external storage, toasts, formatting, bitmaps, file copying,
 * insurer code lookup and zip extraction. The Context overloads of queryValue and saveValue each
 * open their own LocalDbHelper and close it before returning. The LocalDbHelper overloads use the
 * caller's already opened database and leave it open. unzipFile checks every entry's resolved path
 * with ensureInside before writing, and entryFile creates each file's parent directories.
 */
package app.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.view.Gravity;
import android.widget.Toast;

import app.core.ConfigStore;
import app.data.LocalDbHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileHelper {
	/**
	 * Loads the cached values for key into a new ConfigStore, then reads field from that cache.
	 */
	public static String queryValue(String key, String field, Context ctx) {
		LocalDbHelper localDb = new LocalDbHelper(ctx);
		localDb.open();
		ConfigStore store = new ConfigStore(localDb);	
		store.loadCache(key);		
		String result = store.getValue(field);	
		localDb.close();
		return result;
	}

	/**
	 * Hands key, field and value to ConfigStore.deleteValue on a freshly opened database, and
	 * closes it afterwards.
	 */
	public static void saveValue(String key, String field, String value,Context ctx) {
		LocalDbHelper localDb = new LocalDbHelper(ctx);
		localDb.open();
		ConfigStore store = new ConfigStore(localDb);		
		store.deleteValue(key, field, value);
		localDb.close();
	}	
	/**
	 * Same as the Context overload but uses the caller's open database and does not close it.
	 */
	public static String queryValue(String key, String field, LocalDbHelper localDb) { 
		ConfigStore store = new ConfigStore(localDb);	
		store.loadCache(key);		
		return store.getValue(field);		
	}
	
	public static void saveValue(String key, String field, String value,LocalDbHelper localDb) {
		ConfigStore store = new ConfigStore(localDb);
		store.deleteValue(key, field, value);
	}		
	
    public static String getSdCardPath(){  
        // Returns "" when external storage is not mounted, so a path built from it then starts at
        // the root.
        boolean ext = Environment.getExternalStorageState()  
        .equals(Environment.MEDIA_MOUNTED);  
       //得到路径  
        String path = "";
        if (ext){  
        	File file = Environment.getExternalStorageDirectory();
        	path = file.toString();
        }
        return path;  
    }  
    
	public static String randomString(int length){//length表示生成字符串的长度
        // The digits appear twice in base, so each digit is drawn about twice as often as each
        // letter.
        String base = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        if (length >= 1){
        	Random random = new Random();
        	char[] ch = base.toCharArray();
	        	
	        char[] result =new char[length];
	        for (int i = 0; i < result.length; i++){
	        	result[i] = ch[ random.nextInt(base.length() - 1)];
	        }
	        return new String(result);  
        }
        // Any length below 1 returns null, not an empty string.
        return null;    
    }  
	
	public static void showToast(String note, Context ctx){		
		// Notes longer than 300 characters are cut to their first 300. A null note throws
		// NullPointerException.
		if (note.length() > 300)
			note = note.substring(0, 300);
		Toast toast =Toast.makeText(ctx, note, Toast.LENGTH_LONG );
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 16, 50);
		toast.show();
	}
	
	public static String formatDuration(int duration){
		String result ="";
		// For 125 seconds this gives min 2 and sec 5, so the result is "2分5秒". When min is 0 only
		// the seconds part is written, so 45 gives "45秒".
		int min = duration / 60;
		int sec = duration % 60;
		if (min > 0)
			result += String.valueOf(min) + "分";
		result += String.valueOf(sec) + "秒";
		return result;
	}
	
	public static Bitmap decodeSampledBitmap(String pathName) {
	 	BitmapFactory.Options options = new BitmapFactory.Options();	 	
	         // A sample size of 4 decodes at a quarter of the width and height, which is one
	         // sixteenth of the pixels.
	         options.inSampleSize =4;
	    	return BitmapFactory.decodeFile(pathName,options);
	 }

	 public static   boolean copyFile(String sourceFileName, String newFileName){
         // Any exception, including a failure partway through copying, gives false, as does a
         // source that does not exist.
         try {
          int byteCount = 0;

         File target = new File(sourceFileName);

         if (target.exists()){

             InputStream fisTo = new FileInputStream(sourceFileName);
             FileOutputStream fos = new FileOutputStream(newFileName);
             byte[] buf = new byte[1024];
             while ((byteCount = fisTo.read(buf)) != -1) {
                 fos.write(buf, 0, byteCount);
             }
             fos.flush();
             fos.close();
             fisTo.close();
            return true;
         }else
             return false;
         
         } catch (Exception e) {
        	 return false;
         }
     }
	 
	 public static String companyNameFromCode(String code){
		// The map is rebuilt on every call. An unknown or null code falls back to the same name
		// that code GS maps to.
		HashMap<String, String> tag = new HashMap<String, String>();
		tag.put("TK", "泰康人寿");
		tag.put("PA", "平安保险");
		tag.put("TP", "太平人寿");
		tag.put("TB", "中国太保");
		tag.put("XH", "新华人寿");
		tag.put("JH", "农银人寿");
		tag.put("SM", "生命人寿");
		tag.put("HX", "华夏人寿");
		tag.put("GS", "中国人寿");
	    tag.put("RB", "人保寿险");
	    tag.put("RJ", "人保健康");
		tag.put("XT", "信泰人寿");	
		String result = tag.get(code);
		if (result == null)
			result = "中国人寿";
		return result;
	 }
	 
	 public static String companyCodeFromName(String name){
			// Inverse of companyNameFromCode, but an unknown name returns a single space rather
			// than a default code.
			HashMap<String, String> tag = new HashMap<String, String>();
			tag.put("泰康人寿", "TK");
			tag.put("平安保险", "PA");
			tag.put("太平人寿", "TP");
			tag.put("中国太保", "TB");
			tag.put("新华人寿", "XH");
			tag.put("农银人寿", "JH");
			tag.put("生命人寿", "SM");
			tag.put("华夏人寿", "HX");
			tag.put("中国人寿", "GS");
		    tag.put("人保寿险", "RB");
		    tag.put("人保健康", "RJ");
			tag.put("信泰人寿", "XT");	
			String result = tag.get(name);
			if (result == null)
				result = " ";
			return result;
		 }
	 
	/**
	 * Extracts each entry under descPath and returns how many files it wrote. Names without the
	 * zip's UTF-8 flag are read as GBK, the encoding of Chinese zip tools.
	 */
	public static int unzipFile(File fileZip, String descPath) throws ZipException,IOException {
		int count = 0;
		File baseDir = new File(descPath);
		// GBK decodes entry names that lack the zip UTF-8 flag. Names that have the flag are still
		// read as UTF-8.
		ZipFile zipfile = new ZipFile(fileZip, Charset.forName("GBK"));
		Enumeration<? extends ZipEntry> entries = zipfile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			if (entry.isDirectory()) {
				// 创建文件夹
				File dir = new File(descPath, entry.getName());
				// The check runs before mkdirs, so an entry whose path resolves outside descPath
				// throws ZipException before any directory is made.
				ensureInside(baseDir, dir);
				dir.mkdirs();
			} else {
				OutputStream out = null;
				InputStream in = null;
				// Checked before entryFile runs, because entryFile creates parent directories and
				// would otherwise create them outside descPath.
				ensureInside(baseDir, new File(baseDir, entry.getName()));
			    File f = entryFile(descPath, entry.getName()); 
				ensureInside(baseDir, f);
				if (f.exists()) {
					// An existing file is deleted and created again, so its old contents are fully
					// replaced.
					f.delete();
				}
				f.createNewFile();
				out = new FileOutputStream(f);
				in = zipfile.getInputStream(entry);
				byte[] buf = new byte[2048];
				int len;
				// The loop stops on the first read of 0 or -1 bytes.
				while ((len = in.read(buf, 0, 2048)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.flush();
				out.close();
				// Only file entries are counted, so a zip with two folders and three files returns
				// 3.
				count++;
			}
		}
		zipfile.close();
		return count;
	}	
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
	 */
	private static void ensureInside(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator is added so that a sibling such as /a/bc does not count as inside /a/b. A
		// target equal to the base itself is allowed.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new ZipException("Zip entry is outside the target folder: " + target.getPath());
		}
	}
	
	/**
	 * The entry's file below destPath, with its parent directories created.
	 */
	public static File entryFile(String destPath, String entryName) {
		// getParentFile is at least destPath, so mkdirs also creates destPath when it is missing.
		File f = new File(destPath, entryName);
		f.getParentFile().mkdirs();
		return f;
	}
	
    /**   
     * 判断是否有足够的磁盘空间 
     * @param needMemory 需要多大的空间（MB表示）  
     * @return true则还有足够空间，否则返回false 
     */   
    public static boolean hasEnoughSpace(int needMemory) {   
        boolean result = false;  
        if (Environment.getExternalStorageState().equals(   
                Environment.MEDIA_MOUNTED)) {   
            File path = Environment.getExternalStorageDirectory();   
            StatFs stat = new StatFs(path.getPath());   
            //返回文件系统中每个文件块的大小   
            long blockSize = stat.getBlockSize();   
            //返回可用的文件块数   
            long blockCount = stat.getAvailableBlocks();   
            // For example, 4096-byte blocks times 512000 free blocks is 2097152000 bytes, which
            // divided by 1048576 gives 2000 MB.
            long memory = blockSize * blockCount / (1024 * 1024);   
            // The free space must be strictly greater, so exactly needMemory MB returns false.
            // Storage that is not mounted also returns false.
            if (memory > needMemory) {   
                result = true;  
            }   
        }   
        return result;  
    } 
	
}
