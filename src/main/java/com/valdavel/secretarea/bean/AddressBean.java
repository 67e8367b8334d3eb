/*
 * Loads a province-and-city list from the province.json asset once and keeps it as a process-wide
 * singleton. getInstance reads the asset through loadJSONFromAsset, hands the text to fastjson,
 * and caches the resulting AddressBean, which later calls return. Province and City return their
 * names from getPickerViewText, so their lists can feed a picker that shows the provinces and, for
 * each one, its cities.
 */
package com.valdavel.secretarea.bean;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.interfaces.IPickerViewData;
import com.valdavel.framework.config.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * @Description  地址选择的文件bean类，
 */
public class AddressBean {
    private List<Province> provinces;

    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    /**
     * volatile makes a fully built instance visible to other threads once it is assigned, which
     * the unlocked first check in getInstance relies on.
     */
    private static volatile AddressBean instance;

    public static AddressBean getInstance() {
        // The first check skips the lock once the data is loaded. The second check, inside the
        // lock, stops two threads that both saw null from each parsing the file. A null parse
        // result leaves instance null, so the next call parses again.
        if(AddressBean.instance == null){
            synchronized (AddressBean.class) {
                if(AddressBean.instance == null){
                    AddressBean.instance = JSONObject.parseObject(AddressBean.loadJSONFromAsset(DeviceInfo.getContext(),"province.json"), AddressBean.class);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the asset line by line and joins the lines with no separator. On an IOException it
     * prints the trace and returns whatever was read, which may be an empty string.
     */
    private static String loadJSONFromAsset(Context context, String filename) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        AssetManager assetManager = null;
        try {
            assetManager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(filename)));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();

    }

    public static class Province  implements IPickerViewData {

        public String provinceName;
        public List<City> citys;

        public String getProvinceName() {
            return provinceName;
        }

        public List<City> getCitys() {
            return citys;
        }

        @Override
        public String getPickerViewText() {
            return provinceName;
        }
    }

    public static class City  implements IPickerViewData {

        public String citysName;

        public String getCitysName() {
            return citysName;
        }

        public void setCitysName(String citysName) {
            this.citysName = citysName;
        }

        @Override
        public String getPickerViewText() {
            return citysName;
        }
    }
}
