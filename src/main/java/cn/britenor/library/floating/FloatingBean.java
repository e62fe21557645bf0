/*
 * Holds the fields of one floating entry, each with a getter and setter that do no checking. Every
 * String getter returns an empty string in place of null, so callers need no null check; int
 * fields read 0 until they are set.
 */
package cn.britenor.library.floating;

public class FloatingBean {
    /**
     * String fields start as null; setters store null as given, and only the getters map it.
     */
    private String h5title;
    private int id;
    private String introduction;
    private String link;
    private int newsType;
    /**
     * showBtn, state, newsType and contentType are stored as raw ints with no range checks.
     */
    private int showBtn;
    private int state;
    private String title;
    private String topicUniqueId;
    private String winIcon;
    private String windowId;
    private String shareIcon;
    private int contentType;
    private String contentId;

    public String getH5title() {
        return h5title==null?"":h5title;
    }

    public void setH5title(String h5title) {
        this.h5title = h5title;
    }

    public String getLink() {
        return link==null?"":link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTopicUniqueId() {
        return topicUniqueId==null?"":topicUniqueId;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    /**
     * This numeric id is separate from the String windowId; the two are set and read
     * independently.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWindowId() {
        return windowId==null?"":windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWinIcon() {
        return winIcon==null?"":winIcon;
    }

    public void setWinIcon(String winIcon) {
        this.winIcon = winIcon;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getShowBtn() {
        return showBtn;
    }

    public void setShowBtn(int showBtn) {
        this.showBtn = showBtn;
    }

    public String getIntroduction() {
        return introduction==null?"":introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getShareIcon() {
        return shareIcon==null?"":shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId==null?"":contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
