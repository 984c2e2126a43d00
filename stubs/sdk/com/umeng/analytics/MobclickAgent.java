/*
 * Stand-in for the UMeng analytics SDK's MobclickAgent (com.umeng.umsdk:common): no analytics host here, the page
 * collection mode is only kept.
 */
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
