/*
 * A genre that carries only the inherited id and favorite flag.
 */
package com.sillent.radiomoldova.model;

import com.sillent.radiomoldova.ypylibs.model.AbstractModel;

public class GenreModel extends AbstractModel {
}
