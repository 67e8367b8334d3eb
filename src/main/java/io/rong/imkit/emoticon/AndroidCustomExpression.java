/*
 * Loads the custom expression set from app resources once in init and serves it from static state.
 * A list in resource order answers index lookups, and a map keyed by code answers code lookups.
 * Codes come from rc_custom_expression_code, images from drawables named by position, and
 * description strings from rc_custom_expression_description. Every getter reads these static
 * collections, so init must run first.
 */
package io.rong.imkit.emoticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 融云系统表情管理类
 */
public class AndroidCustomExpression {

    //表情对应的code
    private static List<CustomExpressionInfo> sCustomExpressionList;
    //code 转换为实体图片类
    private static Map<String, CustomExpressionInfo> sCustomExpressionMap;


    private static float density;
    /**
     * Application context kept so getCustomExpressionStr can resolve strings without a context
     * from the caller.
     */
    private static Context mContext;
    private static final int MAX_DISPLAY_CustomExpression = 600;

    /**
     * One expression: its code, drawable resource id and description string resource id.
     */
    private static class CustomExpressionInfo {
        String code;
        int resId;
        int strId;

        public CustomExpressionInfo(String code, int id) {
            this.code = code;
            this.resId = id;
        }

        public CustomExpressionInfo(String code, int id, int strId) {
            this.code = code;
            this.resId = id;
            this.strId = strId;
        }
    }

    /**
     * 通过R文件读取表情资源
     */
    public static void init(Context context) {
        sCustomExpressionMap = new HashMap<>();
        sCustomExpressionList = new ArrayList<>();
        mContext = context.getApplicationContext();
        String[] codes = context
                .getResources()
                .getStringArray(
                        context.getResources().getIdentifier("rc_custom_expression_code", "array", context.getPackageName())
                );

        final int[] drawables = new int[codes.length];

        // Drawable names are the 1-based position zero-padded to four digits, e.g. 7 → my0007, 42
        // → my0042, 123 → my0123; a missing drawable yields id 0 from getIdentifier.
        for (int i = 1; i < codes.length + 1; i++) {
            drawables[i - 1] = context.getResources().getIdentifier(
                    (i < 10 ? "my000" : i < 100 ? "my00" : i < 1000 ? "my0" : "my") + i,
                    "drawable", context.getPackageName()
            );
        }
        TypedArray stringArray = context.getResources().obtainTypedArray(
                context.getResources().getIdentifier("rc_custom_expression_description", "array", context.getPackageName())
        );

        // Pairs entries by index across the three arrays, and a missing description yields -1. A
        // duplicate code overwrites its map entry but appears in the list twice, so map and list
        // sizes can differ.
        for (int i = -1; ++i < codes.length; ) {
            CustomExpressionInfo expressionInfo = new CustomExpressionInfo(
                    codes[i], drawables[i],
                    stringArray.getResourceId(i, -1)
            );
            sCustomExpressionMap.put(codes[i], expressionInfo);
            sCustomExpressionList.add(expressionInfo);
        }
        density = context.getResources().getDisplayMetrics().density;
        // Releases the TypedArray once all ids are read, as Android requires.
        stringArray.recycle();
    }

    /**
     * 获取表情的数量
     */
    public static int getCustomExpressionSize() {
        // Counts distinct codes; CustomExpressionTab uses this as its page and cell bound.
        return sCustomExpressionMap.size();
    }

    /**
     * 通过索引返回表情的code
     */
    public static String getCustomExpressionCode(int index) {
        return sCustomExpressionList.get(index).code;
    }

    /**
     * 通过表情的code返回表情的图片Id
     */
    public static int getCustomExpressionResId(String code) {
        // Throws NullPointerException for a code that was not loaded.
        return sCustomExpressionMap.get(code).resId;
    }

    /**
     * 通过索引返回表情的图片Id
     */
    public static int getCustomExpressionStrId(int index) {
        return sCustomExpressionList.get(index).resId;
    }

    public static String getCustomExpressionStr(String code) {
        // Looks up by code, and a code that was not loaded yields an empty string.
        CustomExpressionInfo customExpressionInfo = sCustomExpressionMap.get(code);
        if (customExpressionInfo != null) {
            return mContext.getResources().getString(customExpressionInfo.strId);
        }
        return "";
    }

    /**
     * 通过索引返回表情的图片
     */
    public static Drawable getCustomExpressionDrawable(Context context, int index) {
        // Out-of-range indexes return null here instead of throwing, unlike the other index
        // getters.
        if (index < 0 || index >= sCustomExpressionList.size()) {
            return null;
        }
        CustomExpressionInfo expressionInfo = sCustomExpressionList.get(index);
        return context.getResources().getDrawable(expressionInfo.resId);
    }

}
