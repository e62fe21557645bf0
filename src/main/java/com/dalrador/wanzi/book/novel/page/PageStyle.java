package com.dalrador.wanzi.book.novel.page;

/**
 * Text and background colours of a page, in the order of the ten backgrounds of the screen
 * setting dialog (ic_reader_bg_night_normal, ic_reader_bg_1_normal .. ic_reader_bg_9_normal).
 * BG_0, BG_8 and BG_9 are the dark ones the reader treats as night mode.
 */
public enum PageStyle {
    BG_0(0xFF7A7B80, 0xFF121212),
    BG_1(0xFF333333, 0xFFF8F8F8),
    BG_2(0xFF3B2F1E, 0xFFF5EBCF),
    BG_3(0xFF233B23, 0xFFDCEBD3),
    BG_4(0xFF1F3346, 0xFFD8E6F1),
    BG_5(0xFF4A2A30, 0xFFF7E1E4),
    BG_6(0xFF35294A, 0xFFE6E0F2),
    BG_7(0xFF3A352C, 0xFFE8E3D9),
    BG_8(0xFFA8B8AE, 0xFF2B3A33),
    BG_9(0xFF9BA8B8, 0xFF1F2A3A);

    private final int fontColor;
    private final int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * The dark styles: BG_0, BG_8 and BG_9.
     */
    public boolean isNight() {
        return this == BG_0 || this == BG_8 || this == BG_9;
    }
}
