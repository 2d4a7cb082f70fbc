/*
 * Serializable base for model classes that fill themselves from a JSON object through parse.
 */
package com.telvador.yuntu.model;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseModel<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract T parse(JSONObject jsonObject);

}
