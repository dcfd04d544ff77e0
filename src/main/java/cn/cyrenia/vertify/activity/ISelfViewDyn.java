/*
 * Contract for a dynamic page module: setup and data loading, refresh, the forwarded activity
 * lifecycle and results, and a load-end listener.
 */
package cn.cyrenia.vertify.activity;

import android.content.Intent;

/**
 * 动态页面模块
 */
public interface ISelfViewDyn {

    void init();

    void initData();

    void onDestroy();

    void onRefresh();

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setLoadendListener(ILoadDataEndListener listener);

    boolean isCache();

    boolean isOnMethod();
}
