package cn.cyrenia.mcd.vo.base;

import java.io.Serializable;

/**
 * 动态页面
 */
public class FreePageVo implements Serializable {
}
