/*
 * Holds as string constants the field names under which profile edits are kept in
 * PersonInfoManager's map and then sent to the server. The fields are public and static but not
 * final, so any code can reassign them, and every later lookup would then use the new name.
 */
package com.valdavel.secretarea.mine.profile;

/**
 * 保存字段keys
 */
public class PersonInfoKeys {

    public static String annualIncomeKey = "annualIncome";  //年收入
    public static String educationKey = "education";        //学历
    public static String headUrlKey = "headUrl";            //头像
    public static String backgroundUrlKey = "backgroundUrl";//背景
    public static String homeUrlKey = "homeUrl";            //家乡
    public static String heightKey = "height";              //身高
    public static String nickNameKey = "nickName";          //昵称
    public static String professionalKey = "professional";  //职业
    public static String sexKey = "sex";                    //性别
    public static String telSetKey = "telSet";              //是否接听电话
    public static String telPriceKey = "telPrice";          //接听电话价格
    public static String totalAssetsKey = "totalAssets";    //总资产
    public static String womanDataKey = "womanData";        //理想女伴资料
    public static String updateIdKey = "update_id";         //修改资料人id
    public static String provinceKey = "province";          //居住地：省
    /**
     * Together with provinceKey, these hold the place of residence as two separate entries.
     */
    public static String cityKey = "city";                  //居住地：市
    /**
     * saveBirthday fills day, month and year, with the month already converted to 1-based.
     */
    public static String dayKey = "day";                    //生日：日
    public static String monthKey = "month";                //生日：月
    public static String yearKey = "year";                  //生日：年
    public static String homeListKey = "homeList";          //家庭资料
    public static String personSignKey = "personSign";      //个性签名
    public static String ageKey = "age";                    //年龄
    public static String birthdayKey = "birthday";          //生日
    public static String intimacyKey = "intimacy";          //亲密度
    public static String videoSetKey = "videoSet";          //视频接听设置
    public static String videoTelPriceKey = "videoTelPrice";//视频接听价格
}
