/*
 * Handles the MIDlet lifecycle and chooses which screen is shown. startApp gets the Display and
 * opens screen 0. setScreen clears all three screen fields, builds a new MainMenu, GameA or GameB
 * with this MIDlet as its owner, and makes it current.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DuckHuntJ2ME extends MIDlet {

    public Display display;

    private MainMenu gScreen0;
    private GameA gScreen1;
    private GameB gScreen2;
    public int score = 0;

    public DuckHuntJ2ME() {

    }

    public void startApp() {
        display = Display.getDisplay(this);
        setScreen(0);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    /**
     * Screen 0 is the menu and 1 and 2 are the two games. Any other number leaves the current
     * screen and all fields unchanged.
     */
    public void setScreen(int screen) {
        switch (screen) {
            case 0:
                killAll();
                gScreen0 = new MainMenu(this);
                display.setCurrent(gScreen0);
                break;
            case 1:
                killAll();
                gScreen1 = new GameA(this);
                display.setCurrent(gScreen1);
                break;
            case 2:
                killAll();
                gScreen2 = new GameB(this);
                display.setCurrent(gScreen2);
                break;
        }
    }

    /**
     * Drops references to the menu and game screens before a new one is built.
     */
    private void killAll() {
        gScreen0 = null;
        gScreen1 = null;
        gScreen2 = null;
    }
}
