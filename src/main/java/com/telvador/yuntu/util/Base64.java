package com.telvador.yuntu.util;

/**
 * Base64 编码（标准字母表，带 = 补位，不换行），用于把图片字节放进请求参数。
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
