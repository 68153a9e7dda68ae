/*
 * Pairs visit-state code strings with display labels. Both lookups scan values() in declaration
 * order and return ERR when nothing matches. A null argument throws NullPointerException, because
 * equals is called on the argument.
 */
package com.bradeno.transfarmobileoa.module.visitor.bean;

public enum VisitorStatus {

    ALL("", "全部"),
    ERR("-1", "暂无"),
    NOTARRIVE("0", "未到达"),
    ARRIVED("1", "已到达"),
    CANCELED("2", "已取消");

    String code;
    String text;

    VisitorStatus(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public static VisitorStatus getVisitorStatusByCode(String code) {
        for (VisitorStatus items : VisitorStatus.values()) {
            if (code.equals(items.code)) {
                return items;
            }
        }
        // An unmatched code yields ERR rather than null, so callers can use the result without a
        // null check.
        return ERR;
    }

    public static VisitorStatus getVisitorStatusByText(String text) {
        for (VisitorStatus items : VisitorStatus.values()) {
            if (text.equals(items.text)) {
                return items;
            }
        }
        return ERR;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

}
