/*
 * Keeps the app's small persistent state in two places: a private SharedPreferences file named
 * "ellator_preference", and a "JinYiCache" folder under the external storage root. The preferences
 * side is read and written by pairs of static setters and getters that must agree on string keys;
 * each getter supplies its own default when a key was never written. The cache side stores text
 * files in one subdirectory per type, which can be saved, read, tested for existence, measured and
 * deleted. getAreaNo also copies a bundled SQLite asset into internal storage on first use and
 * queries it to turn an area name into its number.
 */
package cn.ellator.film.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 手机存储的工具类封装
 */
public class AppStorage {

    /**
     * Turns a byte count into text with two decimals and the largest unit among B, KB, MB and GB
     * whose threshold it reaches, using powers of 1024; GB is the last unit, so larger sizes stay
     * in GB.
     */
    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");

        // The nested ternaries test the size against 1024, 1024² and 1024³ in turn. Example: 1536
        // is not below 1024 but is below 1048576, so it becomes 1536 / 1024.0 = 1.5, printed as
        // "1.50KB"; 500 gives "500.00B".
        return size < 1024 ? df.format(size) + "B" : (size < Math
                .pow(1024.0, 2.0) ? df.format(size / 1024.0) + "KB" : (size < Math
                .pow(1024.0, 3.0) ? df.format(size / Math.pow(1024.0, 2.0))
                + "MB" : df.format(size / Math.pow(1024.0, 3.0)) + "GB"));
    }

    /**
     * 获取已保存的手机号 获取已保存的手机号
     *
     * @param ctx
     * @return
     */
    public static String getPhoneNum(Context ctx) {
        // Reads the value stored by setPhoneNum under "phoneNum"; an empty string means nothing
        // has been saved.
        SharedPreferences shared = ctx.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        return shared.getString("phoneNum", "");
    }

    /**
     * 获取完整的缓存路径
     *
     * @param type     缓存的类型
     * @param fileName 缓存的文件名称
     * @return
     */
    public static String getCachePath(String type, String fileName) {
        StringBuilder sb = new StringBuilder();
        // When external storage is not mounted nothing is appended, so callers get an empty string
        // instead of a path and must check for it.
        if (isSdCardMounted()) {
            sb.append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append("JinYiCache").append(File.separator).append(type);
            // An empty fileName yields the type directory itself; for example, type "movie" gives
            // the external root plus /JinYiCache/movie, with no trailing separator.
            if (!"".equals(fileName)) {
                sb.append(File.separator).append(fileName);
            }
        }

        return sb.toString();
    }

    /**
     * 保存用户的性别
     *
     * @param activity
     * @param sex
     */
    public static void setSex(Context activity, int sex) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // getSex reads this key back and falls back to 2 when it was never written.
        edit.putInt("sex", sex);
        // commit writes the preferences synchronously before returning. Every setter in this class
        // uses it, so each call does disk I/O on the calling thread.
        edit.commit();
    }

    /**
     * 标识app已经安装且进入app 标识app已经安装且进入app
     *
     * @param activity
     * @param isFirstIn
     */
    public static void markFirstIn(Context activity, Boolean isFirstIn) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // isFirstIn reads this key with a default of false, so it reports false until this method
        // has run once.
        edit.putBoolean("isFirstIn", true);
        edit.commit();
    }

    /**
     * 保存用户手机号 保存用户手机号
     *
     * @param activity
     * @param phoneNum
     */
    public static void setPhoneNum(Context activity, String phoneNum) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString("phoneNum", phoneNum);
        edit.commit();
    }

    /**
     * 保存会员卡信息 保存会员卡信息
     *
     * @param activity
     * @param cardNo
     * @param cardLevel
     * @param cardLevelName
     * @param cinemaName
     * @param cardState
     * @param passTime
     * @param score
     */
    public static void saveCardInfo(Context activity, String cardNo, String cardLevel,
                                    String cardLevelName, String cinemaName,
                                    int cardState, String passTime,
                                    int score, String identityCard,
                                    String mobileNo, String email,
                                    String cardProvinceNo, String cardProvinceName,
                                    String cardCityNo, String cardCityName,
                                    String cinemaNo) {
        // The card keys are capitalized, so "Email" here is a separate entry from the lowercase
        // "email" used by setEmail and getEmail. getCardInfo reads back exactly these fifteen
        // keys.
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString("CardNo", cardNo);
        edit.putString("CardLevel", cardLevel);
        edit.putString("CardLevelName", cardLevelName);
        edit.putString("CinemaName", cinemaName);
        edit.putInt("CardState", cardState);
        edit.putString("PassTime", passTime);
        edit.putInt("Score", score);
        edit.putString("IdentityCard", identityCard);
        edit.putString("MobileNo", mobileNo);
        edit.putString("Email", email);
        edit.putString("CardProvinceNo", cardProvinceNo);
        edit.putString("CardProvinceName", cardProvinceName);
        edit.putString("CardCityNo", cardCityNo);
        edit.putString("CardCityName", cardCityName);
        edit.putString("CinemaNo", cinemaNo);
        // All fifteen values go into one editor and are written by a single commit, so the card
        // record is stored as a whole rather than key by key.
        edit.commit();
    }

    /**
     * 是否展示了位置服务判断 是否展示了位置服务判断
     *
     * @param activity
     * @param location
     */
    public static void setLocation(Context activity, boolean location) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // The flag is stored under "location" as a boolean and overwrites any earlier value.
        edit.putBoolean("location", location);
        edit.commit();
    }

    /**
     * 递归删除所有缓存目录
     */
    public static void deleteRecursively(File file) {
        // A missing path is a no-op, so deleting a cache directory that was never created needs no
        // prior check.
        if (file.exists() == false) {
            return;
        }
        // Children are removed first because File.delete cannot remove a directory that still has
        // entries. The recursion empties each subdirectory before the delete at this level runs.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        file.delete();
    }

    /**
     * 保存缓存数据 保存缓存数据
     *
     * @param type
     * @param fileName
     * @param json
     */
    public static void saveCacheFile(String type, String fileName,
                                     String json) {
        // The path is built the same way readCacheFile and isCacheFileExists build theirs, as the
        // external root, then JinYiCache, then type, then fileName, so the three must keep the
        // same layout.
        String sdCardRoot = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String cacheRoot = sdCardRoot + File.separator + "JinYiCache"
                + File.separator + type;

        // 目录的缓存 目录的缓存
        File floder = new File(cacheRoot);
        // A plain file sitting at the directory's path is removed first, because mkdirs cannot
        // create a directory over it. When the directory already exists, mkdirs does nothing.
        if (floder.exists() && !floder.isDirectory()) {
            // 需要创建的目录已经存在，但是不是目录，直接删除
            floder.delete();
            floder.mkdirs();
        } else {
            floder.mkdirs();
        }

        // 文件的创建
        String jsonPath = floder.getAbsolutePath() + File.separator + fileName;

        // 缓存到临时文件中，再做重命名 缓存到临时文件中，再做重命名
        String tempPath = floder.getAbsolutePath() + File.separator + "temp";
        // The JSON is written to a fixed name "temp" in the same directory and then renamed, so
        // fileName only appears once all bytes have been written and flushed. Every call for the
        // same type uses this one temp file.
        File jsonFile = new File(tempPath);
        // Removes a temp file left over from an earlier write before a new stream opens it.
        if (jsonFile.exists()) {
            jsonFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(jsonFile);
            // Encoding as UTF-8 means the byte size that getCacheSize later counts can be larger
            // than the string length for non-ASCII text.
            byte[] bytes = json.getBytes("UTF-8");
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            // 重命名
            File newFile = new File(jsonPath);
            // The rename sits inside the try block, so it is skipped when opening or writing
            // throws, and any existing file at jsonPath is left as it was.
            jsonFile.renameTo(newFile);
        } catch (FileNotFoundException e) {
            // Failures are only printed. The method returns normally, so callers cannot tell
            // whether the file was saved.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the failure path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断SDcard是否已Mount
     *
     * @return 已存在, 返回true; 不存在, 返回false;
     */
    public static boolean isSdCardMounted() {
        // Returns true only for MEDIA_MOUNTED, which means readable and writable; a read-only
        // mount reports a different state and counts as not mounted.
        String storageState = Environment.getExternalStorageState();
        return storageState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 如果已经获得存储卡文件夹，则开始计算内容大小
     * 使用递归一层一层获取所有的内容以及所有的文件大小
     *
     * @param dir
     * @return
     */
    private static long getDirSize(File dir) {
        // Sums the lengths of every file in the tree, recursing into subdirectories; directory
        // entries add nothing themselves. Example: a folder with a 100-byte file and a subfolder
        // holding a 50-byte file gives 150.
        long dirSize = 0;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {// 代表是一个文件夹，就在进行下一层的计算
                    dirSize += getDirSize(file);
                } else {// 代表是一个文件就直接加上去
                    dirSize += file.length();
                }
            }
            return dirSize;
        }
        // A non-directory argument returns its own length. File.length gives 0 for a path that
        // does not exist, so a missing cache root measures 0.
        dirSize = 0 + dir.length();
        return dirSize;
    }

    /**
     * 计算出来的文件大小 计算出来的文件大小
     *
     * @return
     */
    public static String getCacheSize() {
        boolean sdCardExist = isSdCardMounted();
        if (sdCardExist) {
            // Measures the whole JinYiCache root, which covers every type subdirectory that
            // saveCacheFile writes.
            long dirSize = getDirSize(new File(Environment.getExternalStorageDirectory() + File.separator + "JinYiCache"));
            return formatSize(dirSize);
        } else {
            // The unmounted case returns a bare "0" with no unit, unlike the "0.00B" that
            // formatSize produces for an empty or missing cache.
            return "0";
        }
    }

    /**
     * 获取用户的昵称
     *
     * @param activity
     * @return
     */
    public static String getNickName(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Reads the value written by setNickName, or an empty string when none was saved.
        return shared.getString("nickName", "");
    }

    /**
     * 读取缓存文件 读取缓存文件
     *
     * @param type
     * @param fileName
     * @return
     */
    public static String readCacheFile(String type, String fileName) {
        // The result stays an empty string when storage is unmounted, the file is missing, or
        // opening the file fails.
        String json = "";
        boolean sdCardExist = isSdCardMounted();
        if (sdCardExist) {
            String sdCardRoot = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            String jsonPath = sdCardRoot + File.separator + "JinYiCache"
                    + File.separator + type + File.separator + fileName;
            File jsonFile = new File(jsonPath);
            if (jsonFile.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(jsonFile);
                    // The whole stream is turned into one string by
                    // CommonUtils.readStreamToString; only FileNotFoundException is caught around
                    // it here.
                    json = CommonUtils.readStreamToString(fis);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The input stream is closed in finally whether reading succeeded or threw.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return json;
    }

    /**
     * 保存用户昵称
     *
     * @param activity
     * @param nickName
     */
    public static void setNickName(Context activity, String nickName) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString("nickName", nickName);
        edit.commit();
    }

    /**
     * 保存自动给电影票添加支付宝钱包标识
     *
     * @param activity
     * @param _isAdd
     */
    public static void setAutoAddAlipass(Context activity, boolean _isAdd) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // isAutoAddAlipass reads this key with a default of true, so the option counts as on until
        // false has been stored.
        edit.putBoolean("auto_add_alipass", _isAdd);
        edit.commit();
    }

    /**
     * 用户登录以后的用户id 用户登录以后的用户id
     *
     * @param activity
     * @param userId
     */
    public static void setUserId(Context activity, int userId) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // getUserId returns -1 for this key until a value has been stored here.
        edit.putInt("userId", userId);
        edit.commit();
    }

    /**
     * 获取保存的用户邮箱
     *
     * @param activity
     * @return
     */
    public static String getEmail(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Uses the lowercase "email" key, which is separate from the "Email" entry in the saved
        // card info.
        return shared.getString("email", "");
    }

    /**
     * 保存用户身份标识
     *
     * @param activity
     * @param user_type
     */
    public static void setUserType(Context activity, int user_type) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt("user_type", user_type);
        edit.commit();
    }

    /**
     * 保存用户的邮箱
     *
     * @param activity
     * @param email
     */
    public static void setEmail(Context activity, String email) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString("email", email);
        edit.commit();
    }

    /**
     * 缓存文件是否存在 缓存文件是否存在
     *
     * @param type
     * @param fileName
     * @return true 代表存在，false代表不存在
     */
    public static boolean isCacheFileExists(String type, String fileName) {
        boolean exists = false;
        boolean sdCardExist = isSdCardMounted();
        if (sdCardExist) {
            String sdCardRoot = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            String jsonPath = sdCardRoot + File.separator + "JinYiCache"
                    + File.separator + type + File.separator + fileName;
            File jsonFile = new File(jsonPath);
            // exists becomes true only when storage is mounted and the path exists; File.exists is
            // also true if a directory has that name.
            if (jsonFile.exists()) {
                exists = true;
            }
        }

        return exists;
    }

    /**
     * 获取用户保存的生日信息
     *
     * @param activity
     * @return
     */
    public static String getBirth(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Reads the value written by setBirth, or an empty string when none was saved.
        return shared.getString("birth", "");
    }

    /**
     * 保存用户绑定的状态 保存用户绑定的状态
     *
     * @param activity
     * @param IsBind
     */
    public static void setBindFlag(Context activity, int IsBind) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt("IsBind", IsBind);
        edit.commit();
    }

    /**
     * 保存有关生日的信息
     *
     * @param activity
     * @param birth
     */
    public static void setBirth(Context activity, String birth) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString("birth", birth);
        edit.commit();
    }

    /**
     * 获取用户的性别
     *
     * @param activity
     * @return
     */
    public static int getSex(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        return shared.getInt("sex", 2);// 性别默认值为2
    }

    /**
     * 保存第三方用户id
     *
     * @param activity
     * @param thirdUserId
     */
    public static void setThirdUserId(Context activity, int thirdUserId) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt("thirdUserId", thirdUserId);
        edit.commit();
    }

    /**
     * 保存数据更新的时间 保存数据更新的时间
     *
     * @param activity
     * @param syncTime
     */
    public static void setSyncTime(Context activity, String syncTime) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // getSyncTime reads this back as a string, with an empty default.
        edit.putString("syncTime", syncTime);
        edit.commit();
    }

    /**
     * 获取用户登录之后存储的用户id，默认为-1
     *
     * @param activity
     * @return
     */
    public static int getUserId(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Returns -1 when setUserId has never been called.
        return shared.getInt("userId", -1);
    }

    /**
     * 缓存用户的位置信息 缓存用户的位置信息
     *
     * @param activity
     * @param areaName
     */
    public static void setAreaName(Context activity, String areaName) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // This key is kept apart from "lastAreaName", which setLastAreaName writes and which has
        // its own default.
        edit.putString("areaName", areaName);
        edit.commit();
    }

    /**
     * 获取已保存的会员卡信息 获取已保存的会员卡信息
     *
     * @param activity
     * @return
     */
    public static Map getCardInfo(Context activity) {
        // The raw map holds String values except CardState and Score, which are boxed to Integer
        // on put, so callers must cast by key.
        Map cardMap = new HashMap();
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        String CardNo = shared.getString("CardNo", "");
        String CardLevel = shared.getString("CardLevel", "");
        String CardLevelName = shared.getString("CardLevelName", "");
        String CinemaName = shared.getString("CinemaName", "");
        // The two int fields default to -1 and every string to "", so a card that was never saved
        // comes back with those values rather than nulls.
        int CardState = shared.getInt("CardState", -1);
        String PassTime = shared.getString("PassTime", "");
        int Score = shared.getInt("Score", -1);
        String IdentityCard = shared.getString("IdentityCard", "");
        String MobileNo = shared.getString("MobileNo", "");
        String Email = shared.getString("Email", "");
        String CardProvinceNo = shared.getString("CardProvinceNo", "");
        String CardProvinceName = shared.getString("CardProvinceName", "");
        String CardCityNo = shared.getString("CardCityNo", "");
        String CardCityName = shared.getString("CardCityName", "");
        String CinemaNo = shared.getString("CinemaNo", "");
        cardMap.put("CardNo", CardNo);
        cardMap.put("CardLevel", CardLevel);
        cardMap.put("CardLevelName", CardLevelName);
        cardMap.put("CinemaName", CinemaName);
        cardMap.put("CardState", CardState);
        cardMap.put("PassTime", PassTime);
        cardMap.put("Score", Score);
        cardMap.put("IdentityCard", IdentityCard);
        cardMap.put("MobileNo", MobileNo);
        cardMap.put("Email", Email);
        cardMap.put("CardProvinceNo", CardProvinceNo);
        cardMap.put("CardProvinceName", CardProvinceName);
        cardMap.put("CardCityNo", CardCityNo);
        cardMap.put("CardCityName", CardCityName);
        cardMap.put("CinemaNo", CinemaNo);
        return cardMap;
    }

    /**
     * 设置保存会员卡密码 设置保存会员卡密码
     *
     * @param activity
     * @param cardPwd
     */
    public static void setCardPwd(Context activity, String cardPwd) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // Stored under "cardPwd"; the getters shown here do not read this key.
        edit.putString("cardPwd", cardPwd);
        edit.commit();
    }

    /**
     * 保存当前的地址名称
     *
     * @param activity
     * @param areaName
     */
    public static void setLastAreaName(Context activity, String areaName) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        // getLastAreaName reads this key and falls back to "广州市" rather than an empty string.
        edit.putString("lastAreaName", areaName);
        edit.commit();
    }

    /**
     * 判断是否已经已经安装 判断是否已经已经安装
     *
     * @param activity
     * @return
     */
    public static boolean isFirstIn(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Defaults to false, so it reports false until markFirstIn has stored the flag.
        return shared.getBoolean("isFirstIn", false);
    }

    /**
     * 获取系统上次更新数据库的时间 获取系统上次更新数据库的时间
     *
     * @param activity
     * @return
     */
    public static String getSyncTime(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        return shared.getString("syncTime", "");
    }

    /**
     * 根据地区名称，获取对应的地区编号 根据地区名称，获取对应的地区编号
     *
     * @param activity
     * @param name 地区名称
     * @return 地区编号
     */
    public static String getAreaNo(Context activity, final String name) {
        // code_id stays empty on every path that does not reach a matching row.
        String code_id = "";
        // A null, empty or whitespace-only name returns "" before any asset or database is opened.
        if (name == null || "".equals(name.trim())) {
            return "";
        }
        try {
            // 如果输入了直辖市
            String area_str = "";
            // Four names are rewritten to their 市 forms before the lookup. For example, "北京"
            // becomes "北京市", while any other input, including "北京市" itself, passes through
            // unchanged.
            if (name.equals("上海")) {
                area_str = "上海市";
            } else {
                area_str = name;
            }
            if (area_str.equals("北京")) {
                area_str = "北京市";
            }
            if (area_str.equals("天津")) {
                area_str = "天津市";
            }
            if (area_str.equals("重庆")) {
                area_str = "重庆市";
            }
            // 输入流 输入流
            InputStream is = activity.getAssets().open("ellator_location2.db");
            // 输出流 输出流
            File file = activity.getFileStreamPath("location.db");
            // The asset is copied to internal storage only when location.db does not exist yet.
            // Later calls reuse the first copy, and a changed asset does not replace it.
            if (!file.exists()) {
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[512];
                int count = 0;
                // Copies in 512-byte chunks until read stops returning a positive count.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            }
            // getFileStreamPath places "location.db" inside getFilesDir, so this opens the same
            // file that was just copied.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(activity.getFilesDir().getAbsolutePath() + File.separator + "location.db", null);
            // Matches rows of location_table whose areaName equals the normalized name, passed as
            // a bound argument.
            Cursor cursor = db.query("location_table", new String[]{" * "},
                    " areaName = ? ", new String[]{area_str}, null, null, null);

            if (null != cursor) {
                // Only the first matching row is used. With no match, moveToFirst fails and
                // getString throws; the catch below then leaves code_id empty.
                cursor.moveToFirst();
                try {
                    int index = cursor.getColumnIndex("areaNo");
                    code_id = cursor.getString(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
            }
            // The database is closed after each lookup, so every call opens it again.
            db.close();

        } catch (IOException e2) {
            // An IOException from opening the asset or copying it leaves the result as an empty
            // string.
            e2.printStackTrace();
        }
        return code_id;
    }

    /**
     * 获取保存在本地的当前位置信息 获取保存在本地的当前位置信息
     *
     * @param activity
     * @return
     */
    public static String getAreaName(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        return shared.getString("areaName", "");
    }

    public static String getLastAreaName(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Defaults to "广州市" when setLastAreaName has never run, unlike getAreaName, which defaults
        // to "".
        return shared.getString("lastAreaName", "广州市");
    }


    /**
     * 获取系统是否启用支付宝钱包 (默认值为true，)
     *
     * @param activity
     */
    public static boolean isAutoAddAlipass(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Defaults to true, so the option is on until setAutoAddAlipass stores false.
        return shared.getBoolean("auto_add_alipass", true);
    }

    /**
     * 获取第三方用户id，默认为-1
     *
     * @param activity
     */
    public static int getThirdUserId(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Returns -1 until setThirdUserId has stored a value.
        return shared.getInt("thirdUserId", -1);
    }

    /**
     * 保存电影session
     */
    public static void setSession(Context activity, String session) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // The editor is created, filled and committed in one chain, under the key "session".
        shared.edit().putString("session", session).commit();
    }

    /**
     * 获取电影session，默认为空
     */
    public static String getSession(Context activity) {
        SharedPreferences shared = activity.getSharedPreferences("ellator_preference", Context.MODE_PRIVATE);
        // Returns an empty string when setSession has not stored a value.
        return shared.getString("session", "");
    }

}
