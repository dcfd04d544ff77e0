/*
 * Small helpers for converting dp to pixels and for reading a whole asset file into a UTF-8
 * string.
 */
package cn.cyrenia.mcd.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 工具方法
 */
public class PublicUtil {

    /**
     * dp转px，按屏幕密度
     */
    public static int dip2px(float dpValue) {
        // Uses the system display metrics, so no Context is needed. Adding 0.5 before the int cast
        // rounds to nearest: at density 1.5, 3dp gives 4.5 + 0.5 = 5px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 读取assets下的文本文件(UTF-8)，读取失败返回null
     */
    public static String getStringFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path. A missing file or a read error
        // returns null rather than throwing.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
