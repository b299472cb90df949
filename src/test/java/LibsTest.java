/*
 * Builds font sheets whose cells are each filled with their own glyph number as a colour, draws
 * text with Libs, and samples one pixel per cell to see which glyph landed where.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Libs draws glyph n from cell n of a font sheet; here each cell's colour is its number. */
public class LibsTest {

    private static Image font(int cell) {
        int[] rgb = new int[cell * 16 * cell * 16];
        for (int i = 0; i < rgb.length; i++) {
            // Pixel i is in cell row i / (cell*16*cell) and cell column (i % (cell*16)) / cell,
            // and its colour is row*16 + column; for cell 8, i = 1048 is row 1, column 3, colour
            // 19.
            rgb[i] = 0xff000000 | ((i / (cell * 16 * cell)) * 16 + i % (cell * 16) / cell);
        }
        return Image.createRGBImage(rgb, cell * 16, cell * 16, false);
    }

    /** The glyph numbers drawn along a line of cells, -1 where nothing is. */
    private static String glyphs(Image drawn, int cell, int y) {
        StringBuilder s = new StringBuilder();
        int[] pixel = new int[1];
        for (int x = 0; x < drawn.getWidth(); x += cell) {
            drawn.getRGB(pixel, 0, 1, x, y, 1, 1);
            s.append(pixel[0] == -1 ? -1 : pixel[0] & 0xff).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void lettersIconsAndCentring() throws Exception {
        Harness.start();
        Image font8 = font(8);
        Image drawn = Image.createImage(96, 24);
        Graphics g = drawn.getGraphics();
        Libs.DrawText8(g, "Gz Аяєіїi", 0, 0, font8);
        Libs.DrawChar8(g, 2, 0, 8, font8);
        Libs.DrawTextCenterX8(g, "ab", 8, 48, 16, font8);
        assertEquals("71 122 32 192 255 186 179 191 105 -1 -1 -1", glyphs(drawn, 8, 0));
        assertEquals("2 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1", glyphs(drawn, 8, 8));
        // "ab" is 16 px wide between 8 and 48, so it starts at 8 + (40 - 16) / 2 = 20, and the
        // samples at x 24 and 32 land in a and b.
        assertEquals("-1 -1 -1 97 98 -1 -1 -1 -1 -1 -1 -1", glyphs(drawn, 8, 16));

        Image font16 = font(16);
        drawn = Image.createImage(96, 32);
        g = drawn.getGraphics();
        Libs.DrawText16(g, "Ця", 0, 0, font16);
        Libs.DrawChar16(g, 16, 0, 16, font16);
        Libs.DrawTextCenterX16(g, "ab", 0, 96, 16, font16);
        assertEquals("214 255 -1 -1 -1 -1", glyphs(drawn, 16, 0));
        // Centred over 0 to 96, "ab" starts at (96 - 32) / 2 = 32, filling cells 2 and 3, while
        // glyph 16 sits in cell 0.
        assertEquals("16 -1 97 98 -1 -1", glyphs(drawn, 16, 16));
    }
}
