/*
 * Selects control B in the settings, starts Game A, and waits, with no input, for the reticle to
 * come within 50 px of the duck on both axes.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AutoAimTest {

    @Test
    public void controlBAimsByItselfAndFireShoots() throws Exception {
        Harness.start();
        Harness.key(Canvas.KEY_NUM5);
        Harness.tap(30, 145);
        Harness.tap(30, 145);
        Harness.tap(30, 225);
        Harness.tap(30, 225);
        GameA game = Harness.gameA();
        Harness.hunt(game);
        Harness.waitFor("the reticle near the duck",
            () -> Math.abs(Harness.num(game, "TargetX") - Harness.num(game, "DuckX")) < 50
            && Math.abs(Harness.num(game, "TargetY") - Harness.num(game, "DuckY")) < 50);
        Harness.key(Canvas.KEY_NUM5);
        // Either a spent bullet (GameBull down to 2) or a hit, which zeroes the first duck's
        // entry, counts as the shot.
        Harness.waitFor("the shot", () -> Harness.num(game, "GameBull") == 2
            || ((int[]) Harness.get(game, "duckArray"))[0] == 0);
    }
}
