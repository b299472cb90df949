/*
 * Runs the title menu on a full-screen game canvas. A thread started in showNotify loops until
 * hideNotify or exitMidlet clears the thread field; each pass reads input, acts on fire, redraws
 * the menu and moves a dog and a duck in the background. Settings and a six-digit best score live
 * in one 12-byte record-store record, loaded in the constructor before sound starts and written
 * back only by exitMidlet. Key presses and taps collect in keymatrix under the object lock and are
 * used up by the loop. Starting a game or quitting goes through exitMidlet first, which releases
 * the players and the store and ends the loop.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class MainMenu extends GameCanvas implements Runnable {

    /**
     * Every label array is indexed by MenuLang: 0 holds the Russian text, 1 the English and 2 the
     * Ukrainian.
     */
    private final String[] menuGameA = {"Игра А", "Game A", "Гра А"};
    private final String[] menuGameB = {"Игра Б", "Game B", "Гра Б"};
    /**
     * Shows the language the next press will select: at MenuLang 0 it reads English, and firing
     * moves MenuLang to 1.
     */
    private final String[] menuLanguage = {"English", "Українська", "Русский"};
    private final String[] menuSettings = {"Настройки", "Setting", "Параметри"};
    private final String[] menuExit = {"Выход", "Exit", "Вихід"};
    private final String[] menuControlA = {"Контроль А", "Control A", "Керування А"};
    private final String[] menuControlB = {"Контроль Б", "Control B", "Керування Б"};
    private final String[] speedSlow = {"Медленно", "Slow", "Повiльно"};
    private final String[] speedNormal = {"Нормально", "Normal", "Типово"};
    private final String[] speedQuick = {"Быстро", "Quickly", "Швидко"};
    private final String[] speedImpossible = {"Невозможно", "Impossible", "Неможливо"};
    private final String[] soundOff = {"Звука нет", "Sound off", "Тиша"};
    private final String[] soundMidi = {"Звук MIDI", "Sound MIDI", "Звук MIDI"};
    private final String[] soundAll = {"Все звуки", "All sound", "Всі звуки"};
    private final String[] menuAbout = {"Инфо", "About", "Про гру"};
    private final String[] menuBack = {"Назад", "Back", "Повернутися"};
    private final String[] scoreLabel = {"Рекорд=", "SCORE=", "Рекорд="};
    private final String[] titleText = {"Duck Hunt j2me", "Duck Hunt j2me", "Duck Hunt j2me"};
    private final String[] graphicsLabel = {"Графика", "Graphics", "Намальовано"};
    private final String[] nintendoText = {"Nintendo", "Nintendo", "Nintendo"};
    private final String[] codeByLabel = {"Кодировал", "Code by", "Програмував"};
    private final String[] programmerName = {"Quillmaker", "Quillmaker", "Quillmaker"};
    private final String[] musicByLabel = {"Музыка", "Music by", "Співав"};
    private final String[] musicianName = {"Unknow", "Unknow", "Unknow"};
    private final String[] copyrightText = {"(C) 2010", "(C) 2010", "(C) 2010"};
    private Libs f;
    /**
     * Record layout: bytes 0..5 hold control, speed, sound, language, round and type; bytes 6..11
     * hold the best score, one decimal digit per byte, most significant digit first.
     */
    public byte[] rms;
    public RecordStore recStor;
    public int rId;
    /**
     * Highlighted row, 0..4, drawn at y = 140 + 20 * row. It starts on row 3, the settings entry.
     */
    private byte MenuCurs = 3;
    private byte MenuCont = 0;
    /**
     * Speed 0..3; value 3 makes the loop run without its sleep. MenuSoun is 0 for silence, 1 for
     * MIDI music, and 2 for music plus an effect sound.
     */
    private byte MenuSpee = 1;
    private byte MenuSoun = 0;
    private byte MenuLang = 0;
    /**
     * Menu page: 0 is the main list, 1 the settings list, 2 the about page.
     */
    private byte MenuLevl = 0;
    private byte MenuRoun = 1;
    private byte MenuType = 0;
    private int DogDir = 1;
    private int DogX = -66;
    private int DuckDirX = 2;
    private int DuckDirY = 1;
    /**
     * When set to 1, the next pass recomputes the duck's animation through duckMove; it starts at
     * 1 so the first frame is chosen at once.
     */
    private int DuckDirC = 1;
    private int DuckX = 120;
    private int DuckY = 20;
    private int aniTimer1 = 0;

    private static final int DELAY = 20;
    private static final int DELAYANI1 = 4;

    private DuckHuntJ2ME midlet;
    private javax.microedition.lcdui.Graphics g;
    private volatile Thread thread;
    private java.util.Random rand;
    /**
     * kbd holds the input for the current pass, keymatrix collects events between passes, and
     * keypause counts passes until getKeyStates is polled again.
     */
    private int kbd;
    private int keymatrix;
    private int keypause;
    private int nWidth;
    private int nHeight;
    private Image image;
    private Image iFont;
    private Image iLogo;
    private Image iJava;
    private Sprite sDogMove;
    private Sprite sDuck1Move;

    Player player;
    Player playerdig;

    public MainMenu(DuckHuntJ2ME global) {
        // Passing true suppresses key events for game-action keys; run reads those keys by polling
        // getKeyStates.
        super(true);
        midlet = global;
        setFullScreenMode(true);
        g = this.getGraphics();

        g.setColor(0x00, 0x00, 0x00);
        nWidth = getWidth();
        nHeight = getHeight();
        g.fillRect(0, 0, nWidth, nHeight);

        this.rand = new java.util.Random(System.currentTimeMillis());

        keypause = -1;

        rms = new byte[12];
        // dLoad must run before initSound, because initSound chooses its players from the loaded
        // MenuSoun.
        dLoad();
        initSound();

        LoadRes();
    }

    private void LoadRes() {

        try {
            iFont = Image.createImage("/WinFont16.png");
        } catch (java.io.IOException ioe) {
        }

        try {
            iLogo = Image.createImage("/MenuLogo.png");
        } catch (java.io.IOException ioe) {
        }

        try {
            iJava = Image.createImage("/j2me.png");
        } catch (java.io.IOException ioe) {
        }

        //load sprites
        try {
            image = Image.createImage("/DogMoveAni.png");
        } catch (java.io.IOException ioe) {
        }
        // The strip is cut into 56x48 frames. The reference pixel is put at the centre so that
        // mirroring flips the sprite in place.
        sDogMove = new Sprite(image, 56, 48);
        int iDogMove[] = {0, 1, 2, 3};
        sDogMove.setFrameSequence(iDogMove);
        sDogMove.defineReferencePixel(sDogMove.getWidth() / 2, sDogMove.getHeight() / 2);

        try {
            image = Image.createImage("/Duck1MoveAni.png");
        } catch (java.io.IOException ioe) {
        }

        // 34x34 frames. duckMove replaces this starting sequence once the flight direction is
        // known.
        sDuck1Move = new Sprite(image, 34, 34);
        int iDuck1Move[] = {0, 1, 2};
        sDuck1Move.setFrameSequence(iDuck1Move);
        sDuck1Move.defineReferencePixel(sDuck1Move.getWidth() / 2, sDuck1Move.getHeight() / 2);
    }

    /**
     * Writes the whole 12-byte array over record rId, so the score digits in bytes 6..11 go back
     * as they are now in rms. Store errors are ignored.
     */
    private void dSave() {
        rms[0] = MenuCont;
        rms[1] = MenuSpee;
        rms[2] = MenuSoun;
        rms[3] = MenuLang;
        rms[4] = MenuRoun;
        rms[5] = MenuType;
        try {
            recStor.setRecord(rId, rms, 0, 12);
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
    }

    private void dLoad() {
        try {
            // Passing true creates the store on first run.
            recStor = RecordStore.openRecordStore("DuckHuntJ2ME", true);
            javax.microedition.rms.RecordEnumeration re = recStor.enumerateRecords(null, null, false);
            // An empty store gets one record holding the current default settings and a score of
            // six zero digits.
            if (re.numRecords() == 0) {
                rms[0] = MenuCont;
                rms[1] = MenuSpee;
                rms[2] = MenuSoun;
                rms[3] = MenuLang;
                rms[4] = MenuRoun;
                rms[5] = MenuType;
                for (int r = 6; r < 12; r++) {
                    rms[r] = 0;
                }
                rId = recStor.addRecord(rms, 0, 12);
            }
            // Takes the first enumerated record id, replaces rms with that record's bytes, and
            // copies the settings out of bytes 0..5.
            rId = re.nextRecordId();
            re.destroy();
            rms = recStor.getRecord(rId);
            MenuCont = rms[0];
            MenuSpee = rms[1];
            MenuSoun = rms[2];
            MenuLang = rms[3];
            MenuRoun = rms[4];
            MenuType = rms[5];
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
    }

    /**
     * Stops sound, saves settings, closes the store, then ends the loop. Callers run it before
     * switching screens or destroying the app.
     */
    private void exitMidlet() {
        killSound();
        dSave();
        try {
            recStor.closeRecordStore();
        } catch (javax.microedition.rms.RecordStoreException rse) {
        }
        // Clearing the thread field makes run leave its loop after the current pass.
        hideNotify();
    }

    /**
     * Turns each digit byte into its ASCII character (48 + digit), for example bytes 0,0,1,2,5,0
     * become "001250".
     */
    private String getRmsScoreStr() {
        String rt = "";
        for (int c = 6; c < 12; c++) {
            rt += (char) (48 + rms[c]);
        }
        return rt;
    }

    /**
     * Splits s into six decimal digits by repeated division and subtraction. For example, 12345
     * gives 12345/100000 = 0, then 1, 2, 3, 4, 5. Six digits cover 0..999999.
     */
    private void setRmsScore(int s) {
        int tmp = s;
        rms[6] = (byte) (tmp / 100000);
        tmp -= rms[6] * 100000;
        rms[7] = (byte) (tmp / 10000);
        tmp -= rms[7] * 10000;
        rms[8] = (byte) (tmp / 1000);
        tmp -= rms[8] * 1000;
        rms[9] = (byte) (tmp / 100);
        tmp -= rms[9] * 100;
        rms[10] = (byte) (tmp / 10);
        tmp -= rms[10] * 10;
        rms[11] = (byte) tmp;

    }

    /**
     * Mode 0 creates nothing. Mode 1 starts the looping menu music. Mode 2 also loads the effect
     * sound without playing it.
     */
    void initSound() {
        if (MenuSoun == 0) {
            return;
        }

        if (MenuSoun == 1) {
            try {
                InputStream is = getClass().getResourceAsStream("/MusicMenuTitle.mid");
                player = Manager.createPlayer(is, "audio/midi");
                player.realize();
                player.prefetch();
                // -1 loops the music forever. It is set before start because a started Player
                // rejects changes to its loop count.
                player.setLoopCount(-1);
                player.start();
            } catch (MediaException pe) {
            } catch (java.io.IOException ioe) {
            }
            return;
        }

        if (MenuSoun == 2) {
            try {
                InputStream is = getClass().getResourceAsStream("/MusicMenuTitle.mid");
                player = Manager.createPlayer(is, "audio/midi");
                player.realize();
                player.prefetch();
                player.setLoopCount(-1);
                player.start();
            } catch (MediaException pe) {
            } catch (java.io.IOException ioe) {
            }

            try {
                InputStream is = getClass().getResourceAsStream("/SoundDuck.wav");
                playerdig = Manager.createPlayer(is, "audio/x-wav");
                playerdig.realize();
                // The effect player is only prefetched here; playSound starts it on each fire.
                playerdig.prefetch();
            } catch (MediaException pe) {
            } catch (java.io.IOException ioe) {
            }
            return;
        }
    }

    /**
     * Releases the players that initSound created for the current MenuSoun, so it must be called
     * before MenuSoun changes. Each player is stopped, deallocated and set to null.
     */
    void killSound() {
        if (MenuSoun == 0) {
            return;
        }

        if (MenuSoun == 1) {
            if (player != null) {
                try {
                    player.stop();
                } catch (MediaException e) {
                }
                try {
                    player.deallocate();
                } catch (Exception e) {
                }
                player = null;
            }
            return;
        }

        if (MenuSoun == 2) {
            if (player != null) {
                try {
                    player.stop();
                } catch (MediaException e) {
                }
                try {
                    player.deallocate();
                } catch (Exception e) {
                }
                player = null;
            }
            if (playerdig != null) {
                try {
                    playerdig.stop();
                } catch (MediaException e) {
                }
                try {
                    playerdig.deallocate();
                } catch (Exception e) {
                }
                playerdig = null;
            }
            return;
        }
    }

    /**
     * Only mode 2 makes a sound, by starting the prefetched effect player. The argument n is not
     * read.
     */
    void playSound(int n) {
        if (MenuSoun == 0) {
            return;
        }

        if (MenuSoun == 1) {
            return;
        }

        if (MenuSoun == 2) {
            try {
                playerdig.start();
            } catch (MediaException e) {
            }
            return;
        }
    }

    /**
     * Chooses the duck's frame sequence and mirroring from its step (DuckDirX, DuckDirY). It picks
     * one of eight directions and maps each to one of three frame groups.
     */
    private void duckMove() {
        int dir = 0;
        int how = 0;

        if (DuckDirX != 0 && DuckDirY != 0) {
            // how is ten times |dx/dy| in integer arithmetic. Values under 7 mean the path is
            // mostly vertical, over 13 mostly horizontal, and between them diagonal. If either
            // step is zero, how stays 0.
            how = Math.abs(10 * DuckDirX / DuckDirY);
        }

        // Screen y grows downward, so DuckDirY <= 0 means climbing. The quadrant tests overlap
        // when a step is zero, and the last one that matches wins.
        if (DuckDirX >= 0 && DuckDirY <= 0) {
            dir = 2;
            if (how < 7) {
                dir = 1;
            }
            if (how > 13) {
                dir = 3;
            }
        }
        if (DuckDirX >= 0 && DuckDirY >= 0) {
            dir = 4;
            if (how < 7) {
                dir = 5;
            }
            if (how > 13) {
                dir = 3;
            }
        }
        if (DuckDirX <= 0 && DuckDirY >= 0) {
            dir = 6;
            if (how < 7) {
                dir = 5;
            }
            if (how > 13) {
                dir = 7;
            }
        }
        if (DuckDirX <= 0 && DuckDirY <= 0) {
            dir = 8;
            if (how < 7) {
                dir = 1;
            }
            if (how > 13) {
                dir = 7;
            }
        }

        // Steep paths use frames 0..2, flat paths 6..8 and diagonals 3..5. Leftward directions 6,
        // 7 and 8 are mirrored. Example: the starting step (2, 1) gives how = 20, the
        // right-and-down quadrant, dir 3, frames 6..8 unmirrored.
        if (dir == 1 || dir == 5) {
            int iDuck1Move[] = {0, 1, 2};
            sDuck1Move.setFrameSequence(iDuck1Move);
            sDuck1Move.setTransform(Sprite.TRANS_NONE);
        }

        if (dir == 3) {
            int iDuck1Move[] = {6, 7, 8};
            sDuck1Move.setFrameSequence(iDuck1Move);
            sDuck1Move.setTransform(Sprite.TRANS_NONE);
        }

        if (dir == 7) {
            int iDuck1Move[] = {6, 7, 8};
            sDuck1Move.setFrameSequence(iDuck1Move);
            sDuck1Move.setTransform(Sprite.TRANS_MIRROR);
        }

        if (dir == 2 || dir == 4) {
            int iDuck1Move[] = {3, 4, 5};
            sDuck1Move.setFrameSequence(iDuck1Move);
            sDuck1Move.setTransform(Sprite.TRANS_NONE);
        }

        if (dir == 6 || dir == 8) {
            int iDuck1Move[] = {3, 4, 5};
            sDuck1Move.setFrameSequence(iDuck1Move);
            sDuck1Move.setTransform(Sprite.TRANS_MIRROR);
        }
    }

    /**
     * Setting thread to null ends run's loop at its next check. showNotify starts a new thread
     * when the canvas is shown again.
     */
    protected void hideNotify() {
        thread = null;
    }

    /**
     * Maps number keys 2, 4, 5, 6, 8 and 0 onto game-key bits in keymatrix. The loop uses them in
     * its next pass, whether or not a poll is due.
     */
    public synchronized void keyPressed(int key) {
        switch (key) {
            case Canvas.KEY_NUM8:
                keymatrix |= GameCanvas.DOWN_PRESSED;
                break;
            case Canvas.KEY_NUM6:
                keymatrix |= GameCanvas.RIGHT_PRESSED;
                break;
            case Canvas.KEY_NUM5:
                keymatrix |= GameCanvas.FIRE_PRESSED;
                break;
            case Canvas.KEY_NUM4:
                keymatrix |= GameCanvas.LEFT_PRESSED;
                break;
            case Canvas.KEY_NUM2:
                keymatrix |= GameCanvas.UP_PRESSED;
                break;
            case Canvas.KEY_NUM0:
                keymatrix |= GameCanvas.GAME_A_PRESSED;
                break;
        }
    }

    /**
     * Each row has a 16-pixel touch band starting at its drawn y; the last band reaches y = 256.
     * Tapping the highlighted row fires it, tapping another row only moves the cursor, and taps
     * outside the bands leave MenuTemp at 5 and are ignored.
     */
    public synchronized void pointerPressed(int x, int y) {
        if (this.hasPointerEvents()) {
            byte MenuTemp = 5;
            if (y >= 140 && y <= 156) {
                MenuTemp = 0;
            }
            if (y >= 160 && y <= 176) {
                MenuTemp = 1;
            }
            if (y >= 180 && y <= 196) {
                MenuTemp = 2;
            }
            if (y >= 200 && y <= 216) {
                MenuTemp = 3;
            }
            if (y >= 220 && y <= 256) {
                MenuTemp = 4;
            }
            if (MenuTemp < 5) {
                if (MenuTemp == MenuCurs) {
                    keymatrix |= GameCanvas.FIRE_PRESSED;
                } else {
                    MenuCurs = MenuTemp;
                }
            }
            // On the about page any tap fires, which returns to the settings list.
            if (MenuLevl == 2) {
                keymatrix |= GameCanvas.FIRE_PRESSED;
            }
        }
    }

    /**
     * Runs while this thread is the current one. Each pass handles input, draws the frame,
     * advances the animation, pauses, and then flushes the off-screen buffer.
     */
    public void run() {
        while (this.thread == Thread.currentThread()) {

            // Reading and clearing keymatrix under the lock used by keyPressed and pointerPressed
            // keeps an event that arrives between the read and the clear from being lost.
            synchronized (this) {
            kbd = keymatrix;
            // Hardware key state is polled on one pass in six. After a poll keypause becomes 4,
            // and it counts down through 3, 2, 1, 0 and -1 before the next poll, so a held key
            // repeats at that slower rate.
            if (keypause < 0) {
                kbd = getKeyStates() | keymatrix;
                keypause = 5;
            }
            keypause--;

            keymatrix = 0;

            // The comparisons are exact, so a press with more than one key bit set moves nothing
            // and does not fire. The cursor wraps between rows 0 and 4.
            if (kbd == GameCanvas.UP_PRESSED) { //Up
                MenuCurs--;
                if (MenuCurs < 0) {
                    MenuCurs = 4;
                }
            }

            if (kbd == GameCanvas.DOWN_PRESSED) { //Down
                MenuCurs++;
                if (MenuCurs > 4) {
                    MenuCurs = 0;
                }
            }
            }

            // Fire is handled outside the lock. Actions on pages 0 and 1 depend on MenuCurs, and
            // any fire on page 2 returns to page 1.
            if (kbd == GameCanvas.FIRE_PRESSED) { //Fire
                playSound(0);
                switch (MenuLevl) {
                    case 0: {
                        if (MenuCurs == 0) {
                            MenuRoun = 1;
                            // exitMidlet runs before the screen switch so that music, the store
                            // and this loop are released before the game canvas is built.
                            exitMidlet();
                            midlet.setScreen(1);
                        }
                        if (MenuCurs == 1) {
                            MenuRoun = 1;
                            exitMidlet();
                            midlet.setScreen(2);
                        }
                        if (MenuCurs == 2) {
                            // The language cycles 0, 1, 2, 0 and takes effect in this same pass's
                            // drawing.
                            MenuLang++;
                            if (MenuLang > 2) {
                                MenuLang = 0;
                            }
                        }
                        if (MenuCurs == 3) {
                            MenuLevl = 1;
                        }
                        if (MenuCurs == 4) {
                            exitMidlet();
                            midlet.destroyApp(false);
                        }
                        break;
                    }
                    case 1: {
                        if (MenuCurs == 0) {
                            MenuCont++;
                            if (MenuCont > 1) {
                                MenuCont = 0;
                            }
                        }
                        if (MenuCurs == 1) {
                            MenuSpee++;
                            if (MenuSpee > 3) {
                                MenuSpee = 0;
                            }
                        }
                        if (MenuCurs == 2) {
                            // killSound runs while MenuSoun still names the old mode, so the right
                            // players are freed before initSound builds players for the new mode.
                            killSound();
                            MenuSoun++;
                            if (MenuSoun > 2) {
                                MenuSoun = 0;
                            }
                            initSound();
                        }
                        if (MenuCurs == 3) {
                            MenuLevl = 2;
                        }
                        if (MenuCurs == 4) {
                            MenuLevl = 0;
                        }
                        break;
                    }
                    case 2: {
                        MenuLevl = 1;
                        break;
                    }
                }
            }

            //Rendering
            g.setColor(0x00, 0x00, 0x00); //Setting Background color=BLACK
            // The buffer is cleared to black, then the logo and a second image are drawn before
            // the text of the current page.
            g.fillRect(0, 0, nWidth, nHeight);
            g.drawImage(iLogo, 24, 12, 0);

            g.drawImage(iJava, 160, 112, 0);

            if (MenuLevl == 0) {
                Libs.DrawText16(g, menuGameA[MenuLang], 24, 140, iFont);
                Libs.DrawText16(g, menuGameB[MenuLang], 24, 160, iFont);
                Libs.DrawText16(g, menuLanguage[MenuLang], 24, 180, iFont);
                Libs.DrawText16(g, menuSettings[MenuLang], 24, 200, iFont);
                Libs.DrawText16(g, menuExit[MenuLang], 24, 220, iFont);
            }
            if (MenuLevl == 1) {
                switch (MenuCont) {
                    case 0: {
                        Libs.DrawText16(g, menuControlA[MenuLang], 24, 140, iFont);
                        break;
                    }
                    case 1: {
                        Libs.DrawText16(g, menuControlB[MenuLang], 24, 140, iFont);
                        break;
                    }
                }
                switch (MenuSpee) {
                    case 0: {
                        Libs.DrawText16(g, speedSlow[MenuLang], 24, 160, iFont);
                        break;

                    }
                    case 1: {
                        Libs.DrawText16(g, speedNormal[MenuLang], 24, 160, iFont);
                        break;

                    }
                    case 2: {
                        Libs.DrawText16(g, speedQuick[MenuLang], 24, 160, iFont);
                        break;

                    }
                    case 3: {
                        Libs.DrawText16(g, speedImpossible[MenuLang], 24, 160, iFont);
                        break;

                    }
                }
                switch (MenuSoun) {
                    case 0: {
                        Libs.DrawText16(g, soundOff[MenuLang], 24, 180, iFont);
                        break;
                    }
                    case 1: {
                        Libs.DrawText16(g, soundMidi[MenuLang], 24, 180, iFont);
                        break;
                    }
                    case 2: {
                        Libs.DrawText16(g, soundAll[MenuLang], 24, 180, iFont);
                        break;
                    }
                }
                Libs.DrawText16(g, menuAbout[MenuLang], 24, 200, iFont);
                Libs.DrawText16(g, menuBack[MenuLang], 24, 220, iFont);
            }
            if (MenuLevl == 2) {
                Libs.DrawTextCenterX16(g, titleText[MenuLang], 0, 240, 140, iFont);
                Libs.DrawTextCenterX16(g, graphicsLabel[MenuLang], 0, 240, 160, iFont);
                Libs.DrawTextCenterX16(g, nintendoText[MenuLang], 0, 240, 180, iFont);
                Libs.DrawTextCenterX16(g, codeByLabel[MenuLang], 0, 240, 200, iFont);
                Libs.DrawTextCenterX16(g, programmerName[MenuLang], 0, 240, 220, iFont);
                Libs.DrawTextCenterX16(g, musicByLabel[MenuLang], 0, 240, 240, iFont);
                Libs.DrawTextCenterX16(g, musicianName[MenuLang], 0, 240, 260, iFont);
                Libs.DrawTextCenterX16(g, copyrightText[MenuLang], 0, 240, 280, iFont);
            }

            if (MenuLevl < 2) {
                // The score line and cursor appear only on pages 0 and 1, because the about page
                // uses rows down to y = 280.
                Libs.DrawTextCenterX16(g, scoreLabel[MenuLang] + getRmsScoreStr(), 0, 240, 260, iFont);
                // Draws glyph 16 at x = 8 on the highlighted row, for example at y = 140 + 3 * 20
                // = 200 for row 3.
                Libs.DrawChar16(g, 16, 8, 140 + MenuCurs * 20, iFont);
            }

            //Ani1
            aniTimer1--;
            // The counter goes from 0 to -1 on the first pass and then restarts at 4. After that,
            // both sprites step to their next frame once every 5 passes.
            if (aniTimer1 < 0) {
                aniTimer1 = DELAYANI1;
                sDogMove.nextFrame();
                sDuck1Move.nextFrame();
            }

            //Logic Dog
            DogX += DogDir;
            // The dog walks one pixel per pass between x = -66 and 250, mirroring its sprite each
            // time it turns. At -66 its 56-pixel width is fully to the left of x = 0.
            if (DogX > 250 && DogDir > 0) {
                DogDir = -DogDir;
                sDogMove.setTransform(Sprite.TRANS_MIRROR);
            }

            if (DogX < -66 && DogDir < 0) {
                DogDir = -DogDir;
                sDogMove.setTransform(Sprite.TRANS_NONE);
            }

            //Render Dog
            sDogMove.setPosition(DogX, 272);
            // The sprite is drawn at its position before the duck is drawn, so the duck appears on
            // top.
            sDogMove.paint(g);

            //Logic Duck
            sDuck1Move.setPosition(DuckX, DuckY); //Set duck sprite position

            // The sprite position was set before this step, so the duck is drawn one step behind
            // its logical position.
            DuckX += DuckDirX;
            DuckY += DuckDirY;

            // A 34-pixel duck at x = 206 ends at 240, the width the centred text uses. Crossing
            // either x limit or y limit reverses that step and asks for new frames.
            if (DuckX < 0 || DuckX > 206) {
                DuckDirX = -DuckDirX;
                DuckDirC = 1;
            }
            if (DuckY < 0 || DuckY > 100) {
                DuckDirY = -DuckDirY;
                DuckDirC = 1;
            }
            if (DuckDirC == 1) {
                DuckDirC = 0;
                duckMove();
            }

            //Render Duck
            sDuck1Move.paint(g);

            //Wait
            if (MenuSpee != 3) {
                // Speed 3 skips this 20 ms pause, so the menu then runs as fast as the device
                // allows.
                try {
                    Thread.sleep(DELAY);
                } catch (InterruptedException e) {
                }
            }
            // The off-screen buffer from getGraphics becomes visible only here, once per pass.
            this.flushGraphics();
        }
    }

    /**
     * Starts a fresh loop thread whenever the canvas becomes visible, and that thread replaces any
     * earlier one in the thread field.
     */
    protected void showNotify() {

        thread = new Thread(this);
        thread.start();
    }
}
