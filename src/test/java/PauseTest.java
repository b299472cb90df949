/*
 * Pauses a hunt (GameStat 99) and checks each way back to GameStat 2 that is used here: the pound
 * key, a tap at (140, 80), 0 again, and 6. Star from the pause quits to the menu.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {

    @Test
    public void pauseGoesOnOrQuits() throws Exception {
        Harness.start();
        GameA game = Harness.gameA();
        Harness.hunt(game);
        Harness.key(Canvas.KEY_NUM0);
        Harness.expect(game, "GameStat", 99);
        Harness.key(Canvas.KEY_POUND);
        Harness.expect(game, "GameStat", 2);
        // A tap at (200, 300) pauses the game, as 0 does.
        Harness.tap(200, 300);
        Harness.expect(game, "GameStat", 99);
        Harness.tap(140, 80);
        Harness.expect(game, "GameStat", 2);
        Harness.key(Canvas.KEY_NUM0);
        Harness.expect(game, "GameStat", 99);
        Harness.key(Canvas.KEY_NUM0);
        Harness.expect(game, "GameStat", 2);
        Harness.key(Canvas.KEY_NUM0);
        Harness.expect(game, "GameStat", 99);
        Harness.key(Canvas.KEY_NUM6);
        Harness.expect(game, "GameStat", 2);
        Harness.key(Canvas.KEY_NUM0);
        Harness.key(Canvas.KEY_STAR);
        Harness.waitFor("the menu", () -> Harness.screen() instanceof MainMenu);
    }
}
