package cn.cyrenia.ckj11093819;

/**
 * 全局常量
 */
public class YYGYContants {

    /** 价格前的货币符号 */
    public static final String moneyFlag = "¥";
}
