package com.valdavel.secretarea.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图页的图片加载引擎(选图页自己绘制缩略图, 这里不需要额外的加载)
 */
public class MatisseImageEngine implements ImageEngine {
}
