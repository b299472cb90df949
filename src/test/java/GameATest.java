import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameATest {

    @Test
    public void introKeysMoveTheReticleAndATapShootsTheDuck() throws Exception {
        DuckHuntJ2ME midlet = Harness.start();
        GameA game = Harness.gameA();
        // Frame -1 with the dog past x -50 is the walk-in, so the intro's keys go in there.
        Harness.waitFor("the dog walking in",
            () -> Harness.num(game, "DogFrame") == -1 && Harness.num(game, "DogX") > -50);
        Harness.hunt(game);
        int x = Harness.num(game, "TargetX");
        int y = Harness.num(game, "TargetY");
        Harness.key(Canvas.KEY_NUM6);
        Harness.key(Canvas.KEY_NUM2);
        // A press speeds the reticle up for one frame, and it coasts one more.
        Harness.expect(game, "TargetX", x + 2);
        Harness.expect(game, "TargetY", y - 2);

        // A tap on the middle of the duck, away from the pause box's tap zones.
        Harness.waitFor("the duck clear of the pause box", () -> Harness.num(game, "DuckY") > 96);
        Harness.tap(Harness.num(game, "DuckX") + 17, Harness.num(game, "DuckY") + 17);
        Harness.waitFor("the caught duck", () -> ((int[]) Harness.get(game, "duckArray"))[0] == 0);
        Harness.waitFor("the score", () -> midlet.score > 0);
        Harness.expect(game, "DogsFrame", 0);
        // On round 1 an edge hit scores 100 and an exact one 200. A tap near the middle may give
        // either.
        assertTrue(midlet.score == 100 || midlet.score == 200);
    }
}
