package com.didi.common.map.controls;

/**
 * 叠加层配置
 */
public abstract class OverlayOptions {

    /**
     * 默认层级为 0
     */
    protected int level = 0;
    /**
     * Overlays start visible but disabled unless a setter changes them.
     */
    protected boolean visible = true;

    protected boolean enabled = false;

    /**
     * @param level
     * @return
     */
    public OverlayOptions setLevel(int level) {
        // Setters return this so calls can be chained; subclasses get back the OverlayOptions
        // type, not their own.
        this.level = level;
        return this;
    }

    /**
     * 获取层级
     * @return
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * @param isVisible
     * @return
     */
    public OverlayOptions setVisible(boolean isVisible) {
        this.visible = isVisible;
        return this;
    }

    /**
     * @return true 可见； false 不可见
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Set enabled<br/>
     *
     * @param enable
     */
    public OverlayOptions setEnabled(boolean enable) {
        enabled = enable;
        return this;
    }

    /**
     * Get enabled<br/>
     *
     * @return
     */
    public boolean isEnabled() {
        return enabled;
    }
}
