import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap-font text drawing. A font sheet holds 256 glyphs in 16 rows of 16 square cells of 8 or 16
 * px; glyph n is at column n % 16, row n / 16. Characters map to glyphs by the Windows code page
 * for Cyrillic; the codes below 32 are icons drawn by number.
 */
public class Libs {

    /**
     * Glyph n sits at column n % 16, row n / 16: code 65 is cut from x 8, y 32.
     */
    public static void DrawChar8(Graphics g, int code, int x, int y, Image font) {
        g.drawRegion(font, (code % 16) * 8, (code / 16) * 8, 8, 8, Sprite.TRANS_NONE, x, y, 0);
    }

    public static void DrawChar16(Graphics g, int code, int x, int y, Image font) {
        g.drawRegion(font, (code % 16) * 16, (code / 16) * 16, 16, 16, Sprite.TRANS_NONE, x, y, 0);
    }

    /**
     * (x, y) is the top-left corner of the first glyph; each character advances one cell.
     */
    public static void DrawText8(Graphics g, String s, int x, int y, Image font) {
        for (int i = 0; i < s.length(); i++) {
            DrawChar8(g, code(s.charAt(i)), x + i * 8, y, font);
        }
    }

    public static void DrawText16(Graphics g, String s, int x, int y, Image font) {
        for (int i = 0; i < s.length(); i++) {
            DrawChar16(g, code(s.charAt(i)), x + i * 16, y, font);
        }
    }

    /**
     * The text is centred between x1 and x2.
     */
    public static void DrawTextCenterX8(Graphics g, String s, int x1, int x2, int y, Image font) {
        // Worked: "ab" between 8 and 48 starts at 8 + (40 - 16) / 2 = 20. Text wider than the span
        // starts left of x1.
        DrawText8(g, s, x1 + (x2 - x1 - s.length() * 8) / 2, y, font);
    }

    public static void DrawTextCenterX16(Graphics g, String s, int x1, int x2, int y, Image font) {
        DrawText16(g, s, x1 + (x2 - x1 - s.length() * 16) / 2, y, font);
    }

    /**
     * ASCII stays as it is, А..я become 192..255, and є, і, ї become 186, 179 and 191.
     */
    private static int code(char c) {
        // 'А' (U+0410) gives 192 and 'я' (U+044F) gives 255. Any other char above 255 gives a row
        // past 15, outside the sheet, which drawRegion rejects.
        if (c >= '\u0410' && c <= '\u044f') {
            return c - '\u0410' + 192;
        }
        if (c == '\u0454') {
            return 186;
        }
        if (c == '\u0456') {
            return 179;
        }
        if (c == '\u0457') {
            return 191;
        }
        return c;
    }
}
