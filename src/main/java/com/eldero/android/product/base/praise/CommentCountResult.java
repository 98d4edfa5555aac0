/*
 * Carries one comment count as text; it starts as an empty string rather than null, so a failed
 * parse leaves it empty.
 */
package com.eldero.android.product.base.praise;

/**
 * 信息的评论数：PariseService 从数量接口的返回里取出，交给正文页显示在评论按钮上。
 */
public class CommentCountResult {

    private String count = "";

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
