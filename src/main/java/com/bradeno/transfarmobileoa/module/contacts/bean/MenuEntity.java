package com.bradeno.transfarmobileoa.module.contacts.bean;

/**
 * One header row above an indexed contact list: what it opens, its title and its icon.
 */
public class MenuEntity {
    private FrequentContactHeaderType menuId;
    private String menuTitle;
    private int menuIconRes;

    public MenuEntity(FrequentContactHeaderType menuId, String menuTitle, int menuIconRes) {
        this.menuId = menuId;
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
    }

    public FrequentContactHeaderType getMenuId() {
        return menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }
}
