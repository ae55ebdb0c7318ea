package com.sillent.radiomoldova.ypylibs.model;

/**
 * Base of the models that carry an id and a favorite flag. Two models are equal when they are of
 * the same class and have the same id.
 */
public abstract class AbstractModel {

    protected long id;
    protected boolean favorite;

    public long getId() {
        return id;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((AbstractModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
