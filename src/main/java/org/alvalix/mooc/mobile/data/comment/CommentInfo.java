/*
 * Holds one comment's id, its owner (type and typeId), its text, its private flag and its
 * attachments, all filled by Gson from the JSON keys in the annotations. id and typeId are boxed,
 * so they stay null when the reply omits them, while isPrivate falls back to false.
 */
package org.alvalix.mooc.mobile.data.comment;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment or reply as the lecture page hands it to the editor (initCommentEditor,
 * initReplyEditor) and as the comment replies return it. content is HTML; removedTagContent is the
 * same text without tags, for the editor.
 */
public class CommentInfo {
    @SerializedName("id")
    private Integer id;
    @SerializedName("type")
    private String type;
    @SerializedName("typeId")
    private Integer typeId;
    @SerializedName("content")
    private String content;
    @SerializedName("removedTagContent")
    private String removedTagContent;
    @SerializedName("isPrivate")
    private boolean isPrivate;
    /**
     * Starts as an empty list, so a reply without aMaterials leaves it empty instead of null.
     * getAMaterials returns this same list, so changes made through it change the comment.
     */
    @SerializedName("aMaterials")
    private List<CommentMaterial> aMaterials = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemovedTagContent() {
        return removedTagContent;
    }

    public void setRemovedTagContent(String removedTagContent) {
        this.removedTagContent = removedTagContent;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public List<CommentMaterial> getAMaterials() {
        return aMaterials;
    }

    public void setAMaterials(List<CommentMaterial> aMaterials) {
        this.aMaterials = aMaterials;
    }
}
