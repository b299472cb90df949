/*
 * Cycles the control and speed settings by taps, then checks that Game A and bytes 0 and 1 of the
 * 12-byte record carry the final values, control 1 and speed 2.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void rowsCycleAndTheGamesReadTheRecord() throws Exception {
        Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        Harness.key(Canvas.KEY_NUM5);
        Harness.expect(menu, "MenuLevl", 1);
        Harness.tap(30, 145);
        Harness.tap(30, 145);
        Harness.expect(menu, "MenuCont", 1);
        Harness.tap(30, 145);
        Harness.expect(menu, "MenuCont", 0);
        Harness.tap(30, 145);
        Harness.tap(30, 165);
        // Speed starts at 1. The tap just before only brought the cursor to this row, and each tap
        // here steps the speed through 2, 3, 0, 1 and 2.
        for (int speed : new int[] {2, 3, 0, 1, 2}) {
            Harness.tap(30, 165);
            Harness.expect(menu, "MenuSpee", speed);
        }
        Harness.tap(30, 225);
        Harness.tap(30, 225);
        Harness.expect(menu, "MenuLevl", 0);

        GameA game = Harness.gameA();
        byte[] record = Harness.record();
        assertEquals(12, record.length);
        assertEquals(1, record[0]);
        assertEquals(2, record[1]);
        Harness.expect(game, "MenuCont", 1);
        Harness.expect(game, "MenuSpee", 2);
    }
}
