/*
 * Category entry holding a name plus an int that sets how OneLevelRightAdapter lays out the entry.
 */
package cn.cyrenia.mcd.vo.threeLevelType;

import java.io.Serializable;

/**
 * 分类基类
 */
public class BaseCategoryVo implements Serializable {

    private String name; //名称
    /**
     * Returned directly as the RecyclerView view type, so 0 gives a title row and every other
     * value gives a cell.
     */
    private int dataType; //0标题 其他为格子

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
