package com.hi.pejvv.volley.bean;

/**
 * likeType 1 likes the post and 0 takes the like back; with no likeType the post counts one
 * more view.
 */
public class DryingPraiseParame extends BaseParame {
    private String commentId;
    private Integer likeType;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public Integer getLikeType() {
        return likeType;
    }

    public void setLikeType(Integer likeType) {
        this.likeType = likeType;
    }
}
