/*
 * Cycles MenuLang through 1, 2, 0 and 1 on the menu, then checks that the value reaches the stored
 * record, Game A, and the menu again after Game A is quit.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LanguageTest {

    @Test
    public void languageCyclesIsKeptAndFollowedByTheGames() throws Exception {
        Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        Harness.key(Canvas.KEY_NUM2);
        for (int lang : new int[] {1, 2, 0, 1}) {
            Harness.key(Canvas.KEY_NUM5);
            Harness.expect(menu, "MenuLang", lang);
        }
        GameA game = Harness.gameA();
        assertEquals(1, Harness.record()[3]);
        Harness.expect(game, "MenuLang", 1);
        // 0 pauses the game and 4 quits to the menu.
        Harness.key(Canvas.KEY_NUM0);
        Harness.key(Canvas.KEY_NUM4);
        Harness.waitFor("the menu", () -> Harness.screen() instanceof MainMenu);
        Harness.expect(Harness.screen(), "MenuLang", 1);
    }
}
