/*
 * Describes diamond purchase data: the diamond type and icon, the current balance as text, a help
 * link, a dialog text flag, and the list of packages on offer. The nested Package class holds each
 * offer along with a selection flag that setSelected toggles, so one list can hold both the offers
 * and which entry is chosen.
 */
package com.valdavel.secretarea.bean;

import java.util.List;

public class DiamondPackagesbean {
    private String diamondIcon; //钻石网络图标
    private int diamondType; // 钻石类型
    /**
     * Balance is text, not a number, so any arithmetic needs parsing first.
     */
    private String diamondBalance; //钻石余额
    private List<Package> diamondPackageList; //钻石礼包配置信息列表
    private String helpUrl; //购买说明链接
    private int dialogFlag; //充值对话框显示文字标志

    public String getDiamondIcon() {
        return diamondIcon;
    }

    public void setDiamondIcon(String diamondIcon) {
        this.diamondIcon = diamondIcon;
    }

    public int getDiamondType() {
        return diamondType;
    }

    public void setDiamondType(int diamondType) {
        this.diamondType = diamondType;
    }

    public String getDiamondBalance() {
        return diamondBalance;
    }

    public void setDiamondBalance(String diamondBalance) {
        this.diamondBalance = diamondBalance;
    }

    public List<Package> getDiamondPackageList() {
        return diamondPackageList;
    }

    public void setDiamondPackageList(List<Package> diamondPackageList) {
        this.diamondPackageList = diamondPackageList;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public int getDialogFlag() {
        return dialogFlag;
    }

    public void setDialogFlag(int dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    /**
     * Exposes public fields alongside getters and setters, so code may change a package either way
     * with the same effect.
     */
    public static class Package {
        public int id;
        public String iconUrl;
        public String price;  //价格
        public String diamondNum;  //钻石数量
        /**
         * Starts false on every new Package. Nothing in the class ties one package's flag to
         * another's, so keeping a single selection is up to the caller.
         */
        public boolean isSelected = false;  //是否选中

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiamondNum() {
            return diamondNum;
        }

        public void setDiamondNum(String diamondNum) {
            this.diamondNum = diamondNum;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
