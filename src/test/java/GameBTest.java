/*
 * Starts Game B from the menu, waits through the dog's intro until a duck is up, then quits
 * through the pause and checks that the MIDlet's gScreen2 field is null.
 */
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameBTest {

    @Test
    public void gameBStartsItsRoundAndIsDroppedWhenQuit() throws Exception {
        DuckHuntJ2ME midlet = Harness.start();
        // The cursor starts on row 3, so two presses of 2 bring it to row 1, Game B's row.
        Harness.key(Canvas.KEY_NUM2);
        Harness.key(Canvas.KEY_NUM2);
        Harness.waitFor("the cursor on Game B",
            () -> Harness.num(Harness.screen(), "MenuCurs") == 1);
        Harness.tap(30, 165);
        Harness.waitFor("Game B", () -> Harness.screen() instanceof GameB);
        GameB game = (GameB) Harness.screen();
        Harness.waitFor("the dog's intro",
            () -> Harness.num(game, "GameStat") == 0 && Harness.num(game, "DogFrame") == -1);
        Harness.waitFor("a duck", () -> Harness.num(game, "GameStat") == 2);

        Harness.key(Canvas.KEY_NUM0);
        Harness.key(Canvas.KEY_NUM4);
        Harness.waitFor("the menu", () -> Harness.screen() instanceof MainMenu);
        assertNull(Harness.get(midlet, "gScreen2"));
    }
}
