/*
 * Holds one comment as five strings that start empty, so a new or parsed comment gives "" instead
 * of null unless a setter is passed null. Because it is Serializable, it can be passed in a Bundle
 * or Intent.
 */
package com.eldero.android.product.base.comment.model;

import java.io.Serializable;

/**
 * 一条评论：评论id（加载更多时作为上一条id）、评论人、内容、地点和时间。
 */
public class CommentEntity implements Serializable {

    /**
     * A fixed id keeps serialized comments readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String commentId = "";
    private String name = "";
    private String content = "";
    private String address = "";
    private String time = "";

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
