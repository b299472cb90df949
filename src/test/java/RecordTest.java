import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The record: stored as six digits, read back by the menu and the games, beaten only when past. */
public class RecordTest {

    private DuckHuntJ2ME midlet;

    /** Plays Game A to a score, quits it, and tells whether the new-record screen showed. */
    private boolean quitWith(int score, boolean tapYes) throws Exception {
        GameA game = Harness.gameA();
        Harness.hunt(game);
        // Set after the hunt starts, so it is the score the quit compares with the record.
        midlet.score = score;
        Harness.key(Canvas.KEY_NUM0);
        if (tapYes) {
            // Both the tap at (80, 80) and key 4 quit from the pause.
            Harness.tap(80, 80);
        } else {
            Harness.key(Canvas.KEY_NUM4);
        }
        Harness.waitFor("the menu", () -> Harness.screen() instanceof MainMenu);
        // State 9 stays set once the new-record screen has shown.
        return Harness.num(game, "GameStat") == 9;
    }

    private String digits() throws Exception {
        // Bytes 6 to 11 hold the record's six digits, most significant first.
        return Arrays.toString(Arrays.copyOfRange(Harness.record(), 6, 12));
    }

    @Test
    public void aBeatenRecordIsStoredAndShown() throws Exception {
        midlet = Harness.start();
        assertEquals(true, quitWith(123456, false));
        assertEquals("[1, 2, 3, 4, 5, 6]", digits());
        MainMenu menu = (MainMenu) Harness.screen();
        java.lang.reflect.Method shown = MainMenu.class.getDeclaredMethod("getRmsScoreStr");
        shown.setAccessible(true);
        assertEquals("123456", shown.invoke(menu));

        // An equal score is no record and leaves the digits as they were.
        assertEquals(false, quitWith(123456, true));
        assertEquals("[1, 2, 3, 4, 5, 6]", digits());
        assertEquals(true, quitWith(123457, true));
        assertEquals("[1, 2, 3, 4, 5, 7]", digits());

        // Yes during the dog show, after its score step: the record screen starts at its step 0.
        GameA game = Harness.gameA();
        Harness.hunt(game);
        midlet.score = 123458;
        Harness.press(Canvas.KEY_NUM0);
        Harness.waitFor("the pause", () -> Harness.num(game, "GameStat") == 99);
        Harness.set(game, "ScriptStep", 5);
        Harness.set(game, "ScriptCounter", 200);
        Harness.key(Canvas.KEY_NUM4);
        Harness.waitFor("the menu", () -> Harness.screen() instanceof MainMenu);
        assertEquals("[1, 2, 3, 4, 5, 8]", digits());
    }
}
