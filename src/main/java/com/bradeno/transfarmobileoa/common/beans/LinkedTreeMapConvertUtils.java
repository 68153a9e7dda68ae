package com.bradeno.transfarmobileoa.common.beans;

import com.google.gson.internal.LinkedTreeMap;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacttree.bean.Staff;
import com.bradeno.transfarmobileoa.module.message.bean.MessageResponse;

/**
 * Turns loosely typed reply items into the beans the lists show.
 */
public class LinkedTreeMapConvertUtils {

    public static ContactEntity Staff2ContactEntity(Staff staff) {
        return new ContactEntity(staff);
    }

    /**
     * Builds the message bean from an untyped reply object. Gson keeps JSON numbers as Double, so
     * numbers are written back without a fraction ("1.0" becomes "1"); a missing key stays null.
     */
    public static MessageResponse.DataBean Convert2MsgBean(LinkedTreeMap map) {
        MessageResponse.DataBean bean = new MessageResponse.DataBean();
        bean.setFdId(text(map.get("fdId")));
        bean.setFdSubject(text(map.get("fdSubject")));
        bean.setFdContent(text(map.get("fdContent")));
        bean.setFdDisplay(text(map.get("fdDisplay")));
        bean.setFdApplyType(text(map.get("fdApplyType")));
        bean.setFdUrl(text(map.get("fdUrl")));
        bean.setFdType(text(map.get("fdType")));
        bean.setFdModelId(text(map.get("fdModelId")));
        Object time = map.get("fdTime");
        if (time instanceof Number) {
            bean.setFdTime(((Number) time).longValue());
        } else if (time instanceof String && ((String) time).matches("\\d+")) {
            bean.setFdTime(Long.parseLong((String) time));
        }
        return bean;
    }

    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)
                && !Double.isInfinite((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }
}
