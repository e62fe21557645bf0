/*
 * An immutable, serializable record of one book that the floating player keeps while it is being
 * listened to. Every field is set once by the constructor and only read afterwards through
 * getters, since the class has no setters. Implementing Serializable lets the whole record be
 * written and restored with standard Java serialization.
 */
package cn.britenor.library.floating;

import java.io.Serializable;

/**
 * The book being listened to, kept by the floating player so that a tap on it can reopen the
 * reader at that book.
 */
public class ListenBookLiveData implements Serializable {
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private boolean hasCp;
    private int latelyFollower;
    private double retentionRatio;
    private String updated;
    private String lastRead;
    private int chaptersCount;
    private String lastChapter;
    private boolean isUpdate;
    private boolean isLocal;
    private String img;
    private String book_source_id;
    private String genre;

    /**
     * Stores each argument exactly as given, with no checks, so null strings stay null and the
     * getters return them unchanged.
     */
    public ListenBookLiveData(String _id, String title, String author, String shortIntro, String cover, boolean hasCp,
            int latelyFollower, double retentionRatio, String updated, String lastRead, int chaptersCount,
            String lastChapter, boolean isUpdate, boolean isLocal, String img, String book_source_id, String genre) {
        this._id = _id;
        this.title = title;
        this.author = author;
        this.shortIntro = shortIntro;
        this.cover = cover;
        this.hasCp = hasCp;
        this.latelyFollower = latelyFollower;
        this.retentionRatio = retentionRatio;
        this.updated = updated;
        this.lastRead = lastRead;
        this.chaptersCount = chaptersCount;
        this.lastChapter = lastChapter;
        this.isUpdate = isUpdate;
        this.isLocal = isLocal;
        this.img = img;
        this.book_source_id = book_source_id;
        this.genre = genre;
    }

    /**
     * Returns the raw _id value passed to the constructor; it is never derived from other fields.
     */
    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The getter names follow the fields: isHasCp reads hasCp, while isUpdate and isLocal read the
     * flags of the same names.
     */
    public boolean isHasCp() {
        return hasCp;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    /**
     * Returns the double exactly as it was given, with no rounding or range check.
     */
    public double getRetentionRatio() {
        return retentionRatio;
    }

    public String getUpdated() {
        return updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getImg() {
        return img;
    }

    public String getBook_source_id() {
        return book_source_id;
    }

    public String getGenre() {
        return genre;
    }
}
