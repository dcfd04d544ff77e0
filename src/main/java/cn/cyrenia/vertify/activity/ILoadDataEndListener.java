/*
 * Completion callbacks a module calls once its data load has succeeded or failed.
 */
package cn.cyrenia.vertify.activity;

/**
 * 模块加载数据结束的回调，where为结果的消息码
 */
public interface ILoadDataEndListener {

    void onLoadSuccess(int where);

    void onLoadFail(int where);
}
