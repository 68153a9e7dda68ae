/*
 * Loads the province list from the city.json asset off the UI thread, then shows an address picker
 * and passes the user's choice to an IAddress callback. The constructor shows a progress dialog at
 * once, so the task must be created on the UI thread, and execute takes up to three names to
 * preselect. doInBackground stores the preselection and the parsed data. onPostExecute then
 * dismisses the dialog and shows either the picker or a failure toast.
 */
package com.bradeno.corelib.customerui.address;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 地址初始化工具类
 */
public class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker.Province>> {
    private ProgressDialog dialog;
    private Activity mContext;
    private IAddress mIAddress;
    private static final int ADDRESS_PICKER_TEXT_SIZE = 13;

    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    /**
     * When true, the picker hides the county column.
     */
    private boolean hideCounty = false;

    public AddressInitTask(Activity context,IAddress iAddress) {
        this.mContext = context;
        this.mIAddress = iAddress;
        dialog = ProgressDialog.show(context, null, "正在初始化数据...", true, true);
    }


    public AddressInitTask(Activity context,IAddress iAddress,boolean hideCounty) {
        this.mContext = context;
        this.mIAddress = iAddress;
        this.hideCounty = hideCounty;
        dialog = ProgressDialog.show(context, null, "正在初始化数据...", true, true);
    }

    @Override
    protected ArrayList<AddressPicker.Province> doInBackground(String... params) {
        // Only one to three names are used; any other count leaves all three as empty strings.
        if (params != null) {
            switch (params.length) {
                case 1:
                    selectedProvince = params[0];
                    break;
                case 2:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    break;
                case 3:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    selectedCounty = params[2];
                    break;
            }
        }
        ArrayList<AddressPicker.Province> data = new ArrayList<>();
        // Any read or parse failure is printed and leaves the list empty, which onPostExecute
        // reports with a toast.
        try {
            String json = AssetsUtils.readText(mContext, "city.json");
            data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
        try {
            dialog.dismiss();
            if (result.size() > 0) {
                AddressPicker picker = new AddressPicker(mContext, result);
                picker.setTextSize(ADDRESS_PICKER_TEXT_SIZE);
                picker.setHideCounty(hideCounty);
                // The fields set in doInBackground are read here; AsyncTask makes them visible on
                // the UI thread.
                picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                        String selectCounty = county;
                        // An unrestricted county choice reaches the callback as a single space
                        // instead of that label.
                        if("不限".equals(county)){
                            selectCounty = " ";
                        }
                        mIAddress.address(province,city,selectCounty);
                    }
                });
                picker.show();
            } else {
                Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
