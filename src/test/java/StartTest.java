/*
 * Starts the MIDlet on a 240 by 320 screen and checks the menu's size, that its loop moves the
 * dog, the logo colour at (30, 20) in its offscreen buffer, and the zero score digits in bytes 6
 * to 11 of the new record.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

    @Test
    public void menuShowsWithAZeroRecord() throws Exception {
        Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        assertEquals(240, menu.getWidth());
        assertEquals(320, menu.getHeight());
        int dog = Harness.num(menu, "DogX");
        Harness.waitFor("the menu loop", () -> Harness.num(menu, "DogX") > dog + 5);
        // The logo is drawn into the buffer that the display shows.
        int[] pixel = new int[1];
        ((Image) Harness.get(menu, "offscreenBuffer")).getRGB(pixel, 0, 1, 30, 20, 1, 1);
        assertEquals(0xc82828, pixel[0] & 0xffffff);
        assertEquals("[0, 0, 0, 0, 0, 0]",
            Arrays.toString(Arrays.copyOfRange(Harness.record(), 6, 12)));
    }
}
