/*
 * Holds the metadata of one book the reader opens. It is built only through three genBean
 * factories or from a Parcel, since the no-argument constructor is private. Each factory copies a
 * different subset of fields from its source and leaves the rest at their defaults. writeToParcel
 * and the Parcel constructor move the same seventeen fields in the same order, and the chapter
 * list is attached later through setBookChapters.
 */
package com.dalrador.wanzi.book.novel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.britenor.library.floating.ListenBookLiveData;

import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.mine.dao.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * The book a reader opens. Passed to ReadActivity as a Parcelable; the chapter list is not
 * parcelled, the reader loads it. For a local book cover holds the path of its text file.
 */
public class CollBookBean implements Parcelable {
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
    /**
     * Starts true, so a bean from the BookDetailLiveData or Book factory, neither of which sets
     * it, reports true.
     */
    private boolean isUpdate = true;
    /**
     * Only the ListenBookLiveData factory and the Parcel constructor can make this true.
     */
    private boolean isLocal = false;
    private String img;
    private String book_source_id;
    private String genre;
    /**
     * Starts empty, including after unparcelling, until setBookChapters replaces it.
     */
    private List<BookChapterBean> bookChapterList = new ArrayList<>();

    /**
     * Private, so beans come only from the genBean factories or CREATOR.
     */
    private CollBookBean() {
    }

    /**
     * The book the floating player is reading.
     */
    public static CollBookBean genBean(ListenBookLiveData data) {
        // Copies all seventeen parcelled fields one to one; the chapter list stays empty.
        CollBookBean bean = new CollBookBean();
        bean._id = data.get_id();
        bean.title = data.getTitle();
        bean.author = data.getAuthor();
        bean.shortIntro = data.getShortIntro();
        bean.cover = data.getCover();
        bean.hasCp = data.isHasCp();
        bean.latelyFollower = data.getLatelyFollower();
        bean.retentionRatio = data.getRetentionRatio();
        bean.updated = data.getUpdated();
        bean.lastRead = data.getLastRead();
        bean.chaptersCount = data.getChaptersCount();
        bean.lastChapter = data.getLastChapter();
        bean.isUpdate = data.isUpdate();
        bean.isLocal = data.isLocal();
        bean.img = data.getImg();
        bean.book_source_id = data.getBook_source_id();
        bean.genre = data.getGenre();
        return bean;
    }

    /**
     * A book of the server (novel/v1/cover): an online book whose chapter list is fetched.
     */
    public static CollBookBean genBean(BookDetailLiveData data) {
        // Fields this source lacks, such as hasCp, latelyFollower, retentionRatio, updated and
        // lastRead, keep their defaults; cover and img both take the image URL.
        CollBookBean bean = new CollBookBean();
        bean._id = data.getBookId();
        bean.title = data.getName();
        bean.author = data.getAuthor();
        bean.shortIntro = data.getDescription();
        bean.cover = data.getImgUrl();
        bean.img = data.getImgUrl();
        bean.book_source_id = data.getBookSourceId();
        bean.genre = data.getGenre();
        // Without a last chapter, lastChapter stays null and chaptersCount stays 0.
        if (data.getLastChapter() != null) {
            bean.lastChapter = data.getLastChapter().getName();
            // A last chapter with serial number 350 makes the book report 350 chapters until
            // setBookChapters overwrites the count.
            bean.chaptersCount = data.getLastChapter().getSerialNumber();
        }
        return bean;
    }

    /**
     * A book on the shelf: an online book whose chapter list and texts may be kept on the device.
     */
    public static CollBookBean genBean(Book book) {
        CollBookBean bean = new CollBookBean();
        bean._id = book.getBook_uuid();
        bean.title = book.getName();
        bean.author = book.getAuthor();
        bean.shortIntro = book.getDescription();
        bean.cover = book.getImg();
        bean.img = book.getImg();
        bean.book_source_id = book.getBook_source();
        bean.genre = book.getGenre();
        // Unlike the detail factory, this one reads the book's chapter object without a null
        // check, so that object must be present.
        bean.lastChapter = book.getChapter().getChapter_name();
        bean.chaptersCount = book.getChapter().getChapter_num();
        return bean;
    }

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

    public boolean getHasCp() {
        return hasCp;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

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

    /**
     * Both getters return the same list object, so a change made through either one shows in the
     * bean.
     */
    public List<BookChapterBean> getBookChapters() {
        return bookChapterList;
    }

    public List<BookChapterBean> getBookChapterList() {
        return bookChapterList;
    }

    /**
     * Replaces the chapter list; the chapter count follows it.
     */
    public void setBookChapters(List<BookChapterBean> bookChapters) {
        // The list is stored as given and must not be null, since its size is read; a list of 42
        // chapters sets chaptersCount to 42, replacing any count a factory took from its source.
        bookChapterList = bookChapters;
        chaptersCount = bookChapters.size();
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must go at the same
     * place in the other, or every later field is read from the wrong bytes.
     */
    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        hasCp = in.readByte() != 0;
        latelyFollower = in.readInt();
        retentionRatio = in.readDouble();
        updated = in.readString();
        lastRead = in.readString();
        chaptersCount = in.readInt();
        lastChapter = in.readString();
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
        img = in.readString();
        book_source_id = in.readString();
        genre = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeByte((byte) (hasCp ? 1 : 0));
        dest.writeInt(latelyFollower);
        dest.writeDouble(retentionRatio);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeInt(chaptersCount);
        dest.writeString(lastChapter);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeString(img);
        dest.writeString(book_source_id);
        dest.writeString(genre);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild the bean from a parcel.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };
}
