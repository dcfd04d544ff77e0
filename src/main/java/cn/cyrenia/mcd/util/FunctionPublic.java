/*
 * Shared view helpers for dynamic page modules. setBackground picks a color, a Picasso-loaded
 * image or no background from a type code. str2int turns bad or missing numbers into 0 instead of
 * an exception. setTextColor applies a color string to a TextView.
 */
package cn.cyrenia.mcd.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.cyrenia.mcd.util.more.StringUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 公共方法
 */
public class FunctionPublic {

    /** 背景类型：颜色 */
    public static final String BG_TYPE_COLOR = "1";
    /** 背景类型：图片 */
    public static final String BG_TYPE_PIC = "2";

    /**
     * 按样式设置view背景："0"无背景，"1"颜色bgColor，"2"图片bgPic
     */
    public static void setBackground(final View view, String bgType, String bgPic, String bgColor) {
        // Type "1" needs a non-empty color; Color.parseColor throws IllegalArgumentException on
        // text it cannot parse, such as "ff8800" without the leading '#'.
        if (BG_TYPE_COLOR.equals(bgType) && StringUtil.isNotNull(bgColor)) {
            view.setBackgroundColor(Color.parseColor(bgColor));
        } else if (BG_TYPE_PIC.equals(bgType) && StringUtil.isNotNull(bgPic)) {
            // Only a successful load changes the view, so a failed or pending image leaves
            // whatever background the view already had.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Picasso只弱引用Target，挂在view上防止加载完成前被回收
            view.setTag(target);
            Picasso.with(view.getContext()).load(bgPic).into(target);
        } else {
            // Any other case clears the background: type "0", an unknown type, or a type of "1" or
            // "2" whose color or picture is null or empty.
            view.setBackground(null);
        }
    }

    /**
     * 字符串转int，空或非数字返回0
     */
    public static int str2int(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Trimming lets " 12 " parse as 12. "1.5", "abc", "" and values outside the int range
            // all throw NumberFormatException and come back as 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 设置文字颜色，color如"#ffffff"
     */
    public static void setTextColor(TextView view, String color) {
        // Throws IllegalArgumentException for a color string that Color.parseColor rejects.
        view.setTextColor(Color.parseColor(color));
    }
}
