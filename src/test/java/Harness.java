import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator inside the test JVM and drives its screens as a player does.
 */
public class Harness {

    static DuckHuntJ2ME midlet;

    /** Starts the emulator with an empty in-memory record store and waits for the menu. */
    static DuckHuntJ2ME start() throws Exception {
        // Every tap coordinate in the tests assumes this 240 by 320 screen.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
            "--resizableDevice", "240", "320", "DuckHuntJ2ME"});
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null);
        midlet = (DuckHuntJ2ME) MIDletBridge.getCurrentMIDlet();
        waitFor("the menu", () -> screen() instanceof MainMenu);
        return midlet;
    }

    /** Game A from the menu: a tap on its row moves the cursor there, a second one starts it. */
    static GameA gameA() throws Exception {
        tap(30, 145);
        tap(30, 145);
        waitFor("Game A", () -> screen() instanceof GameA);
        return (GameA) screen();
    }

    /**
     * Waits for a duck in the hunt that has risen above the grass, so that it can be shot. Its
     * height is read last: the one before it is below the grass or off the top.
     */
    static void hunt(GameA game) throws Exception {
        waitFor("a duck to shoot", () -> num(game, "GameStat") == 2 && num(game, "Shoot") == 1
            && num(game, "timer4") == 0 && num(game, "DuckY") >= 0 && num(game, "DuckY") < 202);
    }

    /**
     * Pauses the game with 0, sets its fields as the game reaches them, and goes on with 6 into
     * the given state.
     */
    static void resume(GameA game, int state, Object... fields) throws Exception {
        press(Canvas.KEY_NUM0);
        waitFor("the pause", () -> num(game, "GameStat") == 99);
        // fields is name, value pairs. An odd count fails on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            set(game, (String) fields[i], fields[i + 1]);
        }
        set(game, "GameStatOld", (byte) state);
        press(Canvas.KEY_NUM6);
        waitFor("the game going on", () -> num(game, "GameStat") != 99);
    }

    static Displayable screen() {
        // Gives null before start() has a MIDlet, or before it has a display.
        return midlet == null || midlet.display == null ? null : midlet.display.getCurrent();
    }

    static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }

    static int num(Object o, String name) throws Exception {
        // Any numeric field, from byte to long, reads as an int. A non-number throws
        // ClassCastException.
        return ((Number) get(o, name)).intValue();
    }

    /** Waits for a field to reach a value: the screens' loops change them in their own time. */
    static void expect(Object o, String name, int value) throws Exception {
        waitFor(name + " = " + value, () -> num(o, name) == value);
    }

    static void set(Object o, String name, Object value) throws Exception {
        // The value must fit the field's type: a byte field takes only a Byte, hence the (byte)
        // casts in the tests.
        field(o, name).set(o, value);
    }

    private static Field field(Object o, String name) throws Exception {
        // Walks up the superclasses, so a GameB finds fields declared in GameA. The first class
        // that declares the name wins.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * A press and release of a key, through the emulator's event queue as a player gives it, then
     * a pause as long as a player's, so that the menu's key polling sees each press.
     */
    static void key(int keyCode) throws InterruptedException {
        press(keyCode);
        Thread.sleep(150);
    }

    /** A press and release with no pause after it, for a game that reads keys every frame. */
    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        // The same pause as key(), so menu polling sees each tap.
        Thread.sleep(150);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** The game's 12-byte record as stored. */
    static byte[] record() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("DuckHuntJ2ME", false);
        try {
            // Reads the first record the enumeration gives.
            return rs.getRecord(rs.enumerateRecords(null, null, false).nextRecordId());
        } finally {
            // MIDP counts opens, so each open must be matched by a close. Otherwise the store
            // would stay open after the MIDlet closed it.
            rs.closeRecordStore();
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition c) throws Exception {
        // Twenty seconds unless the caller gives a limit.
        waitFor(what, c, 20000);
    }

    static void waitFor(String what, Condition c, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // A condition that already holds returns without sleeping. An exception from it ends the
        // wait.
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }
}
