/*
 * Static helpers with no shared state. They cover number formatting, email and password checks,
 * time text, screen size, app label and metadata, reading config files from assets, and masking
 * emails and user ids.
 */
package com.dorratra.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String TAG = Utils.class.getCanonicalName();
    /**
     * Example: 5 becomes "5.00". DecimalFormat uses the default locale's decimal sign.
     */
    public static String addTwoDigits(int value) {
        double v = Double.parseDouble(String.valueOf(value));
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(v);
    }

    public static String addTwoDigits(String value) {
        // Text that is not a number makes Double.parseDouble throw.
        double v = Double.parseDouble(value);
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(v);
    }

    /**
     * 校验邮箱格式
     *
     * @param mail
     * @return
     */
    public static boolean REGULAR_MAIL(String mail) {
        // At least two characters before the @, with no separator first, last or twice in a row;
        // no repetition is nested, so a long input without an @ is refused in linear time.
        String regex = "^(?![a-z0-9A-Z]@)[a-z0-9A-Z]+([-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        // Pattern.matches compiles the regex on every call and requires the whole string to match.
        return Pattern.matches(regex, mail);
    }

    /**
     * 正则表达式8-20位，包含字母数字
     *
     * @param pwd
     * @return
     */
    public static boolean REGULAR_PASSWORD(String pwd) {
        // The lookaheads require at least one letter and one digit, and only letters and digits
        // are allowed. Example: "abcd1234" passes, "abcdefgh" fails with no digit, and "abcd123!"
        // fails on the symbol.
        String regex = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{8,20}$";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(pwd);

        return (matcher.matches());
    }

    /**
     * 正则表达式8-20位，不做限制
     *
     * @param pwd
     * @return
     */
    public static boolean REGULAR_PASSWORD_LENGTH(String pwd) {
        // Any characters except line breaks are allowed, as long as there are 8 to 20 of them.
        String regex = "^.{8,20}$";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(pwd);

        return (matcher.matches());
    }

    /**
     * 年-月-日 时：分：秒
     *
     * @param data
     * @return
     */
    public static String formatTime(long data) {
        String DataFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf;
        // Uses the device's default locale and time zone.
        sdf = new SimpleDateFormat(DataFormat, Locale.getDefault());
        return sdf.format(new Date(data));
    }

    /**
     * 根据距离1970/1/1 的毫秒数，返回刚刚、几分钟前、几小时前，超过一天显示准确时间
     * @param timeStamp
     * @return
     */
    public static String formatTime1(long timeStamp)
    {
        // A future timestamp gives a negative difference, which returns "刚刚".
        long time = System.currentTimeMillis() - timeStamp;
        if (time < 60 * 1000) {
            return "刚刚";
        } else if (time < 60 * 60 * 1000) {
            // Integer division rounds down. Example: 90,000 ms gives 1 minute, and 3 h 59 min
            // gives 3 hours.
            int mi = (int) ((time/1000)/60);
            return mi + "分钟前";
        } else if (time < 24 * 60 * 60 * 1000) {
            int hour = (int) (((time/1000)/60)/60);
            return hour + "小时前";
        }else{
            // A difference of a full day (86,400,000 ms) or more shows the exact time instead.
            return formatTime(timeStamp);
        }
    }

    /**
     * 获取手机屏幕的高度
     *
     * @param context
     * @return
     */
    public final static int getScreenHeight(Context context) {
        Resources mResources = context.getResources();
        return mResources.getDisplayMetrics().heightPixels;
    }

    /**
     * 获取App的名字
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        String appName = "";
        // A null context returns "".
        if (context == null) return appName;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appName = (String) packageManager.getApplicationLabel(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.showLogD("getAppName: " + e.getMessage());
        }

        return appName;
    }

    public static String getAssetConfigs(Context context, String assetPath) {
        String configs = null;
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String line = "";
        boolean isFirstLoad = false;

        // 先从assets根目录读取，失败时再读取sdk/目录
        try {
            inputStream = context.getAssets().open(assetPath);
            // Records whether the file opened from the assets root. If it did not, the next block
            // tries the "sdk/" folder.
            isFirstLoad = true;
        } catch (Exception e) {
        }

        try {
            if (isFirstLoad) {
                inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            } else {
                // If this second attempt also fails, the exception is caught and configs stays
                // null.
                inputStream = context.getAssets().open("sdk/" + assetPath);
                inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            }
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with no separator between
                // them.
                stringBuilder.append(line);
            }
            configs = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {

                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {

                }
            }
        }
        // Returns null when neither path can be read, and "" for an empty file.
        return configs;

    }

    /**
     * 读取编译字段的值
     *
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the app has no meta-data, metaData is null. The resulting exception is caught
            // below and gives "". A numeric value comes back as its text.
            Object value = appInfo.metaData.get(key);
            return value == null ? "" : value + "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取手机屏幕的宽度
     *
     * @param context
     * @return
     */
    public static final int getScreenWidth(Context context) {
        Resources mResources = context.getResources();
        return mResources.getDisplayMetrics().widthPixels;
    }

    /**
     * 保留两位小数
     *
     * @param d
     * @return
     */
    public static final double roundToTwoDecimalPlaces(double d) {
        // Example: 2.346 × 100 = 234.6, which rounds to 235 and divides back to 2.35.
        return Math.round(d * 100.00d) / 100.00d;
    }

    public static String hideEmailInfo(String emailId) {
        try {
            if (!Utils.REGULAR_MAIL(emailId)) {//如果不符合规范则直接返回当前的emailId
                return emailId;
            }

            // A valid address has at least two characters before the @ and always contains one, so
            // the substrings below stay in range.
            String loginName = emailId.split("@")[0];
            if (loginName.length() >= 6) {
                loginName = loginName.substring(0, 2)
                        .concat("****")
                        .concat(loginName.substring(loginName.length() - 2)).concat("@");
                emailId = loginName.concat(emailId.split("@")[1]);
            } else {
                loginName = loginName.substring(0, 1)
                        .concat("****")
                        .concat(loginName.substring(loginName.length() - 1)).concat("@");
                emailId = loginName.concat(emailId.split("@")[1]);
            }
        } catch (Exception e) {
            return emailId;
        }

        return emailId;
    }

    public static String hideUserID(String userId) {
        // Example: "123456789" becomes "123****6789", and "1234567" becomes "12****67". userId
        // must be non-null and have at least 2 characters for the substrings to work.
        if (userId.length() > 7) {
            userId = userId.substring(0, 3).concat("****").concat(userId.substring(userId.length() - 4));
        } else {
            userId = userId.substring(0, 2).concat("****").concat(userId.substring(userId.length() - 2));
        }

        return userId;
    }
}
