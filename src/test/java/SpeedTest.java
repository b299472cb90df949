/*
 * Times the menu dog's walk over 200 ms, expecting 3 to 12 px at the starting speed and more than
 * 100 px at speed 3. It then starts Game A with speed still at 3 and waits at most 2 s for the
 * duck to fly away.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpeedTest {

    /** How far the menu's dog walks in 200 ms: one pixel a frame. */
    private static int dogWalk(MainMenu menu) throws Exception {
        int walked = 0;
        int x = Harness.num(menu, "DogX");
        // The loop polls without sleeping and adds up the size of each change, so a dog that turns
        // round still counts its whole walk.
        for (long end = System.currentTimeMillis() + 200; System.currentTimeMillis() < end; ) {
            int now = Harness.num(menu, "DogX");
            walked += Math.abs(now - x);
            x = now;
        }
        return walked;
    }

    @Test
    public void speedPacesTheMenuAndTheHuntAndImpossibleDoesNot() throws Exception {
        Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        int normal = dogWalk(menu);
        assertTrue(normal + " px", normal > 2 && normal <= 12);

        Harness.tap(30, 205);
        Harness.tap(30, 165);
        Harness.tap(30, 165);
        Harness.tap(30, 165);
        Harness.expect(menu, "MenuSpee", 3);
        int impossible = dogWalk(menu);
        assertTrue(impossible + " px", impossible > 100);

        Harness.tap(30, 225);
        Harness.tap(30, 225);
        GameA game = Harness.gameA();
        Harness.hunt(game);
        // At normal speed the duck stays 292 frames of 20 ms before it flies away.
        Harness.waitFor("the duck flying away", () -> Harness.num(game, "GameStat") == 6, 2000);
    }
}
