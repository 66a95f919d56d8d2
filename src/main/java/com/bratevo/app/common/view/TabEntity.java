/*
 * Title-only tab entry for the tab widget's CustomTabEntity interface.
 */
package com.bratevo.app.common.view;

import com.aries.ui.view.tab.listener.CustomTabEntity;

/**
 * 只有标题、没有图标的标签
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 is not a valid resource id, so both icon getters report that the tab has no icon.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
