/*
 * Renders a takeaway cart list in which each row is one shop's cart. A row shows the shop header
 * with logo and name, a nested list of its products, the packing fee, the total, an optional sale
 * or shortfall message and one action button. getView reuses row views through ShopViewHolder but
 * rebuilds the product rows on every call. Every click is forwarded to the single
 * onTakeAwayShoppingcartClick given to setTakeAwayShoppingcartClick, with the shop index and, for
 * item deletion, the product index. Lists of more than three products start collapsed, and
 * ExpandClickListener switches them between that fixed height and full height.
 */
package cn.cyrenia.vertify.activity.take_away.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj11093819.R;
import cn.cyrenia.ckj11093819.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.more.StringUtil;
import cn.cyrenia.mcd.vo.takeaway.TakeawayShopcartVo;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/***
 * 外卖购物车列表适配器
 */
public class TakeawayShoppingcartAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shop carts shown one per row. The constructor stores the caller's list object itself, so the
	 * caller's later edits show up after notifyDataSetChanged.
	 */
	private ArrayList<TakeawayShopcartVo> shopcartList;
	/**
	 * Label text for the packing-fee line. It is applied only when StringUtil.isNotNull accepts
	 * it; otherwise the label from the layout stays.
	 */
	private String packPriceName;
	/**
	 * Receives every row action. It must be set before rows are clicked, because the click
	 * handlers call it directly.
	 */
	private onTakeAwayShoppingcartClick listener;

    public void setTakeAwayShoppingcartClick(onTakeAwayShoppingcartClick listener){
        this.listener = listener;
    }
	
	/**
	 * Row action callbacks. position is the shop's index in shopcartList, and smallPosition is the
	 * product's index within that shop's product list.
	 */
	public interface onTakeAwayShoppingcartClick{
		void onDeleteItemClick(int position,int smallPosition);  //删除商品
		void onDeleteShopClick(int position);  //删除购物车
		void accountCart(int position);  //结算购物车
		void clickShop(int position);  //点击店铺
	}

    public TakeawayShoppingcartAdapter(Context context, ArrayList<TakeawayShopcartVo> shopcartList, String packPriceName)
	{
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.shopcartList = shopcartList;
		this.packPriceName = packPriceName;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list shows no rows.
		return shopcartList==null?0:shopcartList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return shopcartList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
        ShopViewHolder shopViewHolder;
		// Inflation and view lookups happen only for a fresh row. A recycled convertView brings
		// its holder back through its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.takeaway_shoppingcart_item_layout, null);
			shopViewHolder = new ShopViewHolder();
			shopViewHolder.shopName = (TextView) convertView.findViewById(R.id.takeaway_shoppingcart_item_tv_shopname);
			shopViewHolder.packPrice = (TextView) convertView.findViewById(R.id.takeaway_shoppingcart_item_tv_packprice);
			shopViewHolder.accountButton = (TextView) convertView.findViewById(R.id.takeaway_shoppingcart_item_tv_account);
			shopViewHolder.saleMsg = (TextView) convertView.findViewById(R.id.takeaway_shoppingcart_item_tv_reduce);
			shopViewHolder.totalPrice = (TextView) convertView.findViewById(R.id.takeaway_shoppingcart_item_tv_totalprice);
			shopViewHolder.shopLayout = (LinearLayout) convertView.findViewById(R.id.takeaway_shoppingcart_item_ll_shop);
			shopViewHolder.expandLayout = (LinearLayout) convertView.findViewById(R.id.takeaway_shoppingcart_item_ll_expand);
			shopViewHolder.productLayout = (LinearLayout) convertView.findViewById(R.id.takeaway_shoppingcart_item_ll_product);
			shopViewHolder.expandIcon = (ImageView) convertView.findViewById(R.id.takeaway_shoppingcart_item_iv_expand);
			shopViewHolder.headImage = (ImageView) convertView.findViewById(R.id.takeaway_shoppingcart_item_iv_head);
			shopViewHolder.expandText = (TextView) convertView.findViewById(R.id.takeaway_shoppingcart_item_tv_expand);
			shopViewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.takeaway_shoppingcart_item_ll_delete);
			shopViewHolder.reduceLayout = (LinearLayout) convertView.findViewById(R.id.takeaway_shoppingcart_item_ll_reduce);
			shopViewHolder.packPriceLabel = (TextView) convertView.findViewById(R.id.takeaway_shoppingcart_item_tv_packpricename);
            convertView.setTag(shopViewHolder);
		}else {
			shopViewHolder = (ShopViewHolder) convertView.getTag();
		}

        
        shopViewHolder.shopName.setText(shopcartList.get(position).getShopName());
        // Money values are shown as received, prefixed with YYGYContants.moneyFlag and not
        // reformatted.
        shopViewHolder.packPrice.setText(YYGYContants.moneyFlag + shopcartList.get(position).getPackageFee());
		// Shows the sale line only when the shop has a sale message. The shortfall branch further
		// down may reuse this line and override both its text and its visibility.
		if(StringUtil.isNotNull(shopcartList.get(position).getSaleMsg())){
			shopViewHolder.saleMsg.setText(shopcartList.get(position).getSaleMsg());
			shopViewHolder.reduceLayout.setVisibility(View.VISIBLE);
		}else {
			shopViewHolder.reduceLayout.setVisibility(View.GONE);
		}

        shopViewHolder.totalPrice.setText(YYGYContants.moneyFlag + shopcartList.get(position).getTotalPrice());
        // Counts the products beyond the first three, e.g. 5 products gives 查看其他2个商品. The text is
        // seen only when the expand row is visible, which needs more than three products.
        shopViewHolder.expandText.setText("查看其他" + (shopcartList.get(position).getProductList().size()-3) + "个商品");
        // With no logo URL the placeholder is shown, so a recycled row doesn't keep the previous
        // shop's logo.
        if(StringUtil.isNotNull(shopcartList.get(position).getLogoUrl())){
            // A failed load falls back to the default shop image.
            Picasso.with(context).load(shopcartList.get(position).getLogoUrl()).error(R.drawable.def_images_100).into(shopViewHolder.headImage);
        }else {
            Picasso.with(context).cancelRequest(shopViewHolder.headImage);
            shopViewHolder.headImage.setImageResource(R.drawable.def_images_100);
        }

        if(StringUtil.isNotNull(packPriceName)){
            shopViewHolder.packPriceLabel.setText(packPriceName);
        }

		// Product rows are rebuilt from scratch on each call. Clearing first keeps a recycled row
		// from stacking the previous shop's products above the new ones.
		shopViewHolder.productLayout.removeAllViews();
        for(int i=0;i<shopcartList.get(position).getProductList().size();i++){
            View dyncView = inflater.inflate(R.layout.takeaway_shoppingcart_dynitem_layout, null);
            TextView pName = (TextView) dyncView.findViewById(R.id.takeaway_shoppingcart_dynitem_tv_name);
            TextView pStandard = (TextView) dyncView.findViewById(R.id.takeaway_shoppingcart_dynitem_tv_standard);
            TextView pCount = (TextView) dyncView.findViewById(R.id.takeaway_shoppingcart_dynitem_tv_count);
            TextView pPrice = (TextView) dyncView.findViewById(R.id.takeaway_shoppingcart_dynitem_tv_price);
            ImageView pHead = (ImageView) dyncView.findViewById(R.id.takeaway_shoppingcart_dynitem_iv_head);
            View pLine = dyncView.findViewById(R.id.takeaway_shoppingcart_dynitem_line);
            RelativeLayout pRoot = (RelativeLayout) dyncView.findViewById(R.id.takeaway_shoppingcart_dynitem_rel_root);
            // The first product hides its divider, so lines appear only between consecutive
            // products.
            if(i == 0){
                pLine.setVisibility(View.GONE);
            }
            pName.setText(shopcartList.get(position).getProductList().get(i).getProductName());
            pCount.setText("x" + shopcartList.get(position).getProductList().get(i).getCount());
            pPrice.setText(YYGYContants.moneyFlag + shopcartList.get(position).getProductList().get(i).getSellPrice());
            pStandard.setText(shopcartList.get(position).getProductList().get(i).getRegular());
			// A failed product image load shows the square placeholder instead.
			Picasso.with(context).load(shopcartList.get(position).getProductList().get(i).getProductPic()).error(R.drawable.img_load_square).into(pHead);
			shopViewHolder.productLayout.addView(dyncView);
			//商品删除监听
            pRoot.setTag(i);
            // The product index is stored as the row tag. The shared handler reads it back and
            // reports it together with the shop position captured for this bind.
            pRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
					int childposition = (int) v.getTag();
					listener.onDeleteItemClick(position,childposition);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // More than 3 products collapses the list to a fixed 212dp height; otherwise it wraps.
		ViewGroup.LayoutParams linearParams = shopViewHolder.productLayout.getLayoutParams();
        if(shopcartList.get(position).getProductList().size() > 3){
			// ExpandClickListener recognises the collapsed state by this exact pixel value, so
			// both places must use the same dp. For example, 4 products gives the 212dp height
			// plus the down-arrow expand row, while 3 products wraps and hides that row.
			linearParams.height = PublicUtil.dip2px(212);
            shopViewHolder.expandIcon.setBackgroundResource(R.drawable.liveservice_address_alldown);
            shopViewHolder.expandLayout.setVisibility(View.VISIBLE);
        }else {
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            shopViewHolder.expandLayout.setVisibility(View.GONE);
        }
		// Reassigning the params applies the new height. This also resets a recycled row that had
		// been expanded for a previous shop.
		shopViewHolder.productLayout.setLayoutParams(linearParams);

		// A new listener is made on each bind, capturing this row's position and views. A recycled
		// row therefore never toggles the previous shop's list.
		shopViewHolder.expandLayout.setOnClickListener(new ExpandClickListener(position,shopViewHolder.productLayout,shopViewHolder.expandIcon,shopViewHolder.expandText));

        shopViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteShopClick(position);
            }
        });

		shopViewHolder.shopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.clickShop(position);
			}
		});

        // A positive remaining amount before delivery turns the button into 去凑单, which opens the
        // shop instead of checkout. It also replaces the sale line with the shortfall, e.g.
        // toSendPrice "5" shows 还差5元起送. This runs after the sale-message block, so the shortfall
        // text wins.
        if(Float.parseFloat(shopcartList.get(position).getToSendPrice())>0){
			shopViewHolder.accountButton.setBackgroundResource(R.drawable.shape_orange_15cornor_frame);
			shopViewHolder.accountButton.setText("去凑单");
            FunctionPublic.setTextColor(shopViewHolder.accountButton,"#FD8F33");
            shopViewHolder.reduceLayout.setVisibility(View.VISIBLE);
            shopViewHolder.saleMsg.setText("还差" + shopcartList.get(position).getToSendPrice() + "元起送");
            shopViewHolder.accountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //前往店铺
					listener.clickShop(position);
                }
            });
        }else {
			// When there is no shortfall, the button goes to checkout. reduceLayout keeps whatever
			// the sale-message block decided for it.
			shopViewHolder.accountButton.setBackgroundResource(R.drawable.shape_syscorlor_15cornor);
			shopViewHolder.accountButton.setText("去结算");
            FunctionPublic.setTextColor(shopViewHolder.accountButton,"#ffffff");
			shopViewHolder.accountButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//前往结算页
					listener.accountCart(position);

				}
			});
        }
		return convertView;

	}

    /**
     * Toggles one shop's product list between the collapsed 212dp height and full height. It uses
     * the shop position and views captured when the row was bound.
     */
    class ExpandClickListener implements View.OnClickListener{

        private int position;
        private LinearLayout productLayout;
        private ImageView expandIcon;
        private TextView expandText;

        public ExpandClickListener(int position, LinearLayout productLayout, ImageView expandIcon, TextView expandText){
            this.position = position;
            this.productLayout = productLayout;
            this.expandIcon = expandIcon;
            this.expandText = expandText;
        }
        @Override
        public void onClick(View view) {

            ViewGroup.LayoutParams linearParams = productLayout.getLayoutParams();
            // The collapsed state is recognised only by the exact height getView sets; any other
            // height counts as expanded and gets collapsed.
            if(linearParams.height == PublicUtil.dip2px(212)){
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                productLayout.setLayoutParams(linearParams);
                expandText.setText("收起");
                expandIcon.setBackgroundResource(R.drawable.icon_tab_up);
            }else {
                linearParams.height = PublicUtil.dip2px(212);
                productLayout.setLayoutParams(linearParams);
                // The hidden count is recomputed from the current list when collapsing, e.g. 6
                // products gives 查看其他3个商品.
                int num = shopcartList.get(position).getProductList().size() -3;
                expandText.setText("查看其他" + num + "个商品");
                expandIcon.setBackgroundResource(R.drawable.liveservice_address_alldown);
            }
        }
    }

	/**
	 * Cached child views of one shop row, stored as the convertView tag so recycled rows skip the
	 * lookups.
	 */
	static class ShopViewHolder{
        ImageView headImage,expandIcon;
		TextView shopName,packPrice,accountButton,saleMsg,totalPrice,expandText,packPriceLabel;
		LinearLayout shopLayout,expandLayout,productLayout,deleteLayout,reduceLayout;

		private ShopViewHolder(){}
	}
}
