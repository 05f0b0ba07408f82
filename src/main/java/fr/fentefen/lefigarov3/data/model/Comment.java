package fr.fentefen.lefigarov3.data.model;

import java.util.List;

/**
 * One reader comment of an article as the comments queries return it, with the display state the
 * comments list keeps on it: its depth in the thread, whether its replies are shown and where the
 * thread lines end.
 */
public class Comment {
    private String id;
    private String name;
    private String comment;
    private long timestamp;
    /** 1 for a subscriber, 2 for a journalist, anything else for other readers. */
    private int userType;
    private int repliedCount;

    /** The replies loaded under this comment, null until they are fetched. */
    private List<Comment> comments;
    private int level;
    private boolean expanded;
    private boolean first;
    private boolean lastLevel1;
    private boolean lastLevel2;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserType() {
        return userType;
    }

    public int getRepliedCount() {
        return repliedCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLastLevel1() {
        return lastLevel1;
    }

    public void setLastLevel1(boolean lastLevel1) {
        this.lastLevel1 = lastLevel1;
    }

    public boolean isLastLevel2() {
        return lastLevel2;
    }

    public void setLastLevel2(boolean lastLevel2) {
        this.lastLevel2 = lastLevel2;
    }
}
