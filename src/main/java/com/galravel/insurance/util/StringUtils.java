/*
 * Provides static string helpers for numeric password and verification-code checks, a phone number
 * shape check, splitting and joining, code-point aware length and substring, picking a 3x icon
 * URL, and mapping insurance application state codes to Chinese labels. The methods share no
 * state. Several return a neutral value for empty input, while others call methods on their
 * argument directly.
 */
package com.galravel.insurance.util;

import android.text.TextUtils;

import com.galravel.insurance.R;
import com.minofen.appbasemodule.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    //是否为6至12位数字，空串视为通过
    public static boolean isNumeric(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                Pattern pattern = null;
                // \d in a Java pattern matches only ASCII digits by default, so full-width digits
                // fail the check.
                pattern = Pattern.compile("^\\d{6,12}$");
                Matcher isNum = pattern.matcher(str);
                if (!isNum.matches()) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    //校验密码
    public static String checkPassWord(String pwd) {
        // Returns an empty string when the password passes, otherwise the first failing rule's
        // message: digits and length, then at least four distinct digits, then no ascending or
        // descending run of four. For example, 112233 has three distinct digits and fails the
        // second rule, 123456 fails the third, and 135790 passes; an empty string passes the first
        // check but fails the second.
        String message = "";
        if (!isNumeric(pwd)) {
            message = ResourceUtils.getString(R.string.PwdLengthRule);
            return message;
        }
        Set<Integer> set = new HashSet<>();
        String[] arr = {"1234", "2345", "3456", "4567", "5678", "6789"};
        for (int i = 0; i < pwd.length(); i++) {
            // Each char parses as one digit because the first check accepted only digit strings.
            int num = Integer.parseInt(pwd.charAt(i) + "");
            set.add(num);
        }
        if (set.size() < 4) {
            message = ResourceUtils.getString(R.string.PwdNumRule);
            return message;
        }

        for (int i = 0; i < arr.length; i++) {
            // Each run is checked forwards and reversed, so 4321 and 9876 are rejected as well as
            // 1234; 0123 is not in the list and is allowed.
            StringBuilder m = new StringBuilder(arr[i]);
            if (pwd.contains(arr[i]) || pwd.contains((m.reverse()).toString())) {
                message = ResourceUtils.getString(R.string.PwdRule);
                return message;
            }
        }

        return message;
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        // Only length 11 and a leading 1 are checked; the other characters are not validated.
        if (TextUtils.isEmpty(mobiles) || mobiles.length() != 11) {
            return false;
        }

        if (mobiles.charAt(0) == '1') {
            return true;
        }
        return false;
    }

    /**
     * 判断验证码
     */
    public static boolean isVerificationCodeNO(String code) {
        // Together with isNumeric, this accepts exactly six ASCII digits.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            return false;
        }
        boolean flag = isNumeric(code);
        return flag;
    }

    /**
     * symbol is a regular expression for String.split, so characters such as . or | need escaping,
     * and trailing empty parts are dropped.
     */
    public static final String[] toStringArray(String str, String symbol) {
        if (str == null || symbol == null) {
            return null;
        }

        String[] str_array = str.split(symbol);
        return str_array;
    }

    //获取真实长度
    public static int getTextLength(String source) {
        // Counts UTF-16 units outside the ranges in isEmojiCharacter, mainly surrogate halves, and
        // subtracts half of that count so that each surrogate pair counts once: for ab plus one
        // emoji stored as two surrogates, 4 minus 2/2 gives 3.
        int textLength = source.length();
        int emoji = 0;
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                emoji++;
            }

        }
        textLength = textLength - emoji / 2;
        return textLength;
    }

    /**
     * Returns true for ordinary characters; a char from 0xD800 to 0xDFFF, or a control character
     * other than tab, newline and carriage return, returns false.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * Caps badge text: 99 stays 99, and 100 or more becomes 99+; negatives are returned as they
     * are.
     */
    public static String formatMsgNum(int num) {
        if (num > 99) {
            return "99+";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Indices count code points, not UTF-16 units: for a, an emoji, b, substring(s, 0, 2) returns
     * a plus the emoji. An out-of-range index or a null source yields an empty string instead of
     * throwing.
     */
    public static String substring(String src, int start_idx, int end_idx) {
        String result = "";
        try {
            result = src.substring(src.offsetByCodePoints(0, start_idx), src.offsetByCodePoints(0, end_idx));
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * 获取3x的url
     */
    public static String get3xIconUrl(List<String> iconUrlList) {
        // Returns the first entry containing 3x, or an empty string when none does.
        for (String iconUrl : iconUrlList) {
            if (iconUrl.contains("3x")) {
                return iconUrl;
            }
        }
        return "";
    }

    /**
     * 获取3x的url
     */
    public static String get3xIconUrl(String iconUrlStr) {
        if (Utils.isEmpty(iconUrlStr)) {
            return "";
        }
        String[] split = iconUrlStr.split(";");
        if (split.length > 1) {
            for (String str : split) {
                if (str.contains("3x")) {
                    return str;
                }
            }
        }
        return iconUrlStr;
    }

    public static boolean isUrlPrefix(String mUrl) {
        if (Utils.isEmpty(mUrl)) {
            return false;
        }
        // Also true for https URLs, since only the http prefix is tested.
        return mUrl.startsWith("http");
    }

    /**
     * Joins without a trailing comma: [a, b, c] gives a,b,c, and an empty list gives an empty
     * string.
     */
    public static String joinStringByComma(List<String> stringList) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < stringList.size(); i++) {
            if (i == stringList.size() - 1) {
                ids.append(stringList.get(i));
            } else {
                ids.append(stringList.get(i)).append(",");
            }
        }
        return ids.toString();
    }

    /**
     * 根据逗号将字符串切割为list
     */
    public static List<String> splitStringByComma(String imgStr) {
        // Empty input gives an empty list. Inner empty parts are kept but trailing ones are
        // dropped by split, so a,,b, yields a, an empty string and b.
        List<String> imageInfos = new ArrayList<>();
        try {
            if (!Utils.isEmpty(imgStr)) {
                for (String image : imgStr.split(",")) {
                    imageInfos.add(image);
                }
                return imageInfos;
            }
        } catch (Exception e) {
            //ON NOOP
        }

        return imageInfos;
    }

    /**
     * 将投保单的状态码转回成字符串描述
     *
     * @param : state  String型的状态码
     * @return : String类型是状态对应的描述
     */
    public static String formatInsureState(String state) {
        // A code with no case, such as 12, falls through the switch and is returned unchanged.
        switch (state) {
            case "0":
                state = "待支付";
                break;
            case "1":
                state = "待承保";
                break;
            case "2":
                state = "已承保";
                break;
            case "3":
                state = "未承保";
                break;
            case "4":
                state = "已退保";
                break;
            case "5":
                state = "待签收";
                break;
            case "6":
                state = "待核保";
                break;
            case "7":
                state = "生效中";
                break;
            case "8":
                state = "已付款，处理中";
                break;
            case "9":
                state = "订单失效";
                break;
            case "10":
                state = "已支付";
                break;
            case "11":
                state = "支付处理中";
                break;
            case "-1":
                state = "支付失败";
                break;
            case "-2":
                state = "核保失败";
                break;
            case "-3":
                state = "承保失败";
                break;
            case "-4":
                state = "其他状态";
                break;
            case "-9":
                state = "承保中";
                break;
        }

        return state;
    }

    /**
     * An empty string never matches, even for length 0.
     */
    public static boolean isMatchLength(String str, int length) {
        if (str.isEmpty()) {
            return false;
        } else {
            if (str.length() == length)
                return true;
            else
                return false;
        }
    }
}
