/*
 * Robolectric tests for the takeaway cart list adapter. A two-shop cart is parsed from JSON with
 * Gson and shown in a ListView, and a listener records every callback in order as text. The tests
 * check the bound row texts, the clipped product area and its expand toggle, rebinding a recycled
 * row, the checkout button label, the positions passed to callbacks, and the defaults used when
 * optional values are missing.
 */
package cn.cyrenia.vertify.activity.take_away.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.ckj11093819.R;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.takeaway.TakeawayShopcartVo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 1000dp-tall screen makes room for both shop rows, so each is laid out and can be reached
 * through listView.getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TakeawayShoppingcartAdapterTest {

    /**
     * Single quotes and unquoted keys work because Gson parses leniently. There is no productPic,
     * so product images stay as the adapter sets them.
     */
    private static final String PRODUCT = "{productName:'饺子',regular:'大份',count:'2',sellPrice:'10'}";
    // totalCount counts units, not product rows
    private static final String CART = "[{shopName:'一号店',logoUrl:'file:///android_asset/none.png',packageFee:'2',saleMsg:'满30减5',"
            + "totalPrice:'52',totalCount:'9',toSendPrice:'0',productList:[" + PRODUCT + "," + PRODUCT + "," + PRODUCT + ","
            + PRODUCT + "," + PRODUCT + "]},{shopName:'二号店',packageFee:'1',totalPrice:'9',toSendPrice:'11',productList:["
            + PRODUCT + "," + PRODUCT + "]}]";

    private Activity activity;
    private ListView listView;
    private TakeawayShoppingcartAdapter adapter;
    /**
     * Each callback is stored as "name args", so one list comparison checks which callbacks ran,
     * their arguments and their order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = newAdapter(CART, "餐盒费");
        adapter.setTakeAwayShoppingcartClick(new TakeawayShoppingcartAdapter.onTakeAwayShoppingcartClick() {
            @Override
            public void onDeleteItemClick(int position, int smallPosition) {
                calls.add("deleteItem " + position + "," + smallPosition);
            }

            @Override
            public void onDeleteShopClick(int position) {
                calls.add("deleteShop " + position);
            }

            @Override
            public void accountCart(int position) {
                calls.add("account " + position);
            }

            @Override
            public void clickShop(int position) {
                calls.add("shop " + position);
            }
        });
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        activity.setContentView(listView);
        // Running the pending main-looper work lets the ListView lay out its rows before the tests
        // read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TakeawayShoppingcartAdapter newAdapter(String cart, String packPriceName) {
        // A TypeToken keeps the generic ArrayList element type, so Gson builds TakeawayShopcartVo
        // objects rather than maps.
        ArrayList<TakeawayShopcartVo> carts = new Gson().fromJson(cart, new TypeToken<ArrayList<TakeawayShopcartVo>>() {}.getType());
        return new TakeawayShoppingcartAdapter(activity, carts, packPriceName);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ViewGroup products(View row) {
        return row.findViewById(R.id.takeaway_shoppingcart_item_ll_product);
    }

    /**
     * Robolectric's shadow gives the resource id a drawable came from, so icons are compared by id
     * instead of by drawable instance.
     */
    private static int drawableId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void showsShopsAndTheirProducts() {
        View row = listView.getChildAt(0);
        assertEquals("一号店", text(row, R.id.takeaway_shoppingcart_item_tv_shopname));
        assertEquals("餐盒费", text(row, R.id.takeaway_shoppingcart_item_tv_packpricename));
        // Prices and fees are the currency sign followed by the raw JSON string, with no
        // formatting: "2" becomes "¥2".
        assertEquals("¥2", text(row, R.id.takeaway_shoppingcart_item_tv_packprice));
        assertEquals("满30减5", text(row, R.id.takeaway_shoppingcart_item_tv_reduce));
        assertEquals("¥52", text(row, R.id.takeaway_shoppingcart_item_tv_totalprice));
        // Every product is inflated into the product area, even those hidden below the clipped
        // height.
        assertEquals(5, products(row).getChildCount());
        View product = products(row).getChildAt(1);
        assertEquals("饺子", text(product, R.id.takeaway_shoppingcart_dynitem_tv_name));
        assertEquals("大份", text(product, R.id.takeaway_shoppingcart_dynitem_tv_standard));
        assertEquals("x2", text(product, R.id.takeaway_shoppingcart_dynitem_tv_count));
        assertEquals("¥10", text(product, R.id.takeaway_shoppingcart_dynitem_tv_price));
        // The divider is hidden on the first product and shown on the ones after it.
        assertEquals(View.GONE, products(row).getChildAt(0).findViewById(R.id.takeaway_shoppingcart_dynitem_line).getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.id.takeaway_shoppingcart_dynitem_line).getVisibility());
        // With five products the area is clipped to 212dp and the expand label names the 2 others.
        // The second shop's two products get no expand bar at all.
        assertEquals(PublicUtil.dip2px(212), products(row).getLayoutParams().height);
        assertEquals("查看其他2个商品", text(row, R.id.takeaway_shoppingcart_item_tv_expand));
        assertEquals(View.VISIBLE, row.findViewById(R.id.takeaway_shoppingcart_item_ll_expand).getVisibility());

        View second = listView.getChildAt(1);
        assertEquals("二号店", text(second, R.id.takeaway_shoppingcart_item_tv_shopname));
        assertEquals(2, products(second).getChildCount());
        assertEquals(View.GONE, second.findViewById(R.id.takeaway_shoppingcart_item_ll_expand).getVisibility());
    }

    @Test
    public void expandCollapseAndRecycledRow() {
        View row = listView.getChildAt(0);
        View expand = row.findViewById(R.id.takeaway_shoppingcart_item_ll_expand);
        ImageView arrow = row.findViewById(R.id.takeaway_shoppingcart_item_iv_expand);
        // The first tap removes the clip (WRAP_CONTENT) and shows the collapse label and the up
        // arrow; the second tap restores the 212dp clip, the count label and the down arrow.
        expand.performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, products(row).getLayoutParams().height);
        assertEquals("收起", text(row, R.id.takeaway_shoppingcart_item_tv_expand));
        assertEquals(R.drawable.icon_tab_up, drawableId(arrow.getBackground()));
        expand.performClick();
        assertEquals(PublicUtil.dip2px(212), products(row).getLayoutParams().height);
        assertEquals("查看其他2个商品", text(row, R.id.takeaway_shoppingcart_item_tv_expand));
        assertEquals(R.drawable.liveservice_address_alldown, drawableId(arrow.getBackground()));

        // Rebinding the same position into an expanded row puts the arrow back to its down icon.
        expand.performClick();
        adapter.getView(0, row, listView);
        assertEquals(R.drawable.liveservice_address_alldown, drawableId(arrow.getBackground()));
        ImageView logo = row.findViewById(R.id.takeaway_shoppingcart_item_iv_head);
        // Stands for a logo the first shop had loaded, so the check below shows that a rebind
        // replaces it.
        logo.setImageResource(R.drawable.img_load_square); // the first shop's loaded logo
        // Binding the second shop into the recycled row must drop the first shop's state: its two
        // products leave the area unclipped, and its missing logoUrl shows the default image, not
        // the stale logo.
        adapter.getView(1, row, listView);
        assertEquals("二号店", text(row, R.id.takeaway_shoppingcart_item_tv_shopname));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, products(row).getLayoutParams().height);
        assertEquals(R.drawable.def_images_100, drawableId(logo.getDrawable()));
    }

    @Test
    public void checkoutButtonFollowsAmountStillMissing() {
        // The first shop has toSendPrice "0", so its button is the checkout label and tapping it
        // calls accountCart(0).
        View ready = listView.getChildAt(0).findViewById(R.id.takeaway_shoppingcart_item_tv_account);
        assertEquals("去结算", ((TextView) ready).getText().toString());
        ready.performClick();

        View second = listView.getChildAt(1);
        View addMore = second.findViewById(R.id.takeaway_shoppingcart_item_tv_account);
        assertEquals("去凑单", ((TextView) addMore).getText().toString());
        // The second shop has no sale message, and its reduce line shows the 11 still missing, so
        // that area is visible.
        assertEquals("还差11元起送", text(second, R.id.takeaway_shoppingcart_item_tv_reduce));
        assertEquals(View.VISIBLE, second.findViewById(R.id.takeaway_shoppingcart_item_ll_reduce).getVisibility());
        // With an amount still missing, the button calls clickShop for that shop instead of
        // accountCart.
        addMore.performClick();
        assertEquals(Arrays.asList("account 0", "shop 1"), calls);
    }

    @Test
    public void deleteAndShopTapsReportPositions() {
        View row = listView.getChildAt(0);
        // A long press on a product line reports both the shop position and the product index
        // within that shop: 0 and 3 here.
        products(row).getChildAt(3).performLongClick();
        // The delete area of row 1 reports only the shop position.
        listView.getChildAt(1).findViewById(R.id.takeaway_shoppingcart_item_ll_delete).performClick();
        row.findViewById(R.id.takeaway_shoppingcart_item_ll_shop).performClick();
        assertEquals(Arrays.asList("deleteItem 0,3", "deleteShop 1", "shop 0"), calls);
    }

    @Test
    public void noSaleMessageOrPackNameKeepsDefaults() {
        View row = newAdapter("[{shopName:'三号店',packageFee:'0',totalPrice:'20',toSendPrice:'0',productList:[]}]", null)
                .getView(0, null, listView);
        // No sale message and toSendPrice "0" leave the reduce area hidden.
        assertEquals(View.GONE, row.findViewById(R.id.takeaway_shoppingcart_item_ll_reduce).getVisibility());
        // A null name for the packing fee falls back to the adapter's default text.
        assertEquals("包装费", text(row, R.id.takeaway_shoppingcart_item_tv_packpricename));
    }
}
