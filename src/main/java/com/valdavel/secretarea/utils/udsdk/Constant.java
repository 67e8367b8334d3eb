/*
 * Holds the step tags that label verification events, plus their comma-joined list, which is sent
 * as the requested business types.
 */
package com.valdavel.secretarea.utils.udsdk;

public class Constant {
    public static final String TYPE_BUSINESS_MJ = "MJ";
    public static final String COMPOSE_USE = Constant.OCR + "," + Constant.REAL_NAME + "," + Constant.LIVE + "," + Constant.FACE;

    public static final String OCR = "OCR";
    public static final String REAL_NAME = "REALNAME";
    public static final String LIVE = "LIVING";
    public static final String FACE = "FACE";
}
