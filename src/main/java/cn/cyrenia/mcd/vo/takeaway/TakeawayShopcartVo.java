/*
 * One shop's takeaway cart as Gson fills it: shop header, fees, sale text, totals and its product
 * lines. The cart adapter test shows how these strings reach the screen.
 */
package cn.cyrenia.mcd.vo.takeaway;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 外卖购物车(一个店铺)
 */
public class TakeawayShopcartVo implements Serializable {

    private String shopName; //店铺名
    private String logoUrl; //店铺logo
    private String packageFee; //包装费
    private String saleMsg; //优惠信息
    private String totalPrice; //合计
    /**
     * The adapter test shows "0" giving the checkout button and "11" giving the add-more button
     * with a note of the missing amount.
     */
    private String toSendPrice; //还差多少元起送
    /**
     * Null when the JSON omits the key; an empty JSON array gives an empty list.
     */
    private ArrayList<TakeawayProductVo> productList; //商品

    public String getShopName() {
        return shopName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public String getSaleMsg() {
        return saleMsg;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getToSendPrice() {
        return toSendPrice;
    }

    public ArrayList<TakeawayProductVo> getProductList() {
        return productList;
    }
}
