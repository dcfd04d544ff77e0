/*
 * Background style of a dynamic module, filled by Gson from the style_* JSON keys and read through
 * getters that return the raw strings.
 */
package cn.cyrenia.mcd.vo.dyn;

import java.io.Serializable;

/**
 * 动态页面模块的样式
 */
public class DynProductVo implements Serializable {

    private String style_bgType; //背景类型 0无 1颜色 2图片
    private String style_bgPic; //背景图片地址
    private String style_bgColor; //背景颜色，如#ff8800
    /**
     * Given as a percent string such as "50" and left unparsed here.
     */
    private String style_bgAlpha; //背景透明度，百分比

    public String getStyle_bgType() {
        return style_bgType;
    }

    public String getStyle_bgPic() {
        return style_bgPic;
    }

    public String getStyle_bgColor() {
        return style_bgColor;
    }

    public String getStyle_bgAlpha() {
        return style_bgAlpha;
    }
}
