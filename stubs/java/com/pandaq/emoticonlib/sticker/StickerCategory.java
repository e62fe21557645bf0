// Stand-in for com.pandaq.emoticonlib.sticker.StickerCategory (the PandaEmoticon library): a
// sticker set read from <sticker dir>/<name>/config.xml, in the form
// <Catalog Title=".."><Emoticon Tag=".." File=".."/>...</Catalog>; the Emoticon tagged "TabCover"
// is the set's cover, every other one a sticker.
package com.pandaq.emoticonlib.sticker;

import android.util.Log;

import com.pandaq.emoticonlib.PandaEmoManager;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class StickerCategory {

    static final String CONFIG_FILE = "config.xml";

    private final String name;
    private final int order;
    private String title;
    private String coverPath;
    private List<StickerItem> stickers;

    public StickerCategory(String name, int order) {
        this.name = name;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title == null ? name : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /** The set's stickers, read from its config file the first time they are asked for. */
    public synchronized List<StickerItem> getStickers() {
        if (stickers == null) {
            stickers = load(new File(PandaEmoManager.getInstance().getStickerDir(), name));
        }
        return stickers;
    }

    private List<StickerItem> load(final File dir) {
        final List<StickerItem> items = new ArrayList<>();
        File config = new File(dir, CONFIG_FILE);
        if (!config.isFile()) {
            return items;
        }
        try (InputStream in = new FileInputStream(config)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes atts) {
                    String element = localName.isEmpty() ? qName : localName;
                    if ("Catalog".equals(element)) {
                        String catalogTitle = atts.getValue("Title");
                        if (catalogTitle != null) {
                            title = catalogTitle;
                        }
                    } else if ("Emoticon".equals(element)) {
                        String tag = atts.getValue("Tag");
                        String file = atts.getValue("File");
                        if (file == null) {
                            return;
                        }
                        String path = new File(dir, file).getAbsolutePath();
                        if ("TabCover".equals(tag)) {
                            coverPath = path;
                        } else {
                            items.add(new StickerItem(path, tag));
                        }
                    }
                }
            });
        } catch (IOException | SAXException | ParserConfigurationException e) {
            Log.w("StickerCategory", "sticker set " + name + " not read", e);
        }
        return items;
    }
}
