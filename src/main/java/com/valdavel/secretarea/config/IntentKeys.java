/*
 * Collects string keys and int codes as public static fields, for use as Intent extra names,
 * request codes and small option values. The class has no methods, so callers read the fields
 * directly. Several string fields hold the same text, and many int fields share the values 0 to 3,
 * so two constants with different names can stand for the same key or value.
 */
package com.valdavel.secretarea.config;

/**
 * 项目页面启动intent的key
 * 好管理
 */

public class IntentKeys {
    public static String reportId = "report_id";
    public static String userInfo = "user_info";
    /**
     * Differs from userInfo by the underscore, so the two keys name separate extras.
     */
    public static String userInfoAlt = "userinfo";
    public static String idKey = "id";
    public static String flagKey = "flag_key";
    public static String checkUserId = "check_user_id";
    public static String isHome = "ishome";
    /**
     * Most int fields from here down are plain 0, 1, 2 or 3. Equality checks compare values, so
     * typeTwo and codeTwo, for example, both equal 2 and cannot be told apart.
     */
    public static int defaultCode = 0;
    public static int codeOne = 1;
    public static int codeTwo = 2;
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int zeroFlag = 0;
    public static int selectedOne = 1;
    public static int typeSent = 2;
    public static int zeroCode = 0;
    public static int stepOne = 1;
    public static int stepTwo = 2;
    public static int stepThree = 3;
    public static int firstValue = 1;
    public static int secondValue = 2;
    public static int thirdValue = 3;
    public static int tabOne = 1;
    public static int tabTwo = 2;
    public static int phaseOne = 1;
    public static int phaseTwo = 2;
    public static int phaseThree = 3;
    /**
     * The four request codes 1101 to 1104 differ from each other and from 1021 and 1022 below, so
     * a result handler can tell which request returned.
     */
    public static int requestCodeAvatar = 1101;
    public static int requestCodeCover = 1102;
    public static int requestCodeVideo = 1103;
    public static int requestCodePhoto = 1104;
    public static int visibleOne = 1;
    public static int emptyCount = 0;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int requestCodeFirst = 1021;
    public static int requestCodeSecond = 1022;
    public static int emptyFlag = 0;
    public static int flagOne = 1;
    public static int flagTwo = 2;
    public static int zeroIndex = 0;
    public static int pickOne = 1;
    public static int pickTwo = 2;
    public static String wechatKey = "wechat";
    public static String livingAuthKey = "livingAuth";
    public static String tokenValue = "YOUR_APP_KEY";
    public static String urlKey = "url";
    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;
    public static int kindOne = 1;
    public static int kindTwo = 2;
    public static int kindNone = 0;
    public static int ruleOne = 1;
    public static int ruleTwo = 2;
    public static int ruleThree = 3;
    public static int sourceOne = 1;
    public static int sourceTwo = 2;
    public static String activityKey = "activity";

    public static int defaultSelection = 2;
    public static String characterType = "character";
    /**
     * keyPrimary, keySecondary, keyTertiary and keyGeneric all hold "key". Extras put under two of
     * them land in one Bundle slot, so the later put replaces the earlier value.
     */
    public static String keyPrimary = "key";
    public static String keySecondary = "key";
    public static String keyTertiary = "key";
    public static String releaseAuthKey = "releaseAuth";
    public static String userIdKey = "userid";
    public static String homeTabKey = "home_tab";
    public static String taskKey = "task_key";
    public static String keyGeneric = "key";
    public static String editKey = "edit";
    public static String uploadTypeKey = "upload_type";
    public static String taskIdKey = "task_id";
    public static String choiceKey = "choice";
    public static String pathKey = "path";
    /**
     * pathAltKey equals pathKey, and titleAltKey below equals titleKey, so each pair names the
     * same extra.
     */
    public static String pathAltKey = "path";
    public static String imagePathKey = "image_path";
    public static String widthKey = "width";
    public static String heightKey = "height";
    public static String loopKey = "loop";
    public static String countKey = "count";
    public static String typeKey = "type";
    public static String listKey = "list";
    public static String nicknameKey = "nickname";
    public static String headerUrlKey = "headerUrl";
    public static String certificKey = "certific";
    public static String filterKey = "filter";
    public static String statusKey = "status";
    public static String indexKey = "index";
    /**
     * Equal to releaseAuthKey, so either field reads the same extra.
     */
    public static String releaseAuthValue = "releaseAuth";
    public static String titleKey = "title";
    public static String titleAltKey = "title";
    public static String settingNewKey = "setting_new";
    public static String withdrawKey = "withdraw";
    public static String parcelKey = "parcel";
}
