/*
 * UI settings read from JSON: a layout type number and a hidden flag.
 */
package com.sillent.radiomoldova.model;

public class UIConfigModel {

    private int uiType;
    private boolean hidden;

    public int getUiType() {
        return uiType;
    }

    public boolean isHidden() {
        return hidden;
    }
}
