/*
 * Non-empty check; a string holding only spaces still counts as present.
 */
package cn.cyrenia.mcd.util.more;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 非null且非空串
     */
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }
}
