/*
 * Title and content of one common question, readable through getters; the class has no setters.
 */
package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * 常见问题
 */
public class CommonQuestion implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
