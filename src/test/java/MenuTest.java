/*
 * Checks how the cursor moves and wraps over rows 0 to 4 with the number keys and UP, then how the
 * language row cycles.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest {

    @Test
    public void cursorMovesWrapsAndActs() throws Exception {
        Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        Harness.expect(menu, "MenuCurs", 3);
        Harness.key(Canvas.KEY_NUM8);
        Harness.key(Canvas.KEY_NUM8);
        Harness.expect(menu, "MenuCurs", 0);
        Harness.key(Canvas.KEY_NUM2);
        Harness.expect(menu, "MenuCurs", 4);
        Harness.key(menu.getKeyCode(Canvas.UP));
        Harness.expect(menu, "MenuCurs", 3);

        // The first tap only moves the cursor to row 2; the next tap, 5 and FIRE each step
        // MenuLang on, wrapping from 2 back to 0.
        Harness.tap(30, 185);
        Harness.expect(menu, "MenuCurs", 2);
        Harness.expect(menu, "MenuLang", 0);
        Harness.tap(30, 185);
        Harness.expect(menu, "MenuLang", 1);
        Harness.key(Canvas.KEY_NUM5);
        Harness.expect(menu, "MenuLang", 2);
        Harness.key(menu.getKeyCode(Canvas.FIRE));
        Harness.expect(menu, "MenuLang", 0);
    }
}
