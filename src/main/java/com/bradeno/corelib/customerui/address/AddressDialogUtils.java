/*
 * Opens the address picker preselected to a fixed province, city and district, after the data
 * loads in the background.
 */
package com.bradeno.corelib.customerui.address;

import android.app.Activity;

/**
 * 地址选择器
 */
public class AddressDialogUtils {

    public static void show(Activity activity,IAddress iAddress){
        AddressInitTask task = new AddressInitTask(activity,iAddress);
        task.execute("浙江省", "杭州市", "萧山区");
    }
}
