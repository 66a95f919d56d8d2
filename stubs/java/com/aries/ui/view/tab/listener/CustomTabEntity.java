/*
 * Stand-in for com.aries.ui.view.tab's tab entity, which no registry serves: FlycoTabLayout's own.
 */
package com.aries.ui.view.tab.listener;

public interface CustomTabEntity extends com.flyco.tablayout.listener.CustomTabEntity {
}
