/*
 * A callback pair that a caller implements to react to confirm or cancel.
 */
package com.peltelin.driver.other.upgrade;

public interface UpgradeAction {

    /**
     * 确定
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();
}
