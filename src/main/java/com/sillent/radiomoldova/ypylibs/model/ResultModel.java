package com.sillent.radiomoldova.ypylibs.model;

import java.util.ArrayList;

/**
 * Answer of a JSON asset or of the remote API: a status, a message and the models.
 *
 * @param <T> type of the models
 */
public class ResultModel<T> {

    private int status;
    private String msg;
    private ArrayList<T> models;

    public ResultModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean isResultOk() {
        return status == 200;
    }

    public ArrayList<T> getModels() {
        return models;
    }

    public void setModels(ArrayList<T> models) {
        this.models = models;
    }
}
