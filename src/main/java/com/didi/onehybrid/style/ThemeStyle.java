/*
 * Mutable holder for a view, a label and three color strings, where only the colors start with
 * values; create returns a new instance with those defaults.
 */
package com.didi.onehybrid.style;

import android.view.View;

public class ThemeStyle {
    private View view = null;
    private String label;
    /**
     * Defaults are hex strings, the first with eight digits and the other two with six; the
     * setters store any string unchanged.
     */
    private String primaryColor = "#FF903C15";
    private String secondaryColor = "#FFEAD0";
    private String tertiaryColor = "#FFFBF5";

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getTertiaryColor() {
        return tertiaryColor;
    }

    public void setTertiaryColor(String tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public static ThemeStyle create() {
        return new ThemeStyle();
    }
}
