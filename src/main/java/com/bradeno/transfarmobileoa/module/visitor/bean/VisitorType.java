/*
 * Pairs visit-type code strings with display labels. Both lookups scan values() in declaration
 * order and return OTHER when nothing matches. A null argument throws NullPointerException.
 */
package com.bradeno.transfarmobileoa.module.visitor.bean;

public enum VisitorType {

    ALL("", "全部"),
    OTHER("OTHER", "其他"),
    INTERVIEW("INTERVIEW", "面试"),
    TRAINING("TRAINING", "培训"),
    VISITOR("VISITOR", "访客");

    String code;
    String text;

    VisitorType(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public static VisitorType getVisitorTypeByCode(String code) {
        for (VisitorType items : VisitorType.values()) {
            if (code.equals(items.code)) {
                return items;
            }
        }
        // Because the fallback is OTHER, an unknown code cannot be told apart from a genuine
        // "OTHER" code by the result alone.
        return OTHER;
    }

    public static VisitorType getVisitorTypeByText(String text) {
        for (VisitorType items : VisitorType.values()) {
            if (text.equals(items.text)) {
                return items;
            }
        }
        return OTHER;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

}
