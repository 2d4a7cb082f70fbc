package com.telvador.yuntu.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class MatcherUtil {

    /** 手机号 */
    public static final int TYPE_MOBILE = 1;
    /** 邮箱 */
    public static final int TYPE_EMAIL = 2;
    /** 身份证号 */
    public static final int TYPE_ID_CARD = 3;

    /** 11 位手机号，以 1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9_%+-]+(\\.[A-Za-z0-9_%+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * 18 位身份证：6 位地区码、yyyyMMdd 出生日期、3 位顺序码、1 位校验码（数字或 X）；
     * 15 位旧身份证：6 位地区码、yyMMdd 出生日期、3 位顺序码。
     */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$"
                    + "|^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    /**
     * 按类型校验文本：1 手机号，2 邮箱，3 身份证号。格式正确返回true，null 或其他类型返回false。
     */
    public static boolean Matcher(int type, String text) {
        if (text == null) {
            return false;
        }
        switch (type) {
            case TYPE_MOBILE:
                return MOBILE.matcher(text).matches();
            case TYPE_EMAIL:
                return EMAIL.matcher(text).matches();
            case TYPE_ID_CARD:
                return ID_CARD.matcher(text).matches();
            default:
                return false;
        }
    }
}
