/*
 * Stand-in for com.aries.ui.view.tab's tab listener, which no registry serves: FlycoTabLayout's own.
 */
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener extends com.flyco.tablayout.listener.OnTabSelectListener {
}
