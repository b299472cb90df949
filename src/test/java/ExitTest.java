/*
 * Changes the language, exits through the menu, and checks that the MIDlet ends with its record
 * store closed and the language saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitSavesClosesTheStoreAndEnds() throws Exception {
        DuckHuntJ2ME midlet = Harness.start();
        MainMenu menu = (MainMenu) Harness.screen();
        // These two taps set MenuLang to 1, and byte 3 of the stored record, checked at the end,
        // must hold it.
        Harness.tap(30, 185);
        Harness.tap(30, 185);
        Harness.tap(30, 225);
        Harness.tap(30, 225);
        Harness.waitFor("the MIDlet's end", () -> MIDletBridge.getMIDletContext(midlet) == null);
        try {
            menu.recStor.getNumRecords();
            fail("the record store is open");
        } catch (RecordStoreNotOpenException e) {
            // closed
        }
        assertEquals(1, Harness.record()[3]);
    }
}
