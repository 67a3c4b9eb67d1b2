/*
 * Static Android helpers for a network-availability check, string storage in one SharedPreferences
 * file, saving base64 images under the app's files directory, reading streams into strings or
 * bytes, copying assets, looking up the app label, and extracting zip files. Saved images, copied
 * assets and extracted zip entries are each passed to chmodPath after they are written. unZipFile
 * sends every entry name through resolveEntryFile, which rejects any name whose canonical path
 * falls outside the target directory; that IOException ends the whole extraction with false. The
 * class holds only constants and no mutable state.
 */
package com.zm.h5rt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ToolUtils {
    /**
     * The log tag evaluates to "GBToolUtils".
     */
    private static final String TAG = "GB"+ToolUtils.class.getSimpleName();
    public static final String DIR_SPLASHIMG = "/splashimgs";
    /**
     * The chunk size for the two stream readers; copyFromResInputStream uses 8192 and unZipFile
     * uses 1024 instead.
     */
    static final int BUFFER_SIZE = 4096;

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's isAvailable result.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static String getStringForKey(Context context, String key, String defaultValue) {
        // The getter and the setter use the same file name and mode 0 (MODE_PRIVATE), so values
        // stored by setStringForKey are read back here.
        SharedPreferences settings = context.getSharedPreferences("H5GamePrefsFile", 0);
        return settings.getString(key, defaultValue);
    }

    public static void setStringForKey(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("H5GamePrefsFile", 0);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(key, value);
        // commit writes synchronously and blocks until the file is stored; its boolean result is
        // ignored.
        settingsEditor.commit();
    }

    public static String getIconPath(Context context, String hashKey) {
        File file = new File(context.getFilesDir().getAbsolutePath() + DIR_SPLASHIMG);
        if (!file.exists() || file.isDirectory()) {
            file.deleteOnExit();
            file.mkdirs();
        }
        // The file name is hashKey's String.hashCode with any minus sign removed, so a hash of
        // -123 gives ".../splashimgs/123.png"; hashKey must be non-null.
        return file.getAbsolutePath() + File.separator + String.valueOf(hashKey.hashCode()).replace("-", "") + ".png";
    }

    public static boolean saveIcon2SDFromBase64(String imgBase64Code, String filePath) {
        boolean ret = false;
        Log.d(TAG, "SAVEPATH_:" + filePath);
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        byte[] imgDataArr = Base64.decode(imgBase64Code, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgDataArr, 0, imgDataArr.length);
        // decodeByteArray returns null when the bytes are not a decodable image; in that case no
        // file is created and false is returned.
        if (bitmap == null)
            return ret;
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // The stream is closed before chmodPath runs, so the bytes are on disk before the
            // permissions change.
            stream.close();
            ToolUtils.chmodPath(filePath);
            Log.d(TAG, "SAVEIMGSUCC");
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "SAVEIMGFAIL");
        }
        return ret;
    }

    /**
     * 将给定路径path赋予读写权限
     *
     * @param path
     */
    public static void chmodPath(String path) {
        try {
            // Mode 600 gives the owner read and write and gives group and others nothing.
            String[] command = {"chmod", "600", path};
            Runtime runtime = Runtime.getRuntime();
            // exec starts the process without waiting for it, so the mode change may finish after
            // this method returns.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Buffers the whole stream in memory in 4096-byte chunks and always closes in. Returns null
     * for null input, for a read error, or for an encoding name the platform does not support.
     */
    public static String InputStreamTOString(InputStream in, String encoding) {

        if (in == null)
            return null;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = -1;
        try {
            // read returns -1 only at end of stream, so a zero-length read simply loops again.
            while ((count = in.read(buffer, 0, BUFFER_SIZE)) != -1)
                data.write(buffer, 0, count);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (data != null) {
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
                    // after this finally block.
                    data.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            return new String(data.toByteArray(), encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like InputStreamTOString but returns the raw bytes: an empty stream gives an empty
     * array, and null input or a read error gives null.
     */
    public static byte[] InputStreamToByteArr(InputStream in) {

        if (in == null)
            return null;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = -1;
        try {
            while ((count = in.read(buffer, 0, BUFFER_SIZE)) != -1)
                data.write(buffer, 0, count);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (data != null) {
                    data.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data.toByteArray();
    }


    /**
     * 将Assets文件夹的内容拷贝到SD卡上
     *
     * @param context  App的上下文对象
     * @param fileName Assets中的文件
     * @param toPath   拷贝到SD卡的路径
     */
    public static boolean copyAssetsResToSd(Context context, String fileName, String toPath) {
        // Returns false if the asset cannot be opened; otherwise it returns the result of
        // copyFromResInputStream, which closes the asset stream.
        boolean flag = false;
        InputStream dataSource = null;
        try {
            dataSource = context.getAssets().open(fileName);
            flag = copyFromResInputStream(dataSource, toPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 将加载资源的InputSteam 拷贝到指定路径
     *
     * @param dataSource InputStream
     * @param toPath     目标路径
     * @return
     */
    public static boolean copyFromResInputStream(InputStream dataSource, String toPath) {
        // flag starts true, so an existing regular file at toPath counts as success without
        // copying. Only an IOException during the copy turns it false.
        boolean flag = true;

        OutputStream dataOut = null;

        File file = new File(toPath);
        // The skip branch still closes dataSource, so the caller hands over the stream in both
        // branches.
        if (file.exists() && !file.isDirectory()) {
            Log.d(TAG, "COPYTARFILEEXISTS");
            try {
                dataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {

                dataOut = new FileOutputStream(toPath);
                byte[] buffer = new byte[8192];
                int length;
                // The loop stops when read returns 0 or -1.
                while ((length = dataSource.read(buffer)) > 0) {
                    dataOut.write(buffer, 0, length);
                }
                Log.d(TAG, "COPYSUCC");
                // chmodPath runs while dataOut is still open; the stream is closed later in the
                // finally block.
                ToolUtils.chmodPath(toPath);
            } catch (IOException e) {
                e.printStackTrace();
                flag = false;
                Log.e(TAG, "COPYFAIL");
            } finally {
                if (dataSource != null) {
                    try {
                        dataSource.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (dataOut != null) {
                    try {
                        dataOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return flag;

    }


    /**
     * Looks up the label of this context's own package through its ApplicationInfo and casts the
     * CharSequence to String.
     */
    public static String getApplicationName(Context that) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = that.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(that.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


    /**
     * 解压文件
     *
     * @param filePath
     * @param targetPath
     * @return
     */
    public static boolean unZipFile(String filePath, String targetPath) throws IOException {
        // This is set true only after every entry has been written; the first failure leaves it
        // false.
        boolean isSuccess;
        ZipFile zip = null;
        Log.e(TAG, "unZipFile...start");
        try {
            zip = new ZipFile(filePath);          //创建一个zipfile
            Enumeration en = zip.entries();
            ZipEntry zipEntry = null;
            File targetFile;
            File tp = new File(targetPath);
            if (!tp.exists()) {
                // Creates the target directory, including any missing parents, before any entry is
                // written.
                tp.mkdirs();
            }
            while (en.hasMoreElements()) {
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    zipEntry = (ZipEntry) en.nextElement();
                    String zipName = zipEntry.getName();
                    if (zipEntry.isDirectory()) {
                        String name = zipEntry.getName();
                        // Directory entry names end with a separator, so dropping the last
                        // character turns "img/" into "img".
                        name = name.substring(0, name.length() - 1);
                        File f = resolveEntryFile(targetPath, name);
                        f.mkdirs();
                        f.setLastModified(System.currentTimeMillis());
                        Log.d(TAG, "setLastModifyied...");
                    } else {
                        // file
                        int i = zipName.lastIndexOf("\\");
                        // Entry names may use backslashes; for "a\b.png" the folder "a" is created
                        // under the target.
                        if (i != -1) {
                            File folder1 = resolveEntryFile(targetPath, zipName.substring(0, i));
                            folder1.mkdirs();
                        }
                        int j = zipName.lastIndexOf("/");
                        // For "res/img/a.png", j is 7, so target/res/img is created before the
                        // file is opened.
                        if (j != -1) {
                            File folder = resolveEntryFile(targetPath, zipName.substring(0, j));
                            folder.mkdirs();
                        }
                        targetFile = resolveEntryFile(targetPath, zipEntry.getName());
                        is = zip.getInputStream(zipEntry);
                        // FileOutputStream truncates any existing file, so repeated extraction
                        // overwrites earlier output.
                        fos = new FileOutputStream(targetFile);
                        byte[] b = new byte[1024];
                        while (true) {
                            int len = is.read(b);
                            if (len == -1)
                                break;
                            fos.write(b, 0, len);
                        }
                        fos.flush();
                        chmodPath(targetFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The rethrow is caught by the outer catch, which stops at the first failing
                    // entry and returns false; files already written stay on disk.
                    throw new IOException("解压失败：" + e.toString());
                } finally {
                    // Errors from closing the streams are ignored, so a failed close never changes
                    // the result.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException pE) {
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException pE) {
                        }
                }
            }
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
            Log.d(TAG, "unZipFile...FAIL");
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
        return isSuccess;
    }

    /**
     * Canonicalizes the base path and the joined entry path, which resolves ".." and symlinks,
     * then accepts only the base itself or a path under it. For a base of /data/x, the name "../y"
     * resolves to /data/y, which fails the prefix check and throws.
     */
    private static File resolveEntryFile(String targetPath, String name) throws IOException {
        String basePath = new File(targetPath).getCanonicalPath();
        File f = new File(targetPath + File.separator + name);
        String path = f.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/xy from matching the base /data/x.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.equals(basePath) && !path.startsWith(prefix)) {
            throw new IOException("解压路径非法：" + name);
        }
        // Returns the joined, non-canonical File, so the caller writes to targetPath plus
        // separator plus name.
        return f;
    }
}
