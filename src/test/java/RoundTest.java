import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The end of a round: escapes allowed by round, the perfect-round bonus, the win. */
public class RoundTest {

    private GameA game;

    /** Goes on into the end of a round whose tenth duck is done, with the first ducks escaped. */
    private int endRound(int round, int escaped) throws Exception {
        // 1 marks an escaped duck: the first escaped ducks of the ten.
        int[] ducks = new int[10];
        for (int d = 0; d < escaped; d++) {
            ducks[d] = 1;
        }
        // Duck 9 is the tenth. State 5 goes on from its end to the round's end.
        Harness.resume(game, 5, "MenuRoun", (byte) round, "GameDuckCurrent", (byte) 9,
            "duckArray", ducks, "GameBonus", 0);
        Harness.waitFor("the round's end",
            () -> Harness.num(game, "GameStat") == 7 || Harness.num(game, "GameStat") == 8);
        return Harness.num(game, "GameStat");
    }

    /** From the round's end on: the win's first frame shows its box and its picture. */
    private void win() throws Exception {
        Harness.waitFor("the win's first frame", () -> Harness.num(game, "GameStat") == 10
            && Harness.num(game, "ScriptStep") == 1 && Harness.num(game, "DrawRound") == 1
            && Harness.num(game, "WinShow") == 1);
    }

    @Test
    public void escapesBonusAndWin() throws Exception {
        Harness.start();
        game = Harness.gameA();
        // Each pair is a round and the escapes it still allows with 7. One more escape ends in 8.
        int[][] allowed = {{5, 5}, {6, 4}, {11, 3}, {16, 2}, {21, 1}};
        for (int[] round : allowed) {
            assertEquals("round " + round[0], 7, endRound(round[0], round[1]));
            assertEquals("round " + round[0], 8, endRound(round[0], round[1] + 1));
        }
        // A perfect round's bonus: 3000 up to round 9, 5000 from 10 to 19, 10000 from 20.
        int[][] bonus = {{9, 3000}, {10, 5000}, {19, 5000}, {20, 10000}};
        for (int[] round : bonus) {
            assertEquals(7, endRound(round[0], 0));
            assertEquals("round " + round[0], round[1], Harness.num(game, "GameBonus"));
        }

        // A perfect round 24 is a new record; one escape past a record of 999999 is not.
        endRound(24, 0);
        win();
        Harness.waitFor("the menu", () -> Harness.screen() instanceof MainMenu);
        game = Harness.gameA();
        Harness.waitFor("the round's intro", () -> Harness.num(game, "GameStat") == 0);
        // A record of 999999 in digits 6 to 11, so a round 24 score cannot beat it.
        Harness.set(game, "rms", new byte[] {0, 1, 0, 0, 1, 0, 9, 9, 9, 9, 9, 9});
        assertEquals(7, endRound(24, 1));
        win();
    }
}
