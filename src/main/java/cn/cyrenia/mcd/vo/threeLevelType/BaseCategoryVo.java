package cn.cyrenia.mcd.vo.threeLevelType;

import java.io.Serializable;

/**
 * 分类基类
 */
public class BaseCategoryVo implements Serializable {

    private String name; //名称
    private int dateType; //0标题 其他为格子

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }
}
