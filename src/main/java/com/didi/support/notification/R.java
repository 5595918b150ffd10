package com.didi.support.notification;

public final class R {
    private R() {}

    public static final class string {

        /**
         * 跟消息推送有关的一切事情
         */
        public static final int support_notification_new_message;

        /**
         * 跟业务逻辑有关系的一切事情
         */
        public static final int support_notification_business;

        /**
         * 前台服务通知
         */
        public static final int support_notification_foreground_service;

        /**
         * 升级 & 下载
         */
        public static final int support_notification_upgrade_download;

        public static final int support_notification_other;

        static {
            support_notification_business = 2131757281;
            support_notification_foreground_service = 2131757282;
            support_notification_new_message = 2131757283;
            support_notification_other = 2131757284;
            support_notification_upgrade_download = 2131757285;
        }

        private string() {}
    }
}
