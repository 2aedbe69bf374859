package com.galnotro.vimatch.http;

/**
 * 功能: 存放 URL 地址.
 */
public class HttpUrls {
    /**
     * 基本url
     */
    public static final String BASE_URL = System.getProperty("vimatch.baseUrl", "http://127.0.0.1:8080/sample-app");

    /**
     * 获取验证码
     */
    public static final String AUTH_CODE = BASE_URL + "/user100000";

    /**
     * 验证验证码
     */
    public static final String VERIFY_AUTH_CODE = BASE_URL + "/user100001";

    /**
     * 获取八区
     */
    public static final String AREA_URL = BASE_URL + "/sysProvince100003";

    /**
     * 获取省
     */
    public static final String PROVINCE_URL = BASE_URL + "/sysProvince100001";

    /**
     * 获取市
     */
    public static final String CITY_URL = BASE_URL + "/sysProvince100002";

    /**
     * 注册新用户
     */
    public static final String REGISTER_NEW_USER = BASE_URL + "/user100003";

    /**
     * 判断手机号是否存在
     */
    public static final String JUDGE_PHONE = BASE_URL + "/user100004";

    /**
     * 用户登录
     */
    public static final String USER_LOGIN = BASE_URL + "/user100005";

    /**
     * 判断第三方登录/token
     */
    public static final String USERINFO_BY_TOKEN = BASE_URL + "/user100006";

    /**
     * 修改个人信息
     */
    public static final String MODIFY_PERSONAL_INFORMATION = BASE_URL + "/user100007";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = BASE_URL + "/user100008";

    /**
     * 保存相册
     */
    public static final String SAVE_ALBUM = BASE_URL + "/user100009";

    /**
     * 修改用户密码
     */
    public static final String ALTER_PASSWORD = BASE_URL + "/user100010";

    /**
     *  验证密码
     */
    public static final String VALIDATE_PASSWORD = BASE_URL + "/user100011";

    /**
     *  保存修改后的手机号
     */
    public static final String SAVE_ALTER_MOBILE = BASE_URL + "/user100012";

    /**
     *  修改隐私设置管理
     */
    public static final String ALTER_SETTING = BASE_URL + "/user100013";

    /**
     *  退出
     */
    public static final String USER_LOGOUT = BASE_URL + "/user100014";

    /**
     *  注销账号
     */
    public static final String CLOSE_ACCOUNT = BASE_URL + "/user100015";

    /**
     *  获取用户信息（别人）
     */
    public static final String GET_USER_INFO = BASE_URL + "/user100017";

    /**
     * 发现好友
     */
    public static final String DISCOVER_DETAILS = BASE_URL + "/userSearch100001";

    /**
     * 添加好友与操作接口
     */
    public static final String ADD_FRIEND_COUNT = BASE_URL + "/relation100006";

    /**
     * 搜索好友
     */
    public static final String SEARCH_FRIENDS = BASE_URL + "/userSearch100000";

    /**
     * 获取帮助消息
     */
    public static final String HELPER_MESSAGE = BASE_URL + "/helper100000";

    /**
     * 意见反馈
     */
    public static final String OPINION_FEEDBACK = BASE_URL + "/feedback100000";

    /**
     * 充值
     */
    public static final String PAY_INFO = BASE_URL + "/order100000";

    /**
     * 上传文件
     */
    public static final String UPLOAD_IMAGE = BASE_URL + "/upload100000";

    /**
     * APP 启动接口
     */
    public static final String APP_LAUNCH = BASE_URL + "/welcome100000";

    /**
     * 发布视频
     */
    public static final String UPLOAD_VIDEO = BASE_URL + "/video100000";

    /**
     * 用户的视频列表
     */
    public static final String USER_VIDEO = BASE_URL + "/video100001";

    /**
     * 视频详情
     */
    public static final String USER_VIDEO_DETAILS = BASE_URL + "/video100002";

    /**
     * 点赞视频
     */
    public static final String VIDEO_ZAN = BASE_URL + "/video100003";

    /**
     * 评价视频
     */
    public static final String APPRAISE_VIDEO = BASE_URL + "/video100004";

    /**
     * APP 更新
     */
    public static final String APP_UPDATE = BASE_URL + "/sysSet100002";

    /**
     * 消费记录
     */
    public static final String CONSUME_RECORD = BASE_URL + "/consumeRecord100000";

    /**
     * 获取系统通知列表
     */
    public static final String SYSTEM_NOTIFICATION = BASE_URL + "/message100001";

    /**
     * 获取红、兰点数量
     */
    public static final String SYSTEM_NOTIFICATION_UNREAD_COUNT = BASE_URL + "/message100004";

    /**
     * 获取系统通知详情
     */
    public static final String SYSTEM_NOTIFICATION_DETAILS = BASE_URL + "/message100002";

    /**
     * 查看用户评价
     */
    public static final String DISCOVER_COMMENT_LIST = BASE_URL + "/comment100000";

    /**
     * 评论
     */
    public static final String DISCOVER_COMMENT = BASE_URL + "/comment100001";

    /**
     * 消费积分接口
     */
    public static final String CONSUME_CREDITS = BASE_URL + "/userWallet100000";

    /**
     * 充值数据
     */
    public static final String RECHARGE_DATA = BASE_URL + "/sysSet100001";

    /**
     * 视频录制积分
     */
    public static final String RECORD_VIDEO_CREDITS = BASE_URL + "/sysSet100003";

    /**
     * 查看用户对于应用的积分
     */
    public static final String INTEGRAL_CHECK = BASE_URL + "/video100006";

    /**
     * IM获取好友列表
     */

    public static final String IM_FRIENDS_LIST = BASE_URL + "/relation100001";

    /**
     * IM添加好友
     */

    public static final String IM_ADD_FRIENDS = BASE_URL + "/relation100004";

    /**
     * 删除好友
     */

    public static final String IM_DELETE_FRIENDS = BASE_URL + "/relation100003";

    /**
     * IM举报好友
     */

    public static final String IM_COMPLAIN_FRIENDS = BASE_URL + "/report100000";

    /**
     * IM同意拒绝好友
     */

    public static final String IM_ACCEPT_FRIENDS = BASE_URL + "/relation100005";

    /**
     * IM好友通知列表
     */
    public static final String IM_FRIENDS_NOTIFY = BASE_URL + "/relation100002";

    /**
     * IM设置好友备注
     */

    public static final String IM_SETTING_REMARKS = BASE_URL + "/relation100000";



    /**
     * 删除相册图片
     */
    public static final String DELETE_ALBUM_IMAGE = BASE_URL + "/user100019";

    /**
     * 用户协议页面
     */
    public static final String AGREEMENT = BASE_URL + "/agreement.jsp";

    /**
     * 视频分享页面
     */
    public static final String SHARE = BASE_URL + "/share.jsp";




}
