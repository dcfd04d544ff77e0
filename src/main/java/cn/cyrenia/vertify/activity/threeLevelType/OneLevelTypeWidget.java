/*
 * Builds a two-pane category page: a left column of first-level categories and a right grid of
 * three columns. requestData reads first.json from assets and posts it to ResultHandler under a
 * message code. For firstWhat, the handler parses the categoryList field, reports progress to the
 * ILoadDataEndListener and builds the left rows. The left rows and three parallel lists of item
 * views, titles and marker lines share indexes, which setLeftCategoryClickPos uses to highlight
 * the chosen row. The host drives the widget through ISelfViewDyn: init and initData start the
 * first load, and onRefresh resets paging and reports success.
 */
package cn.cyrenia.vertify.activity.threeLevelType;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.ckj11093819.R;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.base.FreePageVo;
import cn.cyrenia.mcd.vo.dyn.DynProductVo;
import cn.cyrenia.mcd.vo.threeLevelType.BaseCategoryVo;
import cn.cyrenia.mcd.vo.threeLevelType.CategoryVo;
import cn.cyrenia.mcd.widget.ElasticScrollView;
import cn.cyrenia.vertify.activity.ILoadDataEndListener;
import cn.cyrenia.vertify.activity.ISelfViewDyn;
import cn.cyrenia.vertify.activity.threeLevelType.adapter.OneLevelRightAdapter;
import cn.cyrenia.vertify.network.request.WebServiceRequest;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OneLevelTypeWidget extends LinearLayout implements ISelfViewDyn {

    private Context context;
    private LayoutInflater inflater;
    private Dialog dialog;

    private LinearLayout leftLayout;
    private RecyclerView recyclerView;

    private DynProductVo productVo;
    private ElasticScrollView scrollView;

    private ResultHandler handler;

    /**
     * Message codes used by ResultHandler and by the listener callbacks. A result received under
     * one code is reported under the next one, e.g. a firstWhat result is reported as secondWhat,
     * and a secondWhat result as thirdWhat.
     */
    private final int firstWhat = 1;
    private final int secondWhat = 2;
    private final int thirdWhat = 3;
    private final int fourthWhat = 4;

    private final String firstCategoryApi = "getFirstCategorySourceList";
    private final String secCategoryApi = "getSecCategorySourceList";

    /**
     * pageIndex starts at pageFirst. The first-level success callback fires only while pageIndex
     * equals pageFirst.
     */
    private final int pageFirst = 1;
    private final int pageSecond = 2;

    private int pageIndex; //当前请求页数
    private ArrayList<CategoryVo> leftCategoryList; //一级目录
    private ArrayList<TextView> lineViews;//一级目录标记lineview列表
    private ArrayList<TextView> titleViews; //一级目录标题view列表
    private ArrayList<View> itemViews; //一级目录item列表
    private ILoadDataEndListener loadEndListener; //加载
    private FreePageVo pageVo;

    public OneLevelTypeWidget(Context context, FreePageVo pageVo, DynProductVo productVo, ElasticScrollView scrollView) {
        super(context);
        lineViews = new ArrayList<>();
        titleViews = new ArrayList<>();
        itemViews = new ArrayList<>();
        pageIndex = pageFirst;

        this.context = context;
        this.productVo = productVo;
        this.pageVo = pageVo;
        // Handler() binds to the Looper of the constructing thread, so the widget must be built on
        // a thread that has one, normally the main thread.
        this.handler = new ResultHandler();
        this.scrollView = scrollView;

        this.setupViews();
    }

    /**
     * 初始化view
     */
    private void setupViews(){
        // Kept in a field because showLeftCategories inflates the left rows with it later.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dynView = inflater.inflate(R.layout.level_type_one_widget, null);


        leftLayout = (LinearLayout) dynView.findViewById(R.id.level_type_one_widget_left_ll);
        recyclerView = (RecyclerView) dynView.findViewById(R.id.level_type_one_widget_recycle);

        this.addView(dynView);


        // Background type, picture and colour all come from the product style.
        FunctionPublic.setBackground(this, productVo.getStyle_bgType(), productVo.getStyle_bgPic(), productVo.getStyle_bgColor());

        // Alpha is a percentage scaled to 0–255 in integer arithmetic, e.g. "60" gives 60*255/100
        // = 153. It is skipped when bgType is "0" or when no background was set.
        if (this.getBackground() != null && !"0".equals(productVo.getStyle_bgType())) {
            this.getBackground().setAlpha(FunctionPublic.str2int(productVo.getStyle_bgAlpha()) * 255 / 100);
        }
        this.setFadingEdgeLength(0);
        this.setVerticalScrollBarEnabled(false);

        setupRightGrid();
    }

    /**
     * 显示右边grid
     */
    private void setupRightGrid(){
        // Builds 60 entries: ten type-0 headers, each followed by five type-1 entries.
        List<BaseCategoryVo> baseCategoryVos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CategoryVo categoryVo1 = new CategoryVo();
            categoryVo1.setName("标题:"+i);
            categoryVo1.setDataType(0);
            baseCategoryVos.add(categoryVo1);
            for (int j = 0; j< 5; j++) {
                CategoryVo categoryVo2 = new CategoryVo();
                categoryVo2.setName("标题:"+j);
                categoryVo2.setDataType(1);
                baseCategoryVos.add(categoryVo2);
            }
        }

        OneLevelRightAdapter adapter = new OneLevelRightAdapter(context,baseCategoryVos);
        // Three spans per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                int count;
                switch (type){
                    case 0:
                        count = 3;
                        break;
                    case 1:
                        count = 1;
                        break;
                    case 2:
                        count = 1;
                        break;
                    default:
                        count = -1;
                        break;
                }
                return count;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OneLevelRightAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 0:

                        break;

                    case 1:

                        break;
                }
            }
        });

    }



    /**
     * 显示一级目录
     */
    private void showLeftCategories(ArrayList<CategoryVo> categories){
        // Null or empty input leaves the current rows and index lists untouched.
        if (categories != null && categories.size() > 0) {
            // Loading again replaces the rows and the index lists that point at them.
            leftLayout.removeAllViews();
            lineViews.clear();
            titleViews.clear();
            itemViews.clear();
            for (int i = 0; i < categories.size(); i++) {
                View view = inflater.inflate(R.layout.level_type_one_widget_left_item, null);
                TextView lineView = (TextView) view.findViewById(R.id.level_type_one_widget_leftitem_tv_line);
                TextView titleView = (TextView) view.findViewById(R.id.level_type_one_widget_leftitem_tv_title);
                titleView.setText(categories.get(i).getName());

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,          //宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.height = PublicUtil.dip2px(45);
                leftLayout.addView(view, linearParams);

                // The tag holds the row index, so one click body can tell which row was tapped.
                // The same index selects the entry in the three parallel lists.
                view.setTag(i);
                lineViews.add(lineView);
                titleViews.add(titleView);
                itemViews.add(view);

                //点击监听
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        setLeftCategoryClickPos(position);
                    }
                });
                // This runs after each row is added, so when the loop ends the first row is the
                // highlighted one.
                setLeftCategoryClickPos(0);
            }
        }
    }

    /**
     * 设置左边目录栏点击效果
     *
     * @param position 点击的view position
     */
    private void setLeftCategoryClickPos(int position) {
        // The selected row gets a white background, a black title and a visible marker. The other
        // rows turn gray and their markers go INVISIBLE, which keeps the marker's space so row
        // layout does not shift.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == position) {
                itemViews.get(i).setBackgroundColor(Color.WHITE);
                titleViews.get(i).setTextColor(Color.BLACK);
                lineViews.get(i).setVisibility(View.VISIBLE);
            } else {
                itemViews.get(i).setBackgroundColor(ContextCompat.getColor(context, R.drawable.gray2));
                titleViews.get(i).setTextColor(ContextCompat.getColor(context, R.drawable.gray9));
                lineViews.get(i).setVisibility(View.INVISIBLE);
            }

        }
    }



    /**
     * 刷新数据
     */
    private void reloadData() {
        // Resets paging and reports thirdWhat as loaded, without sending a request.
        pageIndex=pageFirst;
        this.loadSuccess(thirdWhat);
    }



    /**
     * 从assets读取first.json，交给handler处理
     */
    private void requestData(int where) {
        // The asset is read synchronously on the calling thread. The result reaches handleMessage
        // later, through the handler's message queue.
        String jsonString =PublicUtil.getStringFromAssets(context,"first.json");

        Message msg = handler.obtainMessage();
        msg.what = where;
        Bundle data = new Bundle();
        // handleMessage reads the text back under the key soresult.
        data.putString("soresult", jsonString);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 提供给父级加载数据的公共实现
     */
    @Override
    public void init() {
        // Starts with the first-level category load; initData does the same.
        requestData(firstWhat);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {

    }

    /**
     * Both report methods do nothing until setLoadendListener has been called.
     */
    public void loadSuccess(int where) {
        if(loadEndListener != null){
            System.out.println(")))))):::::::::::;");
            loadEndListener.onLoadSuccess(where);
        }
    }

    public void loadFail(int where) {
        if(loadEndListener != null){
            loadEndListener.onLoadFail(where);
        }
    }

    @Override
    public void setLoadendListener(ILoadDataEndListener listener) {
        this.loadEndListener = listener;

    }

    @Override
    public void initData() {
        requestData(firstWhat);
    }


    private void showSecondLevelData(String jsonString){

    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public boolean isOnMethod() {
        return true;
    }

    @SuppressLint("HandlerLeak")
    class ResultHandler extends Handler {
        private ResultHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle resultBundle = msg.getData();
            // The asset text is checked against the sentinels NO_DATA and WEB_ERROR, the same way
            // as a server reply would be.
            String jsonString = resultBundle.getString("soresult");

            switch (msg.what) {
                // For the first-level result, any open dialog is dismissed first. The handler then
                // either reports failure as secondWhat, or reports success and builds the left
                // column from the parsed list.
                case firstWhat:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if(WebServiceRequest.NO_DATA.equals(jsonString)  ||  WebServiceRequest.WEB_ERROR.equals(jsonString)){
                        loadFail(secondWhat);
                    }else{
                        // Success is reported before parsing, so the listener hears secondWhat
                        // even if the parse yields no categories.
                        if (pageIndex == pageFirst) {
                            loadSuccess(secondWhat);
                        }
                        // Reads the categoryList field into CategoryVo objects. A null or empty
                        // result leaves the left column as it was, because of the check in
                        // showLeftCategories.
                        leftCategoryList = (ArrayList<CategoryVo>) JsonParserDyn.parseItem2Vo(jsonString, new TypeToken<ArrayList<CategoryVo>>() {}.getType(), "categoryList");
                        System.out.println("leftCategoryList:"+String.valueOf(leftCategoryList));
                        showLeftCategories(leftCategoryList);
                    }

                    break;
                case secondWhat:
                    // For a second-level result, failure is reported as thirdWhat. On success the
                    // handler reports thirdWhat and passes the raw text on to showSecondLevelData.
                    if(WebServiceRequest.NO_DATA.equals(jsonString)||  WebServiceRequest.WEB_ERROR.equals(jsonString)){
                        loadFail(thirdWhat);
                    }else{
                        loadSuccess(thirdWhat);
                        showSecondLevelData(jsonString);
                    }
                    break;

                default:

                    break;
            }
        }
    }


}
