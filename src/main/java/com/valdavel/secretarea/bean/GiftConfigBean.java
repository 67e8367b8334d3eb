/*
 * Holds the gift panel configuration: the balance type, icon and amount, plus a list of Gift
 * entries. Each Gift carries its server fields and four local UI flags. A Gift can be cloned so a
 * caller gets a copy whose flag values change independently of the original.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

/**
 * 礼物配置: 余额、余额类型和礼物列表
 */
public class GiftConfigBean {

    private int diamondType;
    private String diamondIcon;
    /**
     * The balance is a double, so sums can show binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double diamonAmount;
    /**
     * Null until set. The getter hands out the stored list itself.
     */
    private List<Gift> giftConfigVos;

    public int getDiamondType() {
        return diamondType;
    }

    public void setDiamondType(int diamondType) {
        this.diamondType = diamondType;
    }

    public String getDiamondIcon() {
        return diamondIcon;
    }

    public void setDiamondIcon(String diamondIcon) {
        this.diamondIcon = diamondIcon;
    }

    public double getDiamonAmount() {
        return diamonAmount;
    }

    public void setDiamonAmount(double diamonAmount) {
        this.diamonAmount = diamonAmount;
    }

    public List<Gift> getGiftConfigVos() {
        return giftConfigVos;
    }

    public void setGiftConfigVos(List<Gift> giftConfigVos) {
        this.giftConfigVos = giftConfigVos;
    }


    /**
     * 一个礼物; selected/emptyBean/animCount/svgaAnim 只在本地使用
     */
    public static class Gift implements Cloneable {

        private long id;
        private String name;
        private String icon;
        /**
         * The price is a double and stays 0.0 until it is set.
         */
        private double unitPrice;
        private boolean selected;
        private boolean emptyBean;
        private int animCount;
        private boolean svgaAnim;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isEmptyBean() {
            return emptyBean;
        }

        public void setEmptyBean(boolean emptyBean) {
            this.emptyBean = emptyBean;
        }

        public int getAnimCount() {
            return animCount;
        }

        public void setAnimCount(int animCount) {
            this.animCount = animCount;
        }

        public boolean isSvgaAnim() {
            return svgaAnim;
        }

        public void setSvgaAnim(boolean svgaAnim) {
            this.svgaAnim = svgaAnim;
        }


        /**
         * Made public so code outside the class can call it. Because Gift implements Cloneable,
         * super.clone does not throw and returns a shallow field-by-field copy. Primitives such as
         * selected and animCount become independent, while the String fields point to the same
         * immutable objects.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
