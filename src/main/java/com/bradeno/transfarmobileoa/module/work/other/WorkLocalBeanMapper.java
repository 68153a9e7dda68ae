/*
 * Converts one server category of apps, together with the list of checked apps, into a
 * WorkAllLocalBean, tagging each app as added or addable by matching ids.
 */
package com.bradeno.transfarmobileoa.module.work.other;

import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAllLocalBean;
import com.bradeno.transfarmobileoa.module.work.bean.WorkLocalBean;

import java.util.ArrayList;
import java.util.List;

public class WorkLocalBeanMapper {

    /**
     * 包装后的本地bean与网络bean对应方法
     */
    public static WorkAllLocalBean toWorkAllLocalBean(AllAppResponse.DataBean.AllBean bean, List<AllAppResponse.DataBean.CheckedBean> checkedBeanList) {
        // A null category yields null, while a category with no items yields a bean holding an
        // empty list.
        if (bean == null)
            return null;
        List<WorkLocalBean> modules = new ArrayList<>();
        if (bean.getItems() != null && bean.getItems().size() > 0) {
            //将每个应用与已选择的应用进行对比，标记是否已添加，并放进本地bean中的list
            for (AllAppResponse.DataBean.AllBean.ItemsBean itemBean :
                    bean.getItems()) {
                int type = WorkLocalBean.TYPE_CAN_ADD;
                if (checkedBeanList != null && checkedBeanList.size() > 0) {
                    for (AllAppResponse.DataBean.CheckedBean checkedBean : checkedBeanList) {
                        // The inner loop keeps scanning after a match, and a repeated id only sets
                        // TYPE_ADDED again. Example: items with ids a and b and a checked list
                        // holding a give a as TYPE_ADDED and b as TYPE_CAN_ADD.
                        if (itemBean.getId().equals(checkedBean.getId())) {
                            type = WorkLocalBean.TYPE_ADDED;
                        }
                    }
                }
                modules.add(new WorkLocalBean(type, itemBean));
            }
        }
        return new WorkAllLocalBean(bean.getName(), modules);
    }

}
