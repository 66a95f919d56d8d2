/*
 * Stand-in for the tab layout of com.aries.ui.view.tab, which no registry serves.
 * It hands the work on to FlycoTabLayout (io.github.h07000223:flycoTabLayout), which has the same calls.
 */
package com.aries.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a list of com.aries CustomTabEntity, each of which is a FlycoTabLayout one.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void setTabData(ArrayList tabEntitys) {
        super.setTabData(tabEntitys);
    }
}
