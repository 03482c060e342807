/*
 * Static helpers for Android context checks, quiet closing, error conversion, a user-agent string,
 * MD5 hex digests and tar extraction. unTar streams a tar archive entry by entry into a target
 * directory. It uses isInsideDirectory to reject entries that would resolve outside that directory
 * and closeQuietly to release its streams. The two context checks differ: one treats only a live
 * Activity as not destroyed, the other also rejects null and finishing Activities.
 */
package com.baijiayun.playback.util;

import okio.ByteString;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.network.HttpException;

import org.kamranzafar.jtar.TarInputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.kamranzafar.jtar.TarEntry;

import java.io.BufferedInputStream;


import kotlin.io.ByteStreamsKt;

public class PBUtils {

    /**
     * Returns false only for an Activity that is not destroyed; null and any non-Activity context,
     * such as an application context, give true.
     */
    public static boolean assertNotDestroyed(Context context) {
        if (context == null) return true;
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Ignores null and prints close failures instead of throwing them, so it can run in finally
     * blocks without hiding an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * HTTP failures keep their own code and message; everything else goes through
     * LPError.getNewError.
     */
    public static LPError convertException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            return new LPError(httpException.getCode(), httpException.getMessage());
        } else {
            return LPError.getNewError(e);
        }
    }

    public static String getUAString(Context context) {
        StringBuilder UAString = new StringBuilder();

        // Produces
        // BRAND|MODEL-android-RELEASE|packageName:pkg|packageVersion:ver|VideoPlayerCore:4.18.0.
        // If the package lookup fails, the string ends right after packageName:.
        try {
            UAString.append(Build.BRAND)
                    .append("|")
                    .append(Build.MODEL)
                    .append("-android-")
                    .append(Build.VERSION.RELEASE)
                    .append("|packageName:");
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            UAString.append(pi.packageName)
                    .append("|packageVersion:")
                    .append(pi.versionName)
                    .append("|VideoPlayerCore:")
                    .append("4.18.0");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return UAString.toString();
    }

    /**
     * Stricter than assertNotDestroyed: null is rejected, and so is an Activity that is finishing,
     * not only one that is destroyed; any other context passes.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes the UTF-8 bytes of source and returns the 16-byte digest as lowercase hex, always 32
     * characters.
     */
    public static String md5Hex(String source) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = source.getBytes("UTF-8");
            byte[] digest = messageDigest.digest(bytes);
            ByteString byteString = ByteString.of(digest);
            return byteString.hex();
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // UTF-8 and MD5 must exist on every Java platform, so these branches are treated as
            // impossible and rethrown unchecked.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns entry names as stored in the archive, directories and files alike, in archive order,
     * not full destination paths. Nothing is rolled back: an IOException partway leaves already
     * written files in place.
     */
    public static List<String> unTar(final File file, String destFile) throws IOException {
        final InputStream is = new FileInputStream(file);
        final TarInputStream tis = new TarInputStream(new BufferedInputStream(is));
        try {
        TarEntry entry = tis.getNextEntry();
        List<String> fileNames = new ArrayList<>();
        while (entry != null) {
            String path = destFile + File.separator + entry.getName();
            File dest = new File(path);
            // Checked before any directory or file is created: a name like ../x resolves outside
            // destFile and aborts the whole extraction with an IOException.
            if (!isInsideDirectory(new File(destFile + File.separator), dest)) {
                throw new IOException("entry is outside of the target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                // An existing directory is accepted; mkdirs only has to succeed when the directory
                // is missing.
                if (!dest.isDirectory() && !dest.mkdirs()) {
                    throw new IOException("failed to create directory " + dest);
                }
                fileNames.add(entry.getName());
            } else {
                // Create the containing dir if the entry is a file
                final File dir = dest.getParentFile();
                // Needed because an archive may list a file before its directory entry, or without
                // one.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("failed to create directory " + dir);
                }
                FileOutputStream fos = new FileOutputStream(dest);
                try {
                    // copyTo reads tis until it reports the end; the tar stream yields only the
                    // current entry's bytes, then getNextEntry moves on to the next header.
                    ByteStreamsKt.copyTo(tis, fos, 8192);
                } finally {
                    // Closing in finally releases the file handle even when copying fails.
                    fos.close();
                }
                fileNames.add(entry.getName());
            }
            entry = tis.getNextEntry();
        }
        return fileNames;
        } finally {
            // Closes the tar wrapper and then the raw file stream; both closes are quiet, so a
            // close failure never hides the result or an earlier exception.
            closeQuietly(tis);
            closeQuietly(is);
        }
    }

    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        // Canonical paths resolve .. and symbolic links before comparing, so the check sees where
        // a path really lands.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The base directory itself counts as inside.
        if (targetPath.equals(basePath)) {
            return true;
        }
        // The trailing separator stops sibling names from matching: base /data/out accepts
        // /data/out/a but not /data/out2/a.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
}
