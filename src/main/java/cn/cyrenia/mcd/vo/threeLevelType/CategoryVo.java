package cn.cyrenia.mcd.vo.threeLevelType;

/**
 * 分类
 */
public class CategoryVo extends BaseCategoryVo {
}
