package cn.cyrenia.vertify.network.request;

/**
 * 网络请求
 */
public class WebServiceRequest {

    /** 请求没有数据时返回的文本 */
    public static final String NO_DATA = "no_data";
    /** 服务出错时返回的文本 */
    public static final String WEB_ERROR = "web_error";
}
