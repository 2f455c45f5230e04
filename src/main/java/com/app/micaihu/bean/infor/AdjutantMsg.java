/*
 * Carries a single quote string, read and written through plain accessors.
 */
package com.app.micaihu.bean.infor;

public class AdjutantMsg {

    private String quoteInfo;//引言

    public String getQuoteInfo() {
        return quoteInfo;
    }

    public void setQuoteInfo(String quoteInfo) {
        this.quoteInfo = quoteInfo;
    }
}
