/*
 * Carries bank card details plus an int binding flag, and implements Parcelable so it can travel
 * in an Intent or Bundle. The no-arg constructor and the setters build it; writeToParcel and the
 * Parcel constructor carry it across.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankBean implements Parcelable {
    private String bankCardNumber;
    private String bankName;
    private String bankBranch;
    private int bindBankFlag;

    public BankBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: three strings, then the int.
     * Changing one side alone misreads every later field.
     */
    protected BankBean(Parcel in) {
        bankCardNumber = in.readString();
        bankName = in.readString();
        bankBranch = in.readString();
        bindBankFlag = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild BankBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel in) {
            return new BankBean(in);
        }

        @Override
        public BankBean[] newArray(int size) {
            return new BankBean[size];
        }
    };

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public int getBindBankFlag() {
        return bindBankFlag;
    }

    public void setBindBankFlag(int bindBankFlag) {
        this.bindBankFlag = bindBankFlag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCardNumber);
        dest.writeString(bankName);
        dest.writeString(bankBranch);
        dest.writeInt(bindBankFlag);
    }
}
