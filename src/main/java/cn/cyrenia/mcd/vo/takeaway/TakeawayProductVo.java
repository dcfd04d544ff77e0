/*
 * One line of a takeaway cart as Gson fills it; every value, count and price included, stays the
 * string that came in the JSON.
 */
package cn.cyrenia.mcd.vo.takeaway;

import java.io.Serializable;

/**
 * 外卖购物车中的商品
 */
public class TakeawayProductVo implements Serializable {

    private String productName; //商品名
    private String regular; //规格
    /**
     * A string, not a number; the cart adapter test shows a count of "2" displayed as "x2".
     */
    private String count; //数量
    private String sellPrice; //售价
    private String productPic; //商品图片

    public String getProductName() {
        return productName;
    }

    public String getRegular() {
        return regular;
    }

    public String getCount() {
        return count;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getProductPic() {
        return productPic;
    }
}
