package com.valdavel.secretarea.config;

/**
 * @Description 埋点事件id处理类
 */
public class AnalyticsEvents {
    /***********************************电话相关************************************/
    //私密区首页Tab拨打
    public static String phoneCallMainFirst = "PhoneCallMainFirst";
    //秘密俱乐部页私信拨打电话
    public static String phoneCallSecretChat = "PhoneCallSecretChat";
    //私信单聊窗口拨打电话事件
    public static String phoneCallPersonWindow = "PhoneCallPersonWindow";

    /***********************************首页相关************************************/
    //Tab切换
    public static String mainFirstTab = "MainFirstTab";

    /***********************************私信相关************************************/
    //聊天窗口打开事件
    public static String personWindowOpen = "PersonWindowOpen";
    //聊天窗口持续时长事件（点击对话框 再点返回键之间持续的时间）
    public static String personWindowDuration = "PersonWindowDuration";
    //私信Tab切换事件
    public static String mainChatTab = "MainChatTab";

    /***********************************任务相关************************************/
    //任务Tab切换
    public static String mainTaskTab = "MainTaskTab";
    //任务页中间发布图标
    public static String mainTaskInsertTask = "MainTaskInsertTask";

    /************************************个人中心************************************/
    //个人中心页Tab切换
    public static String mainPersonTab = "MainPersonTab";
    //个人中心页 - 设置相关
    //编辑资料
    public static String mainPersonEditInfo = "MainPersonEditInfo";
    //保存资料
    public static String mainPersonEditInfoDoEdit = "MainPersonEditInfoDoEdit";
    //个人中心钻石相关
    public static String mainPersonDiamond = "MainPersonDiamond";
    //礼品相关
    public static String mainPersonGift = "MainPersonGift";
    //交友and设置交友点击次数
    public static String mainPersonFriend = "MainPersonFriend";

    /************************************其他页面相关************************************/
    //web页打开率
    public static String appWebView = "App_WebView";
    //主播详情页封面跳转录播时长
    public static String anchorCoverDuration = "AnchorCoverDuration";

    /************************************新增的埋点参数************************************/
    //进入主页首页的tab
    public static String mainHomepageTab = "MainHomepageTab";
    //mj私密首页 - 视频tab观看时长
    public static String mjHomeVideoTabDuration = "MJ_HOME_VIDEO_TAB_DURATION";
    //mj私密首页 - bg tab观看时长
    public static String mjHomeBgTabDuration = "MJ_HOME_BG_TAB_DURATION";
    //mj页推送点击情况
    public static String mjPushClick = "MJ_PUSH_CLICK";
}
