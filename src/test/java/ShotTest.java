import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A shot: exact and edge hits score by round, a miss nothing; three shots a duck. */
public class ShotTest {

    private GameA game;

    /** Aims the reticle at an offset from the duck's corner, and fires. */
    private void shoot(int dx, int dy) throws Exception {
        Harness.hunt(game);
        Harness.set(game, "TargetX", Harness.num(game, "DuckX") + dx);
        Harness.set(game, "TargetY", Harness.num(game, "DuckY") + dy);
        Harness.press(Canvas.KEY_NUM5);
    }

    /** A miss: far from the duck on the side with room. */
    private void miss(int bullets) throws Exception {
        Harness.hunt(game);
        // 60 px to whichever side of the duck has room on the 240 px screen.
        shoot(Harness.num(game, "DuckX") > 120 ? -60 : 60, 9);
        Harness.expect(game, "GameBull", bullets);
    }

    @Test
    public void exactAndEdgeHitsScoreByRoundAndThreeMissesLetTheDuckGo() throws Exception {
        DuckHuntJ2ME midlet = Harness.start();
        game = Harness.gameA();
        Harness.hunt(game);
        // Round 3, so each hit scores three times its round 1 value.
        Harness.set(game, "MenuRoun", (byte) 3);
        // A miss spends one of the three bullets and scores nothing.
        miss(2);
        assertEquals(0, midlet.score);

        // Offset (-6, 9) is an edge hit: 300 on round 3. (9, 9) is exact: 600 more, 900 in all.
        shoot(-6, 9);
        Harness.waitFor("an edge hit's score", () -> midlet.score == 300);
        shoot(9, 9);
        Harness.waitFor("an exact hit's score", () -> midlet.score == 900);

        miss(2);
        miss(1);
        miss(0);
        // The third miss lets the duck fly away: state 6.
        Harness.expect(game, "DuckAway", 1);
        Harness.expect(game, "GameStat", 6);
        assertEquals("[0, 0, 1, 1, 1, 1, 1, 1, 1, 1]",
            java.util.Arrays.toString((int[]) Harness.get(game, "duckArray")));
        assertEquals(900, midlet.score);
    }
}
