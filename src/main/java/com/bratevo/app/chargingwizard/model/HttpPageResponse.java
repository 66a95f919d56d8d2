/*
 * Read-only page of a paged reply. With no setters, only reflective deserialization can fill its
 * fields; until then content is null and total is 0.
 */
package com.bratevo.app.chargingwizard.model;

import java.util.List;

/**
 * 分页返回：content 为当前页，total 为总条数
 */
public class HttpPageResponse<T> {
    private List<T> content;
    private int total;

    public List<T> getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }
}
