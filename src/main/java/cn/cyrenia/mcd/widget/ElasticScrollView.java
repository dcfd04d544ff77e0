/*
 * Scroll container for dynamic pages. It has only the Context constructor, so it is created in
 * code and cannot be inflated from XML.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 动态页面外层的ScrollView
 */
public class ElasticScrollView extends ScrollView {

    public ElasticScrollView(Context context) {
        super(context);
    }
}
