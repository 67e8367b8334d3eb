package com.valdavel.secretarea.bean;

/**
 * 提现的返回(调用方不读取内容)
 */
public class ExtractMoneyBean {
}
