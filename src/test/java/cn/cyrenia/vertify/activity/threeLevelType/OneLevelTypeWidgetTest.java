/*
 * Robolectric tests for the first-level category widget. The widget is built from an empty page, a
 * style parsed by Gson and a scroll view, and a listener records each outcome as "success" or
 * "fail" followed by its message code. The tests check the 60-item grid and its span sizes, the
 * styled background, loading and highlighting the left category rows, refresh reporting, grid
 * taps, failure marker messages sent to the private handler, and JsonParserDyn.parseItem2Vo.
 */
package cn.cyrenia.vertify.activity.threeLevelType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.ckj11093819.R;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.base.FreePageVo;
import cn.cyrenia.mcd.vo.dyn.DynProductVo;
import cn.cyrenia.mcd.vo.threeLevelType.CategoryVo;
import cn.cyrenia.mcd.widget.ElasticScrollView;
import cn.cyrenia.vertify.activity.ILoadDataEndListener;
import cn.cyrenia.vertify.activity.threeLevelType.adapter.OneLevelRightAdapter;
import cn.cyrenia.vertify.network.request.WebServiceRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneLevelTypeWidgetTest {

    private Activity activity;
    private OneLevelTypeWidget widget;
    private LinearLayout leftLayout;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Color background type with a 50% alpha; the first test checks how that color reaches the
        // widget.
        widget = newWidget("{style_bgType:'1',style_bgColor:'#ff8800',style_bgAlpha:'50'}");
        widget.setLoadendListener(new ILoadDataEndListener() {
            @Override
            public void onLoadSuccess(int where) {
                results.add("success" + where);
            }

            @Override
            public void onLoadFail(int where) {
                results.add("fail" + where);
            }
        });
        activity.setContentView(widget);
        // Attaching and idling runs layout, so grid view holders exist for
        // findViewHolderForAdapterPosition.
        idle();
        leftLayout = widget.findViewById(R.id.level_type_one_widget_left_ll);
    }

    private OneLevelTypeWidget newWidget(String style) {
        return new OneLevelTypeWidget(activity, new FreePageVo(), new Gson().fromJson(style, DynProductVo.class),
                new ElasticScrollView(activity));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsGridAndStyledBackground() {
        RecyclerView grid = widget.findViewById(R.id.level_type_one_widget_recycle);
        // Position 0 is a title and spans all 3 columns; position 1 is a cell and takes one.
        assertEquals(60, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals("标题:0", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        ColorDrawable background = (ColorDrawable) widget.getBackground();
        // The expected color goes through the same ColorDrawable.setAlpha call, so both colors get
        // identical alpha scaling.
        ColorDrawable halfAlpha = new ColorDrawable(0xffff8800);
        halfAlpha.setAlpha(127); // "50" percent of 255
        assertEquals(halfAlpha.getColor(), background.getColor());
        // Type "0" leaves no background even when a color and alpha are given.
        assertNull(newWidget("{style_bgType:'0',style_bgColor:'#ff8800',style_bgAlpha:'50'}").getBackground());
    }

    @Test
    public void loadsFirstLevelCategoriesOnce() {
        // init and initData each report success with code 2, so two entries are recorded. The left
        // column gets five categories, with the first one selected.
        widget.init();
        idle();
        widget.initData();
        idle();

        assertEquals(5, leftLayout.getChildCount());
        assertEquals("水果", title(0).getText().toString());
        assertEquals("零食", title(4).getText().toString());
        assertSelected(0);
        assertEquals(Arrays.asList("success2", "success2"), results);
    }

    @Test
    public void tappingRowMovesHighlight() {
        widget.init();
        idle();
        // Tapping the third row moves all three highlight cues onto it and off the others.
        leftLayout.getChildAt(2).performClick();
        assertSelected(2);
    }

    @Test
    public void refreshReportsSuccess() {
        // No idle is needed, so the refresh success with code 3 is reported before onRefresh
        // returns.
        widget.onRefresh();
        assertEquals(Arrays.asList("success3"), results);
    }

    @Test
    public void gridTapReachesListener() {
        RecyclerView grid = widget.findViewById(R.id.level_type_one_widget_recycle);
        // The anonymous listener cannot assign captured locals, so it writes into this array.
        final Object[] tapped = new Object[2];
        ((OneLevelRightAdapter) grid.getAdapter()).setOnItemClickListener(new OneLevelRightAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                tapped[0] = v;
                tapped[1] = position;
            }
        });
        View cell = grid.findViewHolderForAdapterPosition(2).itemView;
        cell.performClick();
        assertSame(cell, tapped[0]);
        assertEquals(2, tapped[1]);
    }

    @Test
    public void markerTextReportsFailureAndNoRows() throws Exception {
        // Reflection reaches the private handler so the test can feed it replies directly. Each
        // reply uses what 1 and carries its text under "soresult".
        Field field = OneLevelTypeWidget.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(widget);
        for (String marker : new String[]{WebServiceRequest.NO_DATA, WebServiceRequest.WEB_ERROR}) {
            Message msg = handler.obtainMessage(1);
            Bundle data = new Bundle();
            data.putString("soresult", marker);
            msg.setData(data);
            handler.sendMessage(msg);
        }
        // Both markers are dispatched here; each is reported as a failure with code 2, and neither
        // adds a left row.
        idle();
        assertEquals(Arrays.asList("fail2", "fail2"), results);
        assertEquals(0, leftLayout.getChildCount());
    }

    @Test
    public void parseItem2VoNeedsObjectWithKey() {
        Type type = new TypeToken<ArrayList<CategoryVo>>() {}.getType();
        // The cast is unchecked because parseItem2Vo returns Object; the TypeToken makes Gson
        // build CategoryVo elements.
        ArrayList<CategoryVo> parsed = (ArrayList<CategoryVo>) JsonParserDyn.parseItem2Vo("{\"categoryList\":[{\"name\":\"a\"}]}", type, "categoryList");
        assertEquals("a", parsed.get(0).getName());
        // Text that is not JSON, an array root and an object without the key all come back as
        // null.
        assertNull(JsonParserDyn.parseItem2Vo("not json", type, "categoryList"));
        assertNull(JsonParserDyn.parseItem2Vo("[{\"name\":\"a\"}]", type, "categoryList"));
        assertNull(JsonParserDyn.parseItem2Vo("{\"other\":[]}", type, "categoryList"));
    }

    private TextView title(int row) {
        return leftLayout.getChildAt(row).findViewById(R.id.level_type_one_widget_leftitem_tv_title);
    }

    private void assertSelected(int selected) {
        for (int i = 0; i < leftLayout.getChildCount(); i++) {
            View row = leftLayout.getChildAt(i);
            boolean on = i == selected;
            // The selected row has a white background, black text and a visible underline. Every
            // other row has gray backgrounds and text and an INVISIBLE underline, so row heights
            // stay the same.
            assertEquals(on ? Color.WHITE : ContextCompat.getColor(activity, R.drawable.gray2),
                    ((ColorDrawable) row.getBackground()).getColor());
            assertEquals(on ? Color.BLACK : ContextCompat.getColor(activity, R.drawable.gray9), title(i).getCurrentTextColor());
            assertEquals(on ? View.VISIBLE : View.INVISIBLE,
                    row.findViewById(R.id.level_type_one_widget_leftitem_tv_line).getVisibility());
        }
    }
}
