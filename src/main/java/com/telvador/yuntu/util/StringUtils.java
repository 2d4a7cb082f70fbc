package com.telvador.yuntu.util;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final String[] ZH_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] ZH_UNITS = {"", "十", "百", "千"};

    /**
     * 判断字符串是否为空：null、空串或只有空白都算空。
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 多个值中只要有一个为空就返回true。
     */
    public static boolean isBlank(String... strs) {
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            if (isBlank(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 阿拉伯数字转中文小写数字，用于“任务一”“任务二”这样的序号。
     * 例如 1 为“一”，10 为“十”，12 为“十二”，105 为“一百零五”；超过 9999 的数逐位转换。
     */
    public static String ToUpperZh(int number) {
        if (number < 0) {
            return "负" + ToUpperZh(-number);
        }
        if (number < 10) {
            return ZH_DIGITS[number];
        }
        String digits = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        if (digits.length() > ZH_UNITS.length) {
            for (int i = 0; i < digits.length(); i++) {
                sb.append(ZH_DIGITS[digits.charAt(i) - '0']);
            }
            return sb.toString();
        }
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (digit == 0) {
                pendingZero = true;
                continue;
            }
            if (pendingZero) {
                sb.append(ZH_DIGITS[0]);
                pendingZero = false;
            }
            // 10 到 19 读作“十”“十一”，不读“一十”
            if (!(digit == 1 && unit == 1 && i == 0)) {
                sb.append(ZH_DIGITS[digit]);
            }
            sb.append(ZH_UNITS[unit]);
        }
        return sb.toString();
    }
}
