/*
 * Reaches MenuLevl 2 with two taps on the row at y 205, then checks that the 5 key and a tap far
 * off, at (200, 30), each bring it back to 1.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutTest {

    @Test
    public void fireOrAnyTapGoesBackToTheSettings() throws Exception {
        Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        Harness.tap(30, 205);
        Harness.tap(30, 205);
        Harness.expect(menu, "MenuLevl", 2);
        Harness.key(Canvas.KEY_NUM5);
        Harness.expect(menu, "MenuLevl", 1);
        Harness.tap(30, 205);
        Harness.expect(menu, "MenuLevl", 2);
        Harness.tap(200, 30);
        Harness.expect(menu, "MenuLevl", 1);
    }
}
