/*
 * A radio station with its title, country and genre ids, plus the inherited id and favorite flag;
 * copy gives an independent duplicate.
 */
package com.sillent.radiomoldova.model;

import com.sillent.radiomoldova.ypylibs.model.AbstractModel;

import java.util.ArrayList;

public class RadioModel extends AbstractModel {

    private String title;
    private String country;
    private ArrayList<Integer> genreIds;

    public String getTitle() {
        return title;
    }

    public String getCountry() {
        return country;
    }

    public ArrayList<Integer> getGenreIds() {
        return genreIds;
    }

    /**
     * @return a new station with the same fields and its own list of genre ids
     */
    public RadioModel copy() {
        RadioModel copy = new RadioModel();
        copy.id = id;
        copy.favorite = favorite;
        copy.title = title;
        copy.country = country;
        // A fresh list lets the copy's genre ids change without touching this station's list; a
        // null list stays null.
        copy.genreIds = genreIds != null ? new ArrayList<>(genreIds) : null;
        return copy;
    }
}
