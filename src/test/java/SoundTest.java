/*
 * Steps the sound setting through its three modes and checks, through the player fields, that MIDI
 * mode runs one sequencer, that all-sound mode starts a new running sequencer and opens a digital
 * clip, and that off frees both. It then starts Game A with all sound on and checks that a tap
 * fires a shot whose clip plays to its last frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.Clip;

import org.junit.Test;

public class SoundTest {

    @Test
    public void soundModesMakeAndFreeThePlayersAndGameAPlaysItsEffects() throws Exception {
        Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        Harness.key(Canvas.KEY_NUM5);
        Harness.key(Canvas.KEY_NUM2);
        Harness.waitFor("the sound row",
            () -> Harness.num(menu, "MenuLevl") == 1 && Harness.num(menu, "MenuCurs") == 2);

        Harness.key(Canvas.KEY_NUM5);
        Harness.waitFor("the MIDI player",
            () -> Harness.num(menu, "MenuSoun") == 1 && menu.player != null);
        Player midi = menu.player;
        // The player's private sequencer and clip fields are read by reflection to check that they
        // are running or open.
        assertTrue(((Sequencer) Harness.get(midi, "sequencer")).isRunning());
        assertNull(menu.playerdig);

        Harness.key(Canvas.KEY_NUM5);
        Harness.waitFor("all sound's players",
            () -> Harness.num(menu, "MenuSoun") == 2 && menu.playerdig != null);
        // The MIDI player from the previous mode is left in the REALIZED state while a different
        // one runs.
        assertEquals(Player.REALIZED, midi.getState());
        assertNotSame(midi, menu.player);
        assertTrue(((Sequencer) Harness.get(menu.player, "sequencer")).isRunning());
        assertTrue(((Clip) Harness.get(menu.playerdig, "clip")).isOpen());

        Harness.key(Canvas.KEY_NUM5);
        Harness.waitFor("no sound", () -> Harness.num(menu, "MenuSoun") == 0);
        assertNull(menu.player);
        assertNull(menu.playerdig);
        int dog = Harness.num(menu, "DogX");
        // A change in DogX shows that the menu's loop still runs after the players are freed.
        Harness.waitFor("the menu loop", () -> Harness.num(menu, "DogX") != dog);

        // All sound again, back to the main menu, and Game A.
        Harness.key(Canvas.KEY_NUM5);
        // This second press brings MenuSoun to 2. The two presses of 8 then move to the row where
        // 5 leaves the settings.
        Harness.key(Canvas.KEY_NUM5);
        Harness.key(Canvas.KEY_NUM8);
        Harness.key(Canvas.KEY_NUM8);
        Harness.key(Canvas.KEY_NUM5);
        Harness.waitFor("the main menu",
            () -> Harness.num(menu, "MenuLevl") == 0 && Harness.num(menu, "MenuSoun") == 2);
        Harness.key(Canvas.KEY_NUM8);
        Harness.key(Canvas.KEY_NUM5);
        Harness.waitFor("Game A", () -> Harness.screen() instanceof GameA);
        GameA game = (GameA) Harness.screen();
        Harness.waitFor("the hunt",
            () -> Harness.num(game, "GameStat") == 2 && Harness.num(game, "Shoot") == 1);
        Harness.tap(120, 150);
        Harness.waitFor("the shot's sound", () -> Harness.num(game, "CurrentSound") == 2);
        Clip shot = (Clip) Harness.get(game.playerdig, "clip");
        Harness.waitFor("the shot played through",
            () -> shot.getLongFramePosition() == shot.getFrameLength());
    }
}
