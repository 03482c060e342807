/*
 * Static helpers for a video player: formatting durations, speeds and sizes as text; decoding
 * prefixed URLs and AES-decrypting bytes; MD5 hashing; reading device, network and signal details;
 * and keeping a per-install random ID in shared preferences. The methods do not call each other,
 * except for a few pairs. init and getUUID share the static preferences handle sp. init sets it,
 * and getUUID otherwise creates it lazily from the first non-null context it receives.
 * generateUUID builds its ID from seed.
 */
package com.baijiayun.videoplayer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.core.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VideoPlayerUtils {
    /**
     * Cached preferences handle shared by init and getUUID; it stays null until one of them is
     * given a non-null context.
     */
    private static SharedPreferences sp;
    private static final String SP_NAME = "sp_bj_video_player";
    private static final String SP_KEY_HAS_UUID = "sp_key_has_uuid";
    private static final String SP_KEY_UUID = "sp_key_uuid";
    private static final String SP_KEY_CUR_USER_DB_INFO = "sp_key_cur_user_info";

    /**
     * 格式化下载的时间单位
     *
     * @param duration 下载时间，单位为毫秒
     * @return 格式化后的时间
     */
    public static String formatDurationMilli(long duration) {
        // Values of one second or more switch to seconds with two decimals, so 1500 gives "1.50
        // sec" and 999 gives "999 msec".
        if (duration >= 1000) {
            return String.format(Locale.US, "%.2f sec", (float) duration / 1000);
        }
        return String.format(Locale.US, "%d msec", duration);
    }

    /**
     * 格式化下载的时间单位
     *
     * @param duration 单位为秒
     * @return 格式化后的字符串
     */
    public static String formatDuration(int duration) {
        // The sign is handled separately so the fields are computed on the magnitude; for example,
        // -65 gives "- 01:05" and 3725 gives h=1, m=2, s=5, "01:02:05".
        int abs = Math.abs(duration);

        int h = abs / 3600;
        int m = (abs % 3600) / 60;
        int s = (abs % 3600) % 60 % 60;
        String durationStr = h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
        return duration < 0 ? "- " + durationStr : durationStr;
    }

    /**
     * 格式化时间，forceHour 为 true 时总是带上小时
     *
     * @param duration  单位为秒
     * @param forceHour 是否总是显示小时
     * @return 格式化后的字符串
     */
    public static String formatDuration(int duration, boolean forceHour) {
        int abs = Math.abs(duration);

        int h = abs / 3600;
        int m = (abs % 3600) / 60;
        int s = (abs % 3600) % 60 % 60;
        // The hour field appears when it is non-zero or when forceHour is set, so 65 with
        // forceHour gives "00:01:05".
        String durationStr = (h <= 0 && !forceHour) ? String.format("%02d:%02d", m, s) : String.format("%02d:%02d:%02d", h, m, s);
        return duration < 0 ? "- " + durationStr : durationStr;
    }

    /**
     * @param date 格式化 "00:00:00"
     * @return 秒
     */
    public static int formatDuration(String date) {
        // Expects exactly three colon-separated numeric fields; "01:02:05" gives 3725. Fewer
        // fields throw ArrayIndexOutOfBoundsException and non-numeric fields throw
        // NumberFormatException.
        String[] t = date.split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }


    /**
     * 格式化下载的时间单位
     *
     * @param duration 单位为毫秒
     * @return 格式化后的字符串
     */
    public static String formatDurationMs(int duration) {
        int abs = Math.abs(duration);
        // Hours and minutes are truncated from whole seconds, while the remaining seconds are
        // rounded up. That can produce 60, which the two carries below fold upward.
        int h = abs / 3600 / 1000;
        int m = (abs / 1000 % 3600) / 60;
        int s = (int) Math.ceil((double) (abs - h * 3600 * 1000 - m * 60 * 1000) / 1000);
        // Worked case: 3,599,500 ms gives h=0, m=59 and s=ceil(59.5)=60. The first carry makes
        // s=0, m=60, and the second makes m=0, h=1, so the result is "01:00:00".
        if (s >= 60) {
            s -= 60;
            m++;
        }
        if (m >= 60) {
            m -= 60;
            h += 1;
        }
        String durationStr = String.format("%02d:%02d:%02d", h, m, s);
        return duration < 0 ? "- " + durationStr : durationStr;
    }

    /**
     * 格式化网速数据为带有sec字符串的数据
     *
     * @param diffBytes    字节数
     * @param diffTimeMill 时间差，单位毫秒
     * @return 网速字符串
     */
    public static String formatSpeed(long diffBytes, long diffTimeMill) {
        if (diffTimeMill <= 0) {
            return "0 B/s";
        }
        if (diffBytes <= 0) {
            return "0 B/s";
        }
        // Bytes per second with decimal units, so 1500 bytes over 1000 ms is 1500 B/s and prints
        // as "1.5 KB/s".
        float speed = (diffBytes * 1000.0f / diffTimeMill);
        if (speed >= 1000000) {
            return String.format(Locale.US, "%.2f MB/s", speed / 1000 / 1000);
        }
        if (speed >= 1000) {
            return String.format(Locale.US, "%.1f KB/s", speed / 1000);
        }
        return String.format(Locale.US, "%d B/s", (long) speed);
    }

    /**
     * 格式化文件大小为带有字节单位的字符串
     *
     * @param bytes 字节数
     * @return 硬盘容量大小级别
     */
    public static String formatSize(long bytes) {
        // The switch to a larger unit happens at one tenth of that unit, so 150000 gives "0.15 MB"
        // and 100 gives "0.1 KB".
        if (bytes >= 100000) {
            return String.format(Locale.US, "%.2f MB", bytes / 1000.0f / 1000);
        }
        if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", bytes / 1000.0f);
        }
        return String.format(Locale.US, "%d B", bytes);
    }

    public static String getDefinitionInString(Context context, VideoDefinition investigate) {
        String[] definitions = context.getResources().getStringArray(
                R.array.bjy_player_definition);
        // Each enum constant maps to a fixed index of the string-array resource, so that array
        // needs at least six entries in this order. Constants not listed fall back to index 2, the
        // same text as HD, and a null argument throws when the switch runs.
        switch (investigate) {
            case Audio:
                return definitions[0];
            case SD:
                return definitions[1];
            case HD:
                return definitions[2];
            case SHD:
                return definitions[3];
            case _720P:
                return definitions[4];
            case _1080P:
                return definitions[5];
        }
        return definitions[2];
    }


    public static String encodeHeadInfo(String headerInfo) {
        StringBuffer buffer = new StringBuffer();
        int len = headerInfo.length();
        for (int i = 0; i < len; i++) {
            char ascii = headerInfo.charAt(i);
            if (ascii > 31 && ascii < 127) {
                buffer.append(ascii);
            } else {
                buffer.append(String.format("\\u%04x", (int) ascii));
            }
        }
        return buffer.toString();
    }

    /**
     * Decrypts with AES in ECB mode with PKCS5 padding. Any failure, such as a bad key length or
     * padding, is printed and turns into a null return, so callers must check for null.
     */
    public static byte[] aesDecrypt(byte[] aesKey, byte[] src) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(src);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses the array in place and returns the same array; for odd lengths the middle byte
     * stays put.
     */
    public static byte[] reverse(byte[] aesKey) {
        for (int i = 0; i < aesKey.length / 2; i++) {
            byte tmp = aesKey[aesKey.length - i - 1];
            aesKey[aesKey.length - i - 1] = aesKey[i];
            aesKey[i] = tmp;
        }
        return aesKey;
    }

    public static char[] getChars(byte[] bytes, Charset charset) {
        ByteBuffer buffers = ByteBuffer.allocate(bytes.length);
        buffers.put(bytes);
        // flip sets the limit to the number of bytes written and rewinds, so decode reads exactly
        // the input bytes.
        buffers.flip();

        return charset.decode(buffers).toString().toCharArray();
    }

    public static boolean isTargetUrl(String url, String target) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The query is cut at the first '?' before matching, so "a/b.m3u8?x=1" matches the target
        // ".m3u8".
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        return url.endsWith(target);
    }

    public static String md5(String val) {
        byte[] hash;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(val.getBytes("UTF-8"));
            hash = digest.digest();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError();
        }
        // BigInteger with signum 1 reads the digest as positive, and %032x left-pads with zeros,
        // so the result always has 32 hex digits. Both caught exceptions are treated as impossible
        // because MD5 and UTF-8 are standard on the Java platform.
        return String.format("%032x", new BigInteger(1, hash));
    }

    //获取到加密后的字节
    public static byte[] md5WithByte(String val) {
        byte[] hash;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(val.getBytes("UTF-8"));
            hash = digest.digest();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError();
        }
        // Returns the raw 16-byte digest, without hex formatting.
        return hash;
    }

    /**
     * 根据url是否使用 "bjcloudvod://" 作为头部作为是否加密的判断, 若加密了,则进行解码
     */
    public static String decodeUrl(String url) {
        // Only strings carrying the prefix are decoded; null and any other value are returned
        // unchanged.
        if (url == null || !url.startsWith("bjcloudvod://")) return url;

        String encodedUrl = url.substring("bjcloudvod://".length());
        try {

            byte[] urlBytes = java.util.Base64.getUrlDecoder().decode(encodedUrl.getBytes("UTF-8"));
            // ISO8859-1 maps each decoded byte to exactly one char in the range 0 to 255, so chars
            // and bytes line up by index.
            char[] urlChars = new String(urlBytes, "ISO8859-1").toCharArray();
            // The first char is not output; its value mod 8 (0 to 7) sets the step used for every
            // following char.
            char xorLen = (char) (urlChars[0] % 8);
            StringBuilder sb = new StringBuilder();
            for (int i = 0, len = urlChars.length - 1; i < len; i++) {
                // Each output char is the next input char minus (i%3)+(i%4)*xorLen+1. With
                // xorLen=2 and i=5 the amount is 2+2+1=5, so the result is one char shorter than
                // the decoded bytes.
                char xor = (char) ((i % 3) + (i % 4) * xorLen + 1);
                sb.append((char) (urlChars[i + 1] - xor));
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Children are removed depth-first before their directory, because a directory must be
            // empty before it can be deleted. Return values of delete are ignored.
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();//如要保留文件夹，只删除文件，请注释这行
        } else if (file.exists()) {
            file.delete();
        }
    }

    public static String replaceIllegalChar(String dir) {
        // Strips the characters \ / : * ? < > | entirely, so "a:b?c" becomes "abc".
        return Pattern.compile("[\\\\/:\\*\\?<>\\|]").matcher(dir).replaceAll("");
    }

    /**
     * The lint permission warning is suppressed, so the caller must hold whatever permission
     * getAllCellInfo needs.
     */
    @SuppressLint("MissingPermission")
    public static int getMobileDbm(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int dbm = -1;
        List<CellInfo> cellInfoList = manager.getAllCellInfo();
        if (cellInfoList != null) {
            // Every cell of the four known types overwrites dbm, so the value of the last such
            // cell in the list wins. The result stays -1 if the list is null or holds no known
            // type.
            for (final CellInfo info : cellInfoList) {
                CellSignalStrength strength = null;
                if (info instanceof CellInfoGsm) {
                    strength = ((CellInfoGsm) info).getCellSignalStrength();
                    dbm = strength.getDbm();
                } else if (info instanceof CellInfoCdma) {
                    strength = ((CellInfoCdma) info).getCellSignalStrength();
                    dbm = strength.getDbm();
                } else if (info instanceof CellInfoWcdma) {
                    strength = ((CellInfoWcdma) info).getCellSignalStrength();
                    dbm = strength.getDbm();
                } else if (info instanceof CellInfoLte) {
                    strength = ((CellInfoLte) info).getCellSignalStrength();
                    dbm = strength.getDbm();
                }
            }
        }
        return dbm;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // This case-sensitive check avoids repeating the manufacturer when the model string
        // already starts with it.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAPNType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // "Unknown" is returned when there is no service or active network, and for a mobile
        // subtype that matches no branch or a network that is roaming.
        String actionName = "Unknown";
        if (connMgr == null) {
            return actionName;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return actionName;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            actionName = "Wi-Fi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony == null) return actionName;
            // Subtypes from LTE up to 19 count as 4G, but only when the network is not roaming.
            if (nSubType >= TelephonyManager.NETWORK_TYPE_LTE && nSubType <= 19 && !mTelephony.isNetworkRoaming()) {
                actionName = "4G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                    nSubType == TelephonyManager.NETWORK_TYPE_HSDPA) && !mTelephony.isNetworkRoaming()) {
                actionName = "3G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager.NETWORK_TYPE_EDGE ||
                    nSubType == TelephonyManager.NETWORK_TYPE_CDMA) && !mTelephony.isNetworkRoaming()) {
                actionName = "2G";
            }
        } else {
            // A connected type other than Wi-Fi or mobile yields an empty string, not "Unknown".
            actionName = "";
        }
        return actionName;
    }

    public static String getUAString(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            // Brand and model are joined with no separator. If the package lookup fails, the text
            // built up to that point is returned.
            sb.append(Build.BRAND);
            sb.append(Build.MODEL);
            sb.append("-android-");
            sb.append(Build.VERSION.RELEASE);
            sb.append("|");
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append(pi.packageName);
            sb.append(pi.versionName);
            sb.append("|BJVideoPlayer");
            sb.append("4.18.0");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    //生成随机的uuid
    private static String generateUUID() {
        // Five groups of 8, 4, 4, 4 and 12 hex digits, joined by dashes.
        return String.format("%s-%s-%s-%s-%s", seed() + seed(), seed(), seed(), seed(),
                seed() + seed() + seed());
    }

    private static String seed() {
        int base = 1;
        int bound = base << 16;
        // The result lies in [65536, 131072), so its hex form always has five digits starting with
        // '1'. Dropping that digit leaves exactly four, zero-padded, and random 0.5 gives 98304 =
        // 0x18000, which becomes "8000".
        int num = (int) ((1 + Math.random()) * bound);//0.0-1.0
        String s = Integer.toHexString(num);
        return s.substring(1);
    }

    //获取UUID
    public static String getUUID(Context context) {
        // With no cached handle and a null context, "" is returned and nothing is stored.
        if (sp == null) {
            if (context != null) {
                sp = context.getSharedPreferences(VideoPlayerUtils.SP_NAME, Context.MODE_PRIVATE);
            } else {
                return "";
            }
        }
        // A separate boolean flag marks that an ID exists; once it is set, the same ID is returned
        // on every call.
        if (sp.getBoolean(SP_KEY_HAS_UUID, false)) {
            return sp.getString(SP_KEY_UUID, "");
        } else {
            String uuid = generateUUID();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SP_KEY_UUID, uuid);
            editor.putBoolean(SP_KEY_HAS_UUID, true);
            // apply writes asynchronously, but the in-memory preferences already hold the new
            // values for later calls.
            editor.apply();
            return uuid;
        }
    }

    public static String getUrlFileName(String rawUrl) {
        int queryIndex = rawUrl.lastIndexOf('?');
        return queryIndex > 1 ? rawUrl.substring(rawUrl.lastIndexOf('/', queryIndex) + 1, queryIndex) : rawUrl.substring(rawUrl.lastIndexOf('/') + 1);
    }

    public static void simpleEncryptFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            try (RandomAccessFile rf = new RandomAccessFile(file, "rw")) {
                // For a file of at least 64 bytes, the first 64 are bit-inverted in place with XOR
                // 255, so running it a second time restores them.
                byte[] b = new byte[64];
                rf.read(b);
                for (int i = 0; i < b.length; i++) {
                    b[i] ^= 255;
                }
                // The read moved the file pointer forward, so it is rewound to write the inverted
                // bytes over the originals.
                rf.seek(0);
                rf.write(b);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化，可以在application中完成
     *
     * @param context Context
     */
    public static void init(Context context) {
        // Sets sp eagerly, and the getUUID call then makes sure an ID is stored from the first run
        // onward.
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        //初始化时获取uuid，如果上次生成过，则取出本机上次生成的uuid;如果没有，则生成一个新uuid
        getUUID(context);
    }

    /**
     * 判断是否是空的集合
     */
    public static <T> boolean isEmptyList(List<T> list) {
        return null == list || list.size() == 0;
    }

    /**
     * 获取没有query参数的url
     */
    public static String getUrlWithoutParams(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return "";
        }

        if (!rawUrl.contains("?")) {
            return rawUrl;
        }
        // Cuts at the first '?', the same as isTargetUrl; null or empty input gives "".
        return rawUrl.substring(0, rawUrl.indexOf("?"));
    }

    public static long getTotalRxBytes(Context context) {
        try {
            // Bytes received under this app's uid since the device booted, as counted by
            // TrafficStats.
            long rx = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
            // When the platform does not support the counter, it is reported as 0, the same as the
            // error path below, so 0 can also mean "unavailable".
            if (rx == TrafficStats.UNSUPPORTED) {
                Log.w("BJPlayerView", "getTotalRxBytes unsupported !");
                rx = 0;
            }
            return rx;
        } catch (Exception e) {
            Log.e("BJPlayerView", "getTotalRxBytes error !");
            return 0;
        }
    }
}
