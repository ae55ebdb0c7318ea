/*
 * A theme with a name and a color, keyed by its inherited id.
 */
package com.sillent.radiomoldova.model;

import com.sillent.radiomoldova.ypylibs.model.AbstractModel;

public class ThemeModel extends AbstractModel {

    private String name;
    private String color;
}
