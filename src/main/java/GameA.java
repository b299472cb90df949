/*
 * Runs one hunting session on a full-screen game canvas. A thread started by showNotify repeats a
 * frame loop: it reads keys, advances a state machine held in GameStat, draws the scene and HUD,
 * resolves aiming and shots, sleeps according to the speed setting and flushes the buffer. Most
 * states play a timed script, firing numbered steps when a shared frame counter reaches the values
 * listed in their Script array. Settings and the best score live in one 12-byte record-store
 * record; the constructor loads it, and it is written back when a higher score is saved. Melodies
 * and effects go through two media players chosen by the sound setting, while the running score is
 * kept in the midlet.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameA
    extends GameCanvas
    implements Runnable
{
  //версия РМС
  public byte[] rms; //0-3 настройки, 6-11 цифры рекорда
  public RecordStore recStor; //Record Store структура
  /**
   * Id of the record that dLoad read; dSave overwrites that same record with all 12 bytes.
   */
  public int rId; //ID записи

  //Меню настройки опций
  private byte MenuCont; //Режим управления 0-ручное наведение 1-автонаведение
  /**
   * Read only by the frame pacing at the end of run: 0, 1 and 2 sleep 30, 20 and 10 ms per hunting
   * frame, and 3 does not sleep.
   */
  private byte MenuSpee; //Скорость игры 0-3
  /**
   * loadMusic works from level 1 and loadSound only from level 2, so at level 1 the shot and fall
   * cues are played as melodies 8 and 9 instead of effects.
   */
  private byte MenuSoun; //0-без звука 1-мелодии 2-мелодии и звуки
  /**
   * Indexes every txt array and picks which win image LoadRes loads, so it has to stay 0, 1 or 2.
   */
  private byte MenuLang; //Язык 0-rus 1-eng 2-ua

  private byte MenuLevl; //Уровень
  /**
   * Starts at 1 and is raised in state 5 after every tenth duck, whether the round was passed or
   * lost. It scales duck speed, flight timers, points per hit and the bonus, and a value above
   * LEVELMAX means the game is won.
   */
  private byte MenuRoun; //Раунд 1...
  private byte MenuType;

  //стадии игры
  private byte GameStat = 0;
  //0-Начало раунда 1-Ожидание утки 2-Охота 4-Выставка после убийства
  //5-Следующая утка 6-Выставка после промаха 7-Level Complete
  //8-Game Over 9-New Record 10-Game Win 11-Bonus 99-Выход 100-Новый раунд

  private byte GameStatOld = 0; //Для паузы и выхода

  private byte GameDuck = 10;
  private byte GameDuckCurrent = 0; //текущая утка на уровне 0-9

  /**
   * Refilled to 3 for each duck; firing the last one zeroes timer3, which makes the duck escape on
   * the next frame.
   */
  private byte GameBull = 3; //количество возможных выстрелов на утку

  //приз за идеальный уровень, если нет то 0
  private int GameBonus = 0;

  //Координаты цели на экране
  private int TargetX = 50;
  /**
   * Field initializers run in order, so this copies TargetX's starting 50.
   */
  private int TargetY = TargetX;
  //Сдвиг-скорость цели
  private int TargetSx = 0;
  private int TargetSy = TargetSx;

  /**
   * Each Script array lists, in rising order, the ScriptCounter values at which step 0, 1, 2 and
   * so on of one state's script fires, and its ScriptMax is its length. For a kill: freeze at 0,
   * start falling at 20, land at 150, dog rises at 170, points added at 190, leave at 210.
   */
  private int[] ScriptArrayShowDuck1 =
      {
      0, 20, 150, 170, 190, 210};
  /**
   * Must equal the array length: a larger value lets the step lookup index past the end, and a
   * smaller one never runs the last steps.
   */
  private int ScriptMaxShowDuck1 = 6;
  /**
   * After a miss the dog rises from counter 10 to 30 at 2 px per frame, 40 px in all. It holds
   * until 60, sinks the same 40 px by 80, and step 4 ends the state.
   */
  private int[] ScriptArrayShowDuck2 =
      {
      0, 10, 30, 60, 80};
  private int ScriptMaxShowDuck2 = 5;

  /**
   * Steps 0 to 9 alternately clear and refill the whole HUD duck row, so the row blinks until step
   * 9 at 300 hands over to the bonus, the next round or the win.
   */
  private int[] ScriptArrayLevelComplete =
      {
      0, 50, 90, 120, 150, 180, 210, 240, 270, 300};
  private int ScriptMaxLevelComplete = 10;

  /**
   * Game over: banner at 10, laughing dog set up at 30, rising 40 px from 50 to 70, held until
   * 150, sinking until 170, then hidden, and at 200 the best score is compared.
   */
  private int[] ScriptArrayGameOver =
      {
      0, 10, 30, 50, 70, 150, 170, 200};
  private int ScriptMaxGameOver = 8;

  /**
   * New record: step 0 has no action, banner and melody at 10, banner off at 90, and at 100 the
   * score is saved and the canvas left.
   */
  private int[] ScriptArrayNewRecord =
      {
      0, 10, 90, 100};
  private int ScriptMaxNewRecord = 4;

  /**
   * Win: the win picture blinks through WinShow from 0 to 180, and the canvas is left at 370.
   */
  private int[] ScriptArrayWin =
      {
      0, 30, 60, 90, 120, 150, 180, 360, 370};
  private int ScriptMaxWin = 9;

  /**
   * Bonus: melody at 5, points added at 105, next state at 110.
   */
  private int[] ScriptArrayBonus =
      {
      0, 5, 105, 110};
  private int ScriptMaxBonus = 4;

  /**
   * ScriptStep and ScriptCounter are shared by every scripted state, so each state change must
   * leave them at 0 or at values the next script expects.
   */
  private int ScriptStep = 0; //текущий шаг
  private int ScriptCounter = 0; //счетчик кадров скрипта

  /**
   * States 4, 7 and 11 clear it each frame, and their final step sets it, which skips that frame's
   * ScriptStep and ScriptCounter increments.
   */
  private int ScriptQuit = 0;

  /**
   * Round start: dog walks in at 5, sniffs at 65, walks again at 120, stops at 180, poses at 255,
   * jumps at 270, drops behind the bushes at 295, and the hunt begins at 320.
   */
  private int[] ScriptArrayLongAni =
      {
      0, 5, 65, 120, 180, 255, 270, 295, 320};
  private int ScriptMaxLongAni = 9;

  //скорость и координаты Рыжего
  private int DogX = -56;
  private int DogY = 203 + 26;
  private int DogXspeed = 0;
  private int DogYspeed = 0;
  /**
   * Only -1 is advanced by the animation tick, 0 or more holds a fixed frame, and any value above
   * -2 is moved and painted in state 0.
   */
  private int DogFrame = 0; //-2 не рисовать //-1 анимация
  //Для показа после выстрела
  private int DogXs = -56;
  private int DogYs = 203 + 26;
  private int DogXsspeed = 0;
  private int DogYsspeed = 0;
  /**
   * Same coding as DogFrame, for the sprite shown after a kill, a miss or game over.
   */
  private int DogsFrame = 0; //-2 не рисовать //-1 анимация
  //скорость и координаты Утки на Охоте
  private int DuckDirX = 2;
  private int DuckDirY = 1;
  private int DuckLook = 0;
  /**
   * 1 while the duck is still climbing from its start low on the screen. Vertical bounces and
   * shooting stay off until DuckY first drops below 202.
   */
  private int DuckFly = 0;
  /**
   * Marks that the escape has begun, so the one-time speed doubling is not repeated and vertical
   * bounces stop.
   */
  private int DuckAway = 0;
  private int DuckDirC = 1;

  private int DuckX = 240 / 2;
  private int DuckY = 20;
  //Отрисовка раунда
  private int DrawBack = 0;
  /**
   * Nonzero shows the centered text box of states 0, 7, 8, 9 and 10; their scripts switch it on
   * and off.
   */
  private int DrawRound = 1;
  //Состояние уток на уровне
  private int[] duckArray =
      {
      1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
  private Random rand;

  /**
   * Set to 1 once the duck has cleared y 202 in state 2; every shot and every aiming tap requires
   * it, and each launch resets it to 0.
   */
  private int Shoot = 0;

  /**
   * Points for the current kill: MenuRoun * 200 for an exact hit or MenuRoun * 100 for an edge
   * hit. drawScoreUp shows it at the hit spot until step 4 adds it to the score and zeroes it.
   */
  private int ScoreShow = 0; //очки показать при убийстве
  private int ScoreShowX = 0;
  private int ScoreShowY = 0;

  /**
   * Nonzero draws the win picture in state 10; the win script toggles it so the picture blinks.
   */
  private int WinShow = 0;

  //автонаведение цели
  private int TargetDx = 0;
  private int TargetDy = 0;
  private int TargetDxD = 0;
  private int TargetDyD = 0;
  /**
   * Frames left in the current autoaim glide; at 0 a new goal near the duck is chosen and the
   * glide restarts at 8.
   */
  private int TargetDs = 0;

  /**
   * Every text array is indexed by MenuLang, so each needs its three entries in the same language
   * order.
   */
  private final String[] txtScore =
      { //кирилица
      "Счет:", "SCORE", "Рахунок"};
  private final String[] txtRound =
      { //кирилица
      "Уровень", "ROUND", "Рiвень"};
  private final String[] txtRoundIf =
      { //кирилица
      "пройден", "COMPLETE", "пройдено"};

  private final String[] txtFlyaway =
      { //кирилица
      "Улетает", "FLY AWAY", "Вiдлiтає"};

  private final String[] txtBullet =
      { //кирилица
      "Пули", "SHOT", "Кулi"};
  private final String[] txtTarget =
      { //кирилица
      "Цели", "HIT", "Цiлi"};

  private final String[] txtGameOver1 =
      {"Игра", "GAME", "Гра"};
  private final String[] txtGameOver2 =
      {"окончена", "OVER", "закiнчена"};

  private final String[] txtGameWin1 =
      {"Игра", "GAME", "Гру"};
  private final String[] txtGameWin2 =
      {"пройдена", "COMPLETE", "пройдено"};

  private final String[] txtRecord1 =
      {"Новый", "NEW", "Новий"};
  private final String[] txtRecord2 =
      {"рекорд", "RECORD", "рекорд"};

  private final String[] txtExit1 =
      {"Выйти?", "Quit?", "Втiкти?"};
  private final String[] txtExit2 =
      {"Да(4)/Нет(6)", "Yes(4)/No(6)", "Так(4)/Нi(6)"};

  private final String[] txtBonus =
      {
      "Превосходно!", "Perfect!", "Дуже добре!"};

  private int timer; //не используется
  private int timer1; //для показа текста раунд и подготовки к новой утке
  /**
   * Reloaded to 120 - 4 * MenuRoun, e.g. 72 in round 12, and counted down only after the duck has
   * risen past y 202.
   */
  private int timer2; //для смены полета утки во время Охоты
  /**
   * Starts at 300 - 8 * MenuRoun, e.g. 204 in round 12, and drops every hunting frame; at 0 the
   * duck escapes.
   */
  private int timer3; //время до улета утки при Охоте
  /**
   * Set to 1 at launch and to 10 after each shot. Firing and autoaim both wait for 0, so shots
   * come at most once every 10 frames.
   */
  private int timer4; //для задержки выстрела

  //Переменные и константы для обычного таймера
  private static final int DELAY = 1;
  private static final int DELAYALL = 2;
  /**
   * Only state 100 loads this into timer1, so only the first duck of a round waits these frames in
   * state 1. Later ducks find timer1 already at 0 and launch at once.
   */
  private static final int DELAYSTART = 50;
  /**
   * The sprite tick fires when aniTimer1 drops below 0, so frames advance every DELAYANI1 + 1 = 9
   * frames.
   */
  private static final int DELAYANI1 = 8;
  private static final int DELAYDIR = 150;

  /**
   * Ducks per round and the length of duckArray. rand.nextInt(DUCKMAX) below DUCKMAX / 2 sends a
   * launching duck left, a 50 percent chance.
   */
  private static final int DUCKMAX = 10;
  /**
   * Final round; LEVELMAX / 6 = 4 spaces the speed tiers that state 1 applies.
   */
  private static final int LEVELMAX = 24;
  private static final int LEVELSTART = 1;

  /**
   * These codes are assigned to keymatrix whole rather than OR-ed, and none is a single GameCanvas
   * key bit, so run can detect them by equality.
   */
  private static final int GAME_1_PRESSED = 1001;
  private static final int GAME_2_PRESSED = 1002;
  private static final int GAME_3_PRESSED = 1003;

  //Таймер для анимации
  private int aniTimer1 = DELAYANI1;

  private Libs libs;
  /**
   * Index most recently passed to loadMusic; playMusic reloads only for a different index and
   * otherwise starts the player already loaded.
   */
  private int CurrentMusic = 0; //загруженная мелодия
  private int CurrentSound = 0; //загруженный звук

  /**
   * Flips between -1 and 1 on each animation tick during the hunt; the current duck's HUD marker
   * is drawn only at 1, so it blinks every 9 frames.
   */
  private int FlashDuck1 = -1;

  private DuckHuntJ2ME midlet;

  /**
   * Off-screen buffer of the GameCanvas; each frame is painted here in full and shown by
   * flushGraphics.
   */
  private Graphics g;
  /**
   * volatile because showNotify and hideNotify replace it from system callbacks while run compares
   * it every frame; a loop whose thread no longer matches ends.
   */
  private volatile Thread thread;
  /**
   * Input for the current frame: the key states merged with keymatrix, or a pause/exit code alone.
   * Most checks compare it with ==, so a frame with two keys held matches none of them.
   */
  private int kbd;
  /**
   * Filled by keyPressed and pointerPressed between frames, then read and cleared in run under the
   * same lock, so a press shorter than a frame is still seen once.
   */
  private int keymatrix;
  private int keypause;
  private int nWidth;
  private int nHeight;

  private Image image;
  private Image iFont;
  private Image iLogo;
  private Image iRound;
  private Image iGameBack1;
  private Image iGameBack2;
  private Image iGameBack3;
  private Image iScore;
  private Image iTarget;
  private Image iBullet1;
  private Image iBullet2;
  private Image iScoreFont;
  private Image iWin;
  private Image iExit;

  private Sprite sDogMove;
  private Sprite sDogShow;
  private Sprite sDuck1Move;

  /**
   * Builds the canvas, loads settings, images and the first sounds, and leaves GameStat at 100 so
   * the first frame sets up round 1.
   */
  public GameA(DuckHuntJ2ME global)
  {
    // true asks GameCanvas to suppress regular key events for game-action keys; run still sees
    // them through getKeyStates.
    super(true);
    // Seeded with the clock so duck launches, direction changes and aim jitter differ from session
    // to session.
    rand = new Random(System.currentTimeMillis());
    midlet = global;
    setFullScreenMode(true);
    g = getGraphics(); //графический контекст
    g.setColor(0, 0, 0);
    nWidth = getWidth();
    nHeight = getHeight();
    // Clears the buffer to black before the loop first paints it.
    g.fillRect(0, 0, nWidth, nHeight);
    keypause = -1;
    //рмс загрузка настроек
    rms = new byte[12];
    // Must run before LoadRes, which picks the win image by MenuLang, and before loadMusic and
    // loadSound, which check MenuSoun.
    dLoad();
    //Загрузим ресурсы
    LoadRes();

    GameStat = 100;
    GameDuckCurrent = 0;

    // The running score lives in the midlet and is reset here for the new session.
    midlet.score = 0;
    MenuRoun = 1;

    CurrentMusic = 1000;
    CurrentSound = 1000;
    // Preloads melody 0 and effect 0, both used by the round-start script, so their first play
    // skips a load.
    loadMusic(0);
    loadSound(0);
  }

  /**
   * Loads every image once; a resource that throws IOException leaves its field null. The sheets
   * are cut into cells of 56x48 for the walking dog, 56x38 for the shown dog and 34x34 for the
   * duck, and the frame numbers used elsewhere index those cells.
   */
  private void LoadRes()
  {
    try
    {
      iFont = Image.createImage("/WinFont8.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iLogo = Image.createImage("/MenuLogo.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iRound = Image.createImage("/RoundCanvas.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iExit = Image.createImage("/ExitCanvas.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iTarget = Image.createImage("/Target.png");
    }
    catch (IOException ioe)
    {}

    // Only the branch matching MenuLang loads iWin; any other value leaves it null.
    if (MenuLang == 0)
    {
      try
      {
        iWin = Image.createImage("/WinRu.png");
      }
      catch (IOException ioe)
      {}
    }

    if (MenuLang == 1)
    {
      try
      {
        iWin = Image.createImage("/WinEn.png");
      }
      catch (IOException ioe)
      {}
    }

    if (MenuLang == 2)
    {
      try
      {
        iWin = Image.createImage("/WinUa.png");
      }
      catch (IOException ioe)
      {}
    }

    try
    {
      iScoreFont = Image.createImage("/ScoreUpFont.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iGameBack1 = Image.createImage("/GameBack1.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iGameBack2 = Image.createImage("/GameBack2.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iGameBack3 = Image.createImage("/GameBack3.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iBullet1 = Image.createImage("/Bullet1.png");
    }
    catch (IOException ioe)
    {}
    try
    {
      iBullet2 = Image.createImage("/Bullet2.png");
    }
    catch (IOException ioe)
    {}

    try
    {
      // image is a scratch field, reused for each sheet before that sheet is cut into a Sprite.
      image = Image.createImage("/DogMoveAni.png");
    }
    catch (IOException ioe)
    {}
    sDogMove = new Sprite(image, 56, 48);
    int[] iDogMove =
        { //
        0, 1, 2, 3};
    sDogMove.setFrameSequence(iDogMove);
    // The reference pixel is centered for transforms; setPosition still places the top-left
    // corner.
    sDogMove.defineReferencePixel(sDogMove.getWidth() / 2,
                                  sDogMove.getHeight() / 2);
    sDogMove.setPosition(DogX, DogY);
    //
    try
    {
      image = Image.createImage("/DogShow.png");
    }
    catch (IOException ioe)
    {}
    sDogShow = new Sprite(image, 56, 38);
    int[] iDogShow =
        { //
        0, 1, 2, 3};
    sDogShow.setFrameSequence(iDogShow);
    sDogShow.defineReferencePixel(sDogShow.getWidth() / 2,
                                  sDogShow.getHeight() / 2);
    //
    try
    {
      image = Image.createImage("/Duck1MoveAni.png");
    }
    catch (IOException ioe)
    {}
    sDuck1Move = new Sprite(image, 34, 34);
    int[] iDuck1Move =
        { //
        0, 1, 2};
    // The duck starts on frames 0-2; duckMove swaps the sequence to match each flight direction.
    sDuck1Move.setFrameSequence(iDuck1Move);

  }

  /**
   * Copies the four settings into bytes 0-3 and writes the whole 12-byte array, score digits
   * included, over record rId; a failed write is ignored.
   */
  private void dSave()
  {
    rms[0] = MenuCont;
    rms[1] = MenuSpee;
    rms[2] = MenuSoun;
    rms[3] = MenuLang;

    try
    {
      recStor.setRecord(rId, rms, 0, 12); //сохранение
    }
    catch (RecordStoreException rse)
    {

    }
  } //dSave()

  private void dLoad()
  {
    try
    {
      // Opens the store, creating it on first run.
      recStor = RecordStore.openRecordStore("DuckHuntJ2ME", true); //RS
      RecordEnumeration re = recStor.enumerateRecords(null, null, false);

      //если записей нет, создаем запись по умолчанию
      if (re.numRecords() == 0)
      {
        // Built from the setting fields, which still hold their zero defaults because dLoad runs
        // from the constructor, with score digits 0.
        rms[0] = MenuCont;
        rms[1] = MenuSpee;
        rms[2] = MenuSoun;
        rms[3] = MenuLang;

        for (int r = 6; r < 12; r++)
        {
          rms[r] = 0;
        }
        rId = recStor.addRecord(rms, 0, 12);
      } //if
      // Whichever record the enumeration yields first supplies the settings; this class adds a
      // record only when the store is empty.
      rId = re.nextRecordId();
      re.destroy();

      // rms is replaced by the stored bytes. Later code reads up to index 11, which both the
      // default record and dSave provide; on any RecordStoreException the settings keep their
      // current values.
      rms = recStor.getRecord(rId);
      MenuCont = rms[0];
      MenuSpee = rms[1];
      MenuSoun = rms[2];
      MenuLang = rms[3];
    }
    catch (RecordStoreException rse)
    {

    }
  } //dLoad()

  /**
   * Turns bytes 6-11 into six characters by adding 48, the ASCII code of '0'; e.g. 0,0,4,5,0,0
   * gives 004500.
   */
  private String getRmsScoreStr()
  {
    String rt = "";

    for (int c = 6; c < 12; c++)
    {
      rt = rt + (char) (48 + rms[c]);
    }

    return rt;
  } //getRmsScoreStr()

  /**
   * Weights bytes 6-11 by 100000 down to 1; e.g. 0,1,2,3,0,0 gives 12300. Callers compare this
   * with midlet.score to detect a new record.
   */
  private int getRmsScoreInt()
  {
    int rt = 0;
    int mul = 100000;

    for (int c = 6; c < 12; c++)
    {
      rt = rt + mul * rms[c];
      mul /= 10;
    }

    return rt;
  } //getRmsScoreInt()

  /**
   * Splits s into six decimal digits, highest first, by dividing and subtracting each place; for 0
   * to 999999 every byte gets 0-9, e.g. 45600 becomes 0,4,5,6,0,0. Only memory changes, so dSave
   * has to follow to persist it.
   */
  private void setRmsScore(int s)
  {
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
  } //setRmsScore

  /**
   * player holds one melody and playerdig one effect, and each load replaces the previous one.
   */
  Player player; //мелодии
  Player playerdig; //звуки

  /**
   * Replaces the melody player with MIDI track n when MenuSoun allows melodies.
   */
  void loadMusic(int n)
  {
    CurrentMusic = n;

    if (MenuSoun >= 1)
    {
      // The old melody is stopped and deallocated first, each in its own try, so a stop failure
      // does not keep deallocate from running.
      if (player != null)
      {
        try
        {
          player.stop();
        }
        catch (javax.microedition.media.MediaException me)
        {}

        try
        {
          player.deallocate();
        }
        catch (Exception e)
        {}

        player = null;

      }

      // Tracks 0 to 9 map one-to-one to MIDI resources. realize and prefetch run here so a later
      // start plays without loading, and any other n leaves player null.
      if (n == 0)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/MusicDogMove.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 1)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/DuckCatch.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 2)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/DuckLoose.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 3)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/LevelComplete.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 4)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/Win.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 5)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/Loose.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 6)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/Pause.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 7)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/Bonus.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 8)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/DuckShot.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 9)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/GoDown.mid");
          player = Manager.createPlayer(is, "audio/midi");
          player.realize();
          player.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

    }
  } //loadMusic

  /**
   * Same pattern as loadMusic, for effects 0 to 3 in playerdig, active only at MenuSoun 2.
   */
  void loadSound(int n)
  {
    CurrentSound = n;

    if (MenuSoun >= 2)
    {
      if (playerdig != null)
      { try
        {
          playerdig.stop();
        }
        catch (javax.microedition.media.MediaException me)
        {}

        try
        {
          playerdig.deallocate();
        }
        catch (Exception e)
        {}

        playerdig = null;

      }

      if (n == 0)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/SoundDog.wav");
          playerdig = Manager.createPlayer(is, "audio/x-wav");
          playerdig.realize();
          playerdig.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 1)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/SoundDuck.wav");
          playerdig = Manager.createPlayer(is, "audio/x-wav");
          playerdig.realize();
          playerdig.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 2)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/DuckShot.wav");
          playerdig = Manager.createPlayer(is, "audio/x-wav");
          playerdig.realize();
          playerdig.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

      if (n == 3)
      {
        try
        {
          InputStream is = this.getClass().
              getResourceAsStream("/GoDown.wav");
          playerdig = Manager.createPlayer(is, "audio/x-wav");
          playerdig.realize();
          playerdig.prefetch();
        }

        catch (javax.microedition.media.MediaException pe)
        {}
        catch (IOException ioe)
        {}
      }

    }
  } //loadSound

  /**
   * Releases the players that the current MenuSoun level creates: the melody at 1, melody and
   * effect at 2. run calls it before handing control to midlet.setScreen(0).
   */
  void killSound()
  {
    if (MenuSoun == 0)
    {
    }
    else if (MenuSoun == 1)
    {
      if (player != null)
      {
        try
        {
          player.stop();
        }
        catch (javax.microedition.media.MediaException me)
        {}

        try
        {
          player.deallocate();
        }
        catch (Exception e)
        {}

        player = null;
      }
    }
    else if (MenuSoun == 2)
    {
      if (player != null)
      {
        try
        {
          player.stop();
        }
        catch (javax.microedition.media.MediaException me)
        {}

        try
        {
          player.deallocate();
        }
        catch (Exception e)
        {}

        player = null;

      }

      if (playerdig != null)
      {
        try
        {
          playerdig.stop();
        }
        catch (javax.microedition.media.MediaException me)
        {}

        try
        {
          playerdig.deallocate();
        }
        catch (Exception e)
        {}

        playerdig = null;
      }
    }
  } //kill sound

  /**
   * Plays effect n, loading it only when it differs from CurrentSound, so a repeated effect reuses
   * the prefetched player.
   */
  void playSound(int n)
  {
    if (MenuSoun >= 2)
    { if (n != CurrentSound)
      {
        loadSound(n);
      }

      try
      {
        playerdig.start();
      }
      catch (javax.microedition.media.MediaException pe)
      {}
    }
  } //playSound

  /**
   * Plays melody n, loading only when it differs from CurrentMusic; the constructor preloads 0, so
   * the first round start skips the load.
   */
  void playMusic(int n)
  {
    if (MenuSoun >= 1)
    { if (n != CurrentMusic)
      {
        loadMusic(n);
      }

      try
      {
        player.start();
      }
      catch (javax.microedition.media.MediaException pe)
      {}
    }
  } //playMusic

  /**
   * Left-pads the score with zeros to six characters, e.g. 4500 becomes 004500, before drawing it
   * with the 8-pixel font.
   */
  private void drawScore(Graphics g, int x, int y, int s)
  {
    String st;
    st = String.valueOf(s);

    while (st.length() < 6)
    {
      st = "0" + st;
    }

    Libs.DrawText8(g, st, x, y, iFont);

  } //drawscore

  /**
   * Draws the kill points as digits from iScoreFont. Points are whole hundreds, so s / 100 gives
   * the leading digits and two zeros follow; 0 draws nothing, which is how clearing ScoreShow
   * hides the number.
   */
  private void drawScoreUp(Graphics g, int x, int y, int s) //s=num
  {
    if (s == 0)
    {
      return;
    }

    int c = s / 100;

    // Below 1000 there is one leading digit, shifted 4 px right, half a digit width; e.g. 600
    // draws 6, 0, 0.
    if (s < 1000)
    {

      drawScoreNum(g, x + 4, y, c);
      drawScoreNum(g, (x + 8) + 4, y, 0);
      drawScoreNum(g, (x + 16) + 4, y, 0);

    }
    else
    {
      // Two leading digits: e.g. 2400 gives c = 24, then cs = 2 and c = 4, drawn as 2, 4, 0, 0.
      // The largest ScoreShow, 24 * 200 = 4800, still fits.
      int cs = c / 10;
      c -= cs * 10;

      drawScoreNum(g, x, y, cs);
      drawScoreNum(g, (x + 8), y, c);

      drawScoreNum(g, (x + 16), y, 0);
      drawScoreNum(g, (x + 24), y, 0);

    }

  } //drawScoreUp

  /**
   * Digit s is the 8x14 cell at x = 8 * s in the font strip.
   */
  private void drawScoreNum(Graphics g, int x, int y, int s)
  {
    g.drawRegion(iScoreFont, 8 * s, 0, 8, 14,
                 Sprite.TRANS_NONE, x, y, 0);
  }

  //выбор кадров и отражения утки по направлению полета
  private void duckMove()
  {
    // dir ends as 1 or 5 for a steep climb or descent, 3 or 7 for flat flight right or left, and
    // 2, 4, 6 or 8 for the diagonals. how is ten times |dx / dy| in integer arithmetic and stays 0
    // when either component is 0.
    int dir = 0;
    int how = 0;
    if (DuckDirX != 0 && DuckDirY != 0)
    {
      // e.g. dx 3, dy -2 gives how 15, flat; dx 2, dy -2 gives 10, diagonal; dx 1, dy -2 gives 5,
      // steep.
      how = Math.abs(10 * DuckDirX / DuckDirY);
    }

    // The four sign tests overlap where a component is 0, and the later one wins; e.g. dx 3, dy 0
    // passes the first two and ends with dir 5 because how is 0, so it uses frames 0-2.
    if (DuckDirX >= 0 && DuckDirY <= 0)
    {
      dir = 2;
      if (how < 7)
      {
        dir = 1;
      }
      if (how > 13)
      {
        dir = 3;
      }
    }
    //
    if (DuckDirX >= 0 && DuckDirY >= 0)
    {
      dir = 4;
      if (how < 7)
      {
        dir = 5;
      }
      if (how > 13)
      {
        dir = 3;
      }
    }
    //
    if (DuckDirX <= 0 && DuckDirY >= 0)
    {
      dir = 6;
      if (how < 7)
      {
        dir = 5;
      }
      if (how > 13)
      {
        dir = 7;
      }
    }
    //
    if (DuckDirX <= 0 && DuckDirY <= 0)
    {
      dir = 8;
      if (how < 7)
      {
        dir = 1;
      }
      if (how > 13)
      {
        dir = 7;
      }
    }

    //
    if (dir == 1 || dir == 5)
    {
      // Steep flight uses cells 0-2 unmirrored, whichever way it goes.
      int[] iDuck1Move =
          { //
          0, 1, 2};
      sDuck1Move.setFrameSequence(iDuck1Move);
      sDuck1Move.setTransform(Sprite.TRANS_NONE);
    }
    if (dir == 3)
    {
      // Flat flight uses cells 6-8, mirrored for leftward dir 7.
      int[] iDuck1Move =
          { //
          6, 7, 8};
      sDuck1Move.setFrameSequence(iDuck1Move);
      sDuck1Move.setTransform(Sprite.TRANS_NONE);
    }
    if (dir == 7)
    {
      int[] iDuck1Move =
          { //
          6, 7, 8};
      sDuck1Move.setFrameSequence(iDuck1Move);
      sDuck1Move.setTransform(Sprite.TRANS_MIRROR);
    }
    if (dir == 2 || dir == 4)
    {
      // Diagonals use cells 3-5, mirrored for the leftward dirs 6 and 8.
      int[] iDuck1Move =
          { //
          3, 4, 5};
      sDuck1Move.setFrameSequence(iDuck1Move);
      sDuck1Move.setTransform(Sprite.TRANS_NONE);
    }
    if (dir == 6 || dir == 8)
    {
      int[] iDuck1Move =
          { //
          3, 4, 5};
      sDuck1Move.setFrameSequence(iDuck1Move);
      sDuck1Move.setTransform(Sprite.TRANS_MIRROR);
    }
  }

  /**
   * Clearing thread makes run's loop condition fail, which stops the frame loop while the canvas
   * is hidden; showNotify starts a fresh thread.
   */
  protected void hideNotify()
  {
    thread = null;
  }

  /**
   * Keypad input: 0, * and # replace keymatrix with a pause/exit code, while 2, 4, 5, 6 and 8 add
   * direction or fire bits; other keys are ignored.
   */
  public synchronized void keyPressed(int key)
  {
    switch (key)
    {
      case KEY_NUM0:
        keymatrix = GAME_1_PRESSED;
        break;
      case KEY_STAR:
        keymatrix = GAME_2_PRESSED;
        break;
      case KEY_POUND:
        keymatrix = GAME_3_PRESSED;
        break;

      case KEY_NUM8:keymatrix |= DOWN_PRESSED;break;
      case KEY_NUM2:keymatrix |= UP_PRESSED;break;

      case KEY_NUM6:keymatrix |= RIGHT_PRESSED;break;
      case KEY_NUM4:keymatrix |= LEFT_PRESSED;break;
      case KEY_NUM5:keymatrix |= FIRE_PRESSED;break;
    }
  }

  /**
   * Touch input: three screen rectangles act as keys 0, * and #. Otherwise a tap fires in state 2
   * once Shoot is set, or in state 0.
   */
  public synchronized void pointerPressed(int x, int y)
  {

    if (hasPointerEvents())
    {
      // The rectangle x 171-231, y 294-312 behaves like key 0.
      if (x > 170 && x < 232 && y > 293 && y < 313)
      {
        keymatrix = GAME_1_PRESSED;return;
      }
      if (x > 69 && x < 115 && y > 64 && y < 96)
      {
        keymatrix = GAME_2_PRESSED;return;
      }
      if (x > 115 && x < 170 && y > 64 && y < 96)
      {
        keymatrix = GAME_3_PRESSED;return;
      }

      if (MenuCont == 0)
      {
        switch (GameStat)
        {
          case 2: //
            if (Shoot == 1)
            {
              // Manual aim moves the crosshair's top-left to the tap minus 4 to 11 px on each
              // axis, because 8 - 4 + nextInt(8) covers 4 to 11. The fire bit then requests a shot
              // on the next frame.
              TargetX = x - 8 + 4 - rand.nextInt(8);
              TargetY = y - 8 + 4 - rand.nextInt(8);
              keymatrix |= FIRE_PRESSED;
            }
            break;
          case 0:
            keymatrix |= FIRE_PRESSED;
            break;
        } //swh
      } //ctrl==0

      if (MenuCont == 1)
      {
        switch (GameStat)
        {
          case 2: //
            if (Shoot == 1)
            {
              // Autoaim keeps its own crosshair, so a tap only requests a shot.
              keymatrix |= FIRE_PRESSED;
            }
            break;
          case 0:
            keymatrix |= FIRE_PRESSED;
            break;
        } //swh
      } //ctrl==1

    }

  }

  /**
   * Frame loop. State logic runs before drawing, so a state changed here is drawn in its new form
   * in the same frame, and the duck in state 2 is painted before the bushes cover its low part.
   */
  public void run()
  {
    // Ends as soon as hideNotify clears thread or showNotify installs a newer one.
    while (thread == Thread.currentThread())
    { synchronized (this)
      { kbd = getKeyStates() | keymatrix;
      //команды паузы и выхода не смешиваются с другими клавишами
      if (keymatrix == GAME_1_PRESSED ||
          keymatrix == GAME_2_PRESSED || keymatrix == GAME_3_PRESSED)
      {
        // A pause/exit code replaces the merged key states, so held direction bits cannot make it
        // miss the equality tests below.
        kbd = keymatrix;
      }
      //очищ клавиатуру
      keymatrix = 0;
      }

      // The sky fill and both back images are repainted every frame because nothing else clears
      // the buffer.
      g.setColor(0x3cbcfc); //игровой фон
      g.fillRect(0, 0, nWidth, nHeight);

      g.drawImage(iGameBack1, 6, 240 - 120, 0);
      g.drawImage(iGameBack2, 195, 240 - 30, 0);

      // Logic half of the state machine. State 99 has no case here, so everything stays still
      // while the exit dialog shows.
      switch (GameStat) //stadii
      { case 0: //начало раунда
          if (ScriptStep < ScriptMaxLongAni)
          {
            // A step fires on the frame the counter equals its listed value. The counter then
            // keeps rising to the next listed value, so the gaps in the array set each step's
            // duration.
            if (ScriptArrayLongAni[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                // Step 0 puts the dog, hidden, at its off-screen start and starts the round
                // melody.
                case 0:
                  playMusic(0);
                  DogX = 0 - 56;
                  DogY = 203 + 26;
                  DogXspeed = 0;
                  DogYspeed = 0;
                  DogFrame = -2;
                  sDogMove.setFrame(0);
                  sDogMove.setPosition(DogX, DogY);
                  break;

                // From counter 5 the dog walks right 1 px per frame under the round banner; by
                // step 2 at 65 it has covered 60 px, from -56 to 4.
                case 1:
                  DrawRound = 1;
                  int[] iDogMove =
                      { //
                      0, 1, 2, 3};
                  sDogMove.setFrameSequence(iDogMove);
                  DogFrame = -1;
                  DogXspeed = 1;
                  break;

                // Standing still on cells 3 and 4; setFrame(0) picks the first entry of the new
                // sequence.
                case 2:
                  int[] iDogMove1 =
                      { //
                      3, 4}; //псина с травкой
                  sDogMove.setFrameSequence(iDogMove1);
                  DogFrame = -1;
                  sDogMove.setFrame(0);
                  DogXspeed = 0;
                  break;

                // Walks again from 120 to 180, another 60 px, reaching x 64.
                case 3:
                  iDogMove =
                      new int[]
                      { //
                      0, 1, 2, 3};
                  sDogMove.setFrameSequence(iDogMove);
                  DogFrame = -1;
                  DogXspeed = 1;
                  break;

                // Banner off; the dog stands again until 255.
                case 4:
                  DrawRound = 0;
                  iDogMove = new int[]
                      { //
                      3, 4};
                  sDogMove.setFrameSequence(iDogMove);
                  DogFrame = -1;
                  sDogMove.setFrame(0);
                  DogXspeed = 0;
                  break;

                // A full 8-entry sequence is installed so setFrame can pick cells 5, 6 and 7
                // directly; DogFrame 5 keeps the tick from advancing them.
                case 5:
                  iDogMove = new int[]
                      { //
                      0, 1, 2, 3, 4, 5, 6, 7};
                  sDogMove.setFrameSequence(iDogMove);
                  DogFrame = 5;
                  sDogMove.setFrame(DogFrame);
                  break;

                // Jump: 25 frames at +1, -2 take the dog 25 px right and 50 px up.
                case 6:
                  DogFrame = 6;
                  sDogMove.setFrame(DogFrame);
                  DogXspeed = 1;
                  DogYspeed = -2;
                  playSound(0);
                  break;

                // Drop: 25 frames at +1, +3, and DrawBack makes state 0 paint the bushes again
                // over the dog so it sinks behind them.
                case 7:
                  DogFrame = 7;
                  sDogMove.setFrame(DogFrame);
                  DogXspeed = 1;
                  DogYspeed = 3;
                  DrawBack = 1;
                  playSound(0);
                  break;

                // At 320 the dog is hidden, all ten ducks are marked as not yet shot, and the hunt
                // starts through state 1.
                case 8:
                  DogX = 0 - 56;
                  DogY = 203 + 26;
                  DogXspeed = 0;
                  DogYspeed = 0;
                  sDogMove.setPosition(DogX, DogY);
                  DogFrame = -2;
                  GameStat = 1; //игра
                  GameDuckCurrent = 0;
                  DrawBack = 0;
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 1;
                  } //set ducks

                  break;
              } //sw

              // ScriptStep moves only when a step fires, while ScriptCounter below advances every
              // frame until the script's last step.
              ScriptStep++;
            }

            ScriptCounter++;
          }

          break;

        case 1: //вылет утки
          // Only the first duck of a round waits here; see DELAYSTART.
          if (timer1 > 0)
          {
            timer1--;
          }

          if (timer1 == 0)
          {
            // Launch: all per-duck state is set in this one frame.
            GameStat = 2; //охота

            //скорость утки растет с раундом
            if (MenuRoun > 0)
            {
              // Speed tiers, each later one overriding the earlier: rounds 1-4 dy -1, dx ±1; 5-8
              // dx ±2; 9-12 dy -2, dx ±2; 13-16 dx ±3; 17-18 dy -3, dx ±2; 19-22 dx ±3; 23 and up
              // dy -4, dx ±4. E.g. in round 14 the duck climbs 2 px and drifts 3 px per frame.
              DuckDirY = -1;
              if (rand.nextInt(DUCKMAX) < (DUCKMAX / 2))
              {
                DuckDirX = -1;
              }
              else
              {
                DuckDirX = 1;
              }
            }
            if (MenuRoun > (LEVELMAX / 6))
            {
              DuckDirY = -1;
              if (rand.nextInt(DUCKMAX) < (DUCKMAX / 2))
              {
                DuckDirX = -2;
              }
              else
              {
                DuckDirX = 2;
              }
            }
            if (MenuRoun > ((LEVELMAX / 6) * 2))
            {
              DuckDirY = -2;
              if (rand.nextInt(DUCKMAX) < (DUCKMAX / 2))
              {
                DuckDirX = -2;
              }
              else
              {
                DuckDirX = 2;
              }
            }

            if (MenuRoun > ((LEVELMAX / 6) * 3))
            {
              DuckDirY = -2;
              if (rand.nextInt(DUCKMAX) < (DUCKMAX / 2))
              {
                DuckDirX = -3;
              }
              else
              {
                DuckDirX = 3;
              }
            }
            if (MenuRoun > ((LEVELMAX / 6) * 4))
            {
              DuckDirY = -3;
              if (rand.nextInt(DUCKMAX) < (DUCKMAX / 2))
              {
                DuckDirX = -2;
              }
              else
              {
                DuckDirX = 2;
              }
            }
            if (MenuRoun > 18)
            {
              DuckDirY = -3;
              if (rand.nextInt(DUCKMAX) < (DUCKMAX / 2))
              {
                DuckDirX = -3;
              }
              else
              {
                DuckDirX = 3;
              }
            }
            if (MenuRoun > 22)
            {
              DuckDirY = -4;
              if (rand.nextInt(DUCKMAX) < (DUCKMAX / 2))
              {
                DuckDirX = -4;
              }
              else
              {
                DuckDirX = 4;
              }
            }

            // Launch x is 42 to 197; y 280 starts the duck below the bush line drawn at 235.
            DuckX = 42 + rand.nextInt(156);
            DuckY = 240 - 36 + 76;
            duckMove(); //dir
            sDuck1Move.setPosition(DuckX, DuckY);
            DuckLook = 1;
            DuckFly = 1;
            DuckAway = 0;
            // Round 1 gives 116 frames between vertical changes and 292 before the escape; round
            // 24 gives 24 and 108.
            timer2 = 120 - MenuRoun * 4;
            timer3 = 300 - MenuRoun * 8;
            GameBull = 3;
            Shoot = 0;
            ScriptStep = 0;
            ScriptCounter = 0;
            // Blocks a shot on the launch frame.
            timer4 = 1;
            // The crosshair is recentered at 112, 112 for each duck.
            TargetX = 112;
            TargetY = TargetX;
            // Cleared at every launch, so a bonus set after the tenth duck lasts only through
            // states 7 and 11.
            GameBonus = 0;
          }

          break;

        case 2: //охота
          if (timer4 > 0)
          {
            timer4--;
          }

          if (timer2 > 0)
          {
            // Direction changes are counted only once the duck has risen past y 202.
            if (DuckFly == 0)
            {
              timer2--;
            }
          }
          // When timer2 runs out before the escape, each tier below rolls its own 50 percent
          // chance and the last one that passes sets dy. Up to round 8 only 1 - nextInt(2) can
          // apply, so dy becomes 0 or 1, level or descending; later tiers widen this to -1..2,
          // -2..3 and -3..4.
          if (timer2 == 0 && timer3 != 0)
          {
            //случайная смена вертикального направления
            if (MenuRoun > 0 && rand.nextInt(10) < 5)
            {
              DuckDirY = 1 - rand.nextInt(2);
            }
            if (MenuRoun > 8 && rand.nextInt(10) < 5)
            {
              DuckDirY = 2 - rand.nextInt(4);
            }
            if (MenuRoun > 16 && rand.nextInt(10) < 5)
            {
              DuckDirY = 3 - rand.nextInt(6);
            }
            if (MenuRoun > 22 && rand.nextInt(10) < 5)
            {
              DuckDirY = 4 - rand.nextInt(8);
            }
            // Refreshes the frames for the new direction and restarts the countdown.
            duckMove();
            timer2 = 120 - MenuRoun * 4;
          }
          if (timer3 > 0)
          {
            timer3--;
          }

          // Escape, either by timeout or after the last bullet.
          if (timer3 == 0 || GameBull <= 0)
          {
            if (DuckAway == 0)
            {
              // The doubling happens once, on the first escape frame: e.g. dx 3, dy 0 becomes dx
              // 6, and the dy of 0 is replaced by -2 so the duck can leave the screen.
              DuckDirY += DuckDirY;
              DuckDirX += DuckDirX;
              if (DuckDirY == 0)
              {
                DuckDirY = -2;
              }
            }
            DuckAway = 1; //улетает
            // Escape frames paint a reddish sky over the blue fill and then redraw the back images
            // on top of it.
            g.setColor(0xffbfb3); //красный фон
            g.fillRect(0, 0, nWidth, nHeight);

            g.drawImage(iGameBack1, 6, 240 - 120, 0);
            g.drawImage(iGameBack2, 195, 240 - 30, 0);

            // A duck still low, below y 198, goes straight up at 5 px per frame.
            if (DuckY > 240 - 42)
            {
              DuckDirX = 0;
              DuckDirY = -5;
              duckMove();
            }
          }

          // The duck counts as gone once it is wholly above the top edge, below -36 for its 34 px
          // cell; the miss show follows.
          if (DuckY < 0 - 36)
          { //улетела за экран
            ScriptStep = 0;
            ScriptCounter = 0;

            GameStat = 6; //выставка
          }

          //утка движется
          DuckX += DuckDirX;
          DuckY += DuckDirY;

          // The sideways bounce off x 4 and 202 applies even while escaping, which keeps an
          // escaping duck on screen horizontally.
          if (DuckX < 3 + 1 || DuckX > 235 - 33)
          {
            DuckDirX = 0 - DuckDirX;
            DuckDirC = 1;
            duckMove();
          }
          // The vertical bounce works only once the duck is clear of the bushes and not escaping,
          // so launch and escape can cross these lines.
          if ( (DuckY < 3 + 1 || DuckY > 235 - 33) && DuckFly == 0 &&
              DuckAway == 0)
          {
            DuckDirY = 0 - DuckDirY;
            DuckDirC = 1;
            duckMove();
          }

          // The first frame above 202 lets shots count.
          if (DuckY < 235 - 33)
          {
            DuckFly = 0;Shoot = 1;
          }
          sDuck1Move.setPosition(DuckX, DuckY);
          sDuck1Move.paint(g);
          // The escape banner is drawn over the duck.
          if (DuckAway == 1)
          {
            g.drawImage(iRound, 75, 64, 0);
            Libs.DrawTextCenterX8(g, txtFlyaway[MenuLang], 75, 165, 76, iFont);
          }

          break;

        case 4: //выставка после убийства
          // Cleared each frame, so only a final step's ScriptQuit skips the increments.
          ScriptQuit = 0;
          if (ScriptStep < ScriptMaxShowDuck1)
          {
            if (ScriptArrayShowDuck1[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                // Hit: the duck freezes on cell 9, its position anchors the points display, and
                // its HUD entry becomes 0, meaning shot.
                case 0:
                  //убита
                  DogsFrame = -2;
                  int[] iDuck1Move =
                      {
                      9};
                  sDuck1Move.setFrameSequence(iDuck1Move);
                  sDuck1Move.setFrame(0);
                  DuckDirX = 0;
                  DuckDirY = 0;
                  //
                  ScoreShowX = DuckX;
                  // The points stay at the hit spot while the duck falls away beneath them.
                  ScoreShowY = DuckY;
                  //
                  duckArray[GameDuckCurrent] = 0; //убита

                  break;

                // From 20 the duck drops 2 px per frame on cells 10 and 11.
                case 1:
                  //падение вниз
                  iDuck1Move = new int[]
                      {
                      10, 11};
                  sDuck1Move.setFrameSequence(iDuck1Move);
                  DuckDirX = 0;
                  DuckDirY = 2;
                  break;

                // Landing: the fall cue is a melody at MenuSoun 1, where no effect player exists;
                // otherwise it goes to playSound, which plays only at level 2.
                case 2:
                  if (MenuSoun == 1)
                  {
                    playMusic(9);
                  }
                  else
                  {
                    playSound(3);
                  }

                  DuckDirY = 0;

                  int[] iDogMoveSmile =
                      {
                      0};
                  sDogShow.setFrameSequence(iDogMoveSmile);

                  break;

                // The dog rises with the catch from y 240 at DuckX - 16, 2 px per frame for 20
                // frames; DogsFrame 0 shows a still frame.
                case 3:
                  playMusic(1);
                  //
                  DogsFrame = 0;
                  sDogShow.setFrame(0);
                  //
                  DogXs = DuckX - 16;
                  DogYs = 240;
                  DogXsspeed = 0;
                  DogYsspeed = -2;
                  //
                  break;

                // Points are added while the dog holds the duck at the top, and ScoreShow 0
                // removes them from the screen.
                case 4:
                  midlet.score = midlet.score + ScoreShow; //набрали
                  ScoreShow = 0;
                  DogYsspeed = 2;
                  break;

                // The hunt resumes through state 5, which moves on to the next duck.
                case 5:
                  ScriptStep = 0;
                  ScriptCounter = 0;
                  GameStat = 5;
                  ScoreShow = 0;
                  ScriptQuit = 1; //останов скрипта
                  break;
              } //

              if (ScriptQuit == 0)
              {
                ScriptStep++;
              }
            }

            if (ScriptQuit == 0)
            {
              ScriptCounter++;
            }
          }
          //ждем пока утка упадет за траву
          if (ScriptStep == 2 && DuckY > 240)
          {
            // Skips the wait for step 2 once the duck has fallen below y 240, so the landing step
            // fires on the next frame instead of at counter 150.
            ScriptCounter = ScriptArrayShowDuck1[2];
          }
          break;

        case 5: //следующая утка
          // Runs for one frame: refills the bullets, moves to the next duck and, after the tenth,
          // scores the round.
          GameBull = 3;
          ScriptStep = 0;ScriptCounter = 0;
          GameStat = 1;
          ScoreShow = 0;
          ScriptQuit = 1;

          GameDuckCurrent++;
          if (GameDuckCurrent >= DUCKMAX)
          {
            //end of Round
            int duck = 0;
            // duckArray entries still at 1 are ducks that escaped; shot ducks were set to 0 in
            // state 4.
            for (int dd = 0; dd < DUCKMAX; dd++)
            {
              if (duckArray[dd] == 1)
              {
                //alive
                duck++;
              }
            }

            //no one duck alive
            if (duck == 0)
            {
              // A round with no escapes earns a bonus by round: 3000 up to round 9, 5000 for
              // rounds 10-19 and 10000 from round 20.
              GameBonus = 3000;
              if (MenuRoun > 9)
              {
                GameBonus = 5000;
              }
              if (MenuRoun > 19)
              {
                GameBonus = 10000;
              }
            }

            //чем выше раунд, тем меньше допустимо промахов
            if (MenuRoun > 5)
            {
              // Each tier adds one to the miss count, so the misses allowed fall from 5 in rounds
              // 1-5 to 4, 3, 2, and 1 from round 21; e.g. round 12 with 4 misses counts 6 and ends
              // the game.
              duck++;
            }

            if (MenuRoun > 10)
            {
              duck++;
            }

            if (MenuRoun > 15)
            {
              duck++;
            }

            if (MenuRoun > 20)
            {
              duck++;
            }
            if (duck > 5)
            {
              GameStat = 8; //game over
            }
            else
            {
              GameStat = 7; //level complete
            }

            // The HUD row is refilled for the level-complete blink or the game-over show.
            for (int d = 0; d < DUCKMAX; d++)
            {
              duckArray[d] = 1;
            } //set ducks

            // Raised on a lost round too; the bonus above used the round just played.
            MenuRoun++; //next round
          }
          break;

        case 6: //выставка после промаха
          if (ScriptStep < ScriptMaxShowDuck2)
          {
            if (ScriptArrayShowDuck2[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                // The dog is placed hidden at 92, 244 and set to laugh on cells 2 and 3, and the
                // miss melody starts.
                case 0:

                  DogXs = 84 + 8;
                  DogYs = 240 + 4;
                  DogsFrame = -2;
                  DogXsspeed = 0;
                  DogYsspeed = 0;
                  int[] iDogMoveSmile =
                      {
                      2, 3};
                  sDogShow.setFrameSequence(iDogMoveSmile);
                  playMusic(2); //
                  break;

                // From 10 the dog animates and rises 2 px per frame.
                case 1:
                  DogsFrame = -1;
                  DogYsspeed = -2;
                  break;

                case 2:
                  DogYsspeed = 0;
                  break;

                case 3:
                  DogYsspeed = 2;
                  break;

                case 4:
                  DogsFrame = -2;
                  ScriptStep = 0;
                  ScriptCounter = 0;
                  GameStat = 5;
                  break;
              } //

              // State 5 zeroes both counters again, so the values left after step 4 do not carry
              // over.
              ScriptStep++;
            }

            ScriptCounter++;
          }

          break;

        case 7: //level complete
          ScriptQuit = 0;
          if (ScriptStep < ScriptMaxLevelComplete)
          {
            if (ScriptArrayLevelComplete[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                // Step 0 empties the row; odd steps refill it and even steps empty it again.
                case 0:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 0;
                  }
                  break;

                // The melody and the completion banner start at 50; the banner stays until step 8
                // at 270.
                case 1:
                  playMusic(3);
                  DrawRound = 1;
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 1;
                  }
                  break;

                case 2:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 0;
                  }
                  break;

                case 3:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 1;
                  }
                  break;

                case 4:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 0;
                  }
                  break;

                case 5:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 1;
                  }
                  break;

                case 6:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 0;
                  }
                  break;

                case 7:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 1;
                  }
                  break;

                case 8:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 0;
                  }
                  DrawRound = 0; //
                  break;

                case 9:
                  for (int d = 0; d < DUCKMAX; d++)
                  {
                    duckArray[d] = 1;
                  }
                  DrawRound = 0; //
                  // ScriptQuit skips the increments, so the next state's script starts at step 0
                  // with counter 0.
                  ScriptStep = 0;
                  ScriptCounter = 0;
                  ScriptQuit = 1; //останов скрипта
                  // A pending bonus plays first, and state 11 then makes the same choice between
                  // the next round and the win.
                  if (GameBonus > 0)
                  {
                    GameStat = 11; //bonus
                  }
                  else
                  {
                    GameStat = 100; //round
                    // MenuRoun was already raised in state 5, so finishing round 24 gives 25 and
                    // the win.
                    if (MenuRoun > LEVELMAX)
                    {
                      GameStat = 10; //win
                    }
                  }
                  break;
              } //

              if (ScriptQuit == 0)
              {
                ScriptStep++;
              }
            }

            if (ScriptQuit == 0)
            {
              ScriptCounter++;
            }
          }

          break;

        case 8: //game over
          if (ScriptStep < ScriptMaxGameOver)
          {
            if (ScriptArrayGameOver[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                case 0:

                  DogsFrame = -2;
                  DogYsspeed = 0;
                  break;

                case 1:
                  DrawRound = 1;
                  break;

                // The laughing dog is set up hidden at 92, 244, and the game-over melody starts.
                case 2:
                  playMusic(5);
                  DogXs = 84 + 8;
                  DogYs = 240 + 4;
                  DogsFrame = -2;
                  DogXsspeed = 0;
                  DogYsspeed = 0;
                  int[] iDogMoveSmile =
                      new int[]
                      {
                      2, 3};
                  sDogShow.setFrameSequence(iDogMoveSmile);
                  break;

                case 3:
                  DogsFrame = -1;
                  DogYsspeed = -2;
                  break;

                case 4:
                  DogYsspeed = 0;
                  break;

                case 5:
                  DogYsspeed = 2;
                  break;
                case 6:
                  DogsFrame = -2;
                  DrawRound = 0;
                  break;

                // At 200 a score above the stored best goes to the new-record show; otherwise
                // sounds are released and control passes to midlet.setScreen(0).
                case 7:
                  ScriptStep = 0;
                  ScriptCounter = 0;
                  //если рекорд то NR
                  if (getRmsScoreInt() < midlet.score)
                  { GameStat = 9; //new record
                  }
                  else
                  {
                    killSound();
                    midlet.setScreen(0);
                  }

                  break;
              } //

              // After step 7 this leaves step 1 and counter 1 for state 9, whose step 0 has no
              // action, so its script carries on when the counter reaches 10.
              ScriptStep++;
            }

            ScriptCounter++;
          }

          break;

        case 9: //new record
          if (ScriptStep < ScriptMaxNewRecord)
          {
            if (ScriptArrayNewRecord[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                case 1:
                  playMusic(7); //
                  DrawRound = 1; //
                  break;

                case 2:
                  DrawRound = 0;
                  break;

                case 3:
                  ScriptStep = 0;
                  ScriptCounter = 0;

                  // The best score is written only here and in the win show; setRmsScore on its
                  // own changes just memory.
                  setRmsScore(midlet.score);
                  dSave();

                  killSound();
                  midlet.setScreen(0);
                  break;
              } //

              ScriptStep++;
            }

            ScriptCounter++;
          }

          break;

        case 10: //win
          if (ScriptStep < ScriptMaxWin)
          {
            if (ScriptArrayWin[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                case 0:
                  DrawRound = 1;
                  WinShow = 1;
                  break;

                case 1:
                  // In the win show the best score is saved early, at counter 30, if it was
                  // beaten.
                  if (getRmsScoreInt() < midlet.score)
                  {
                    DrawRound = 1;

                    setRmsScore(midlet.score);
                    dSave();
                  }
                  WinShow = 0;
                  playMusic(4); //

                  break;

                case 2:
                  WinShow = 1;
                  break;

                case 3:
                  WinShow = 0;
                  break;

                case 4:
                  WinShow = 1;
                  break;

                case 5:
                  WinShow = 0;
                  break;

                case 6:
                  WinShow = 1;
                  break;

                case 7:
                  WinShow = 1;
                  break;

                // The last step releases the sounds and passes control to midlet.setScreen(0).
                case 8:
                  DrawRound = 0;
                  WinShow = 1;
                  ScriptStep = 0;
                  ScriptCounter = 0;

                  killSound();
                  midlet.setScreen(0);

                  break;
              } //

              ScriptStep++;
            }

            ScriptCounter++;
          }

          break;

        case 11: //bonus
          ScriptQuit = 0;
          if (ScriptStep < ScriptMaxBonus)
          {
            if (ScriptArrayBonus[ScriptStep] == ScriptCounter)
            {
              switch (ScriptStep)
              {
                case 1:
                  playMusic(7); //
                  break;

                case 2:
                  // The bonus is added once, at 105; zeroing GameBonus also hides the bonus box
                  // drawn in state 11.
                  midlet.score = midlet.score + GameBonus; //набрали
                  GameBonus = 0;
                  break;

                case 3:
                  ScriptStep = 0;
                  ScriptCounter = 0;
                  ScriptQuit = 1; //останов скрипта
                  GameStat = 100; //round
                  if (MenuRoun > LEVELMAX)
                  {
                    GameStat = 10; //win
                  }
                  break;
              } //

              if (ScriptQuit == 0)
              {
                ScriptStep++;
              }
            }

            if (ScriptQuit == 0)
            {
              ScriptCounter++;
            }
          }

          break;

        case 100: //новый раунд
          // Resets the dog and counters for a new round and loads timer1, then hands over to the
          // round-start script, which is drawn in the same pass.
          timer4 = 0;
          DogX = 0 - 56;
          DogY = 203 + 26;
          DogXspeed = 0;
          DogYspeed = 0;
          DogFrame = -2;
          sDogMove.setFrame(0);
          sDogMove.setPosition(DogX, DogY);
          ScriptStep = 0;
          ScriptCounter = 0;
          timer1 = DELAYSTART;
          GameDuckCurrent = 0;
          GameStat = 0;
          break;
      } //switchStat

      //анимация спрайтов
      aniTimer1--;
      // Sprite tick every 9 frames: the dog sprites advance only when their frame code is -1, and
      // the duck always advances.
      if (aniTimer1 < 0)
      {
        aniTimer1 = DELAYANI1;

        if (DogFrame == -1)
        {
          sDogMove.nextFrame(); //
        }
        if (DogsFrame == -1)
        {
          sDogShow.nextFrame(); //
        }

        if (GameStat == 2)
        {
          FlashDuck1 = -FlashDuck1;
        }
        // The duck cycles its current 3-cell sequence, or its single hit cell, in every state.
        sDuck1Move.nextFrame();

      } //aniTimer1

      //отрисовка стадий
      switch (GameStat)
      {
        // Bushes first, then the dog on top; once DrawBack is set, the bushes are painted again
        // over the dog.
        case 0:
          g.drawImage(iGameBack3, 0, 235, 0); //кусты

          // The dog moves only here, so its speeds act once per frame while it is shown.
          if (DogFrame > -2)
          {
            DogX += DogXspeed;
            DogY += DogYspeed;
            sDogMove.setPosition(DogX, DogY);
            sDogMove.paint(g);
          }
          if (DrawBack == 1)
          {
            g.drawImage(iGameBack3, 0, 235, 0);
          } //кусты

          // The round number appears on the second line of the banner.
          if (DrawRound > 0)
          {
            g.drawImage(iRound, 75, 64, 0);
            Libs.DrawTextCenterX8(g, txtRound[MenuLang], 75, 165, 70, iFont);
            Libs.DrawTextCenterX8(g, String.valueOf(MenuRoun), 75, 165, 70+12, iFont);
          }
          break;

        case 1:
g.drawImage(iGameBack3, 0, 235, 0); //кусты      
          break;

        case 2:

g.drawImage(iGameBack3, 0, 235, 0); //кусты

          break;

        case 3:

          g.drawImage(iGameBack3, 0, 235, 0); //кусты

          break;

        // Kill show: the points, the falling duck and the dog are drawn before the bushes, so the
        // bushes cover both as they go down; in this state the duck moves only here.
        case 4: //выставка
          drawScoreUp(g, ScoreShowX, ScoreShowY, ScoreShow);
          DuckX += DuckDirX;
          DuckY += DuckDirY;
          sDuck1Move.setPosition(DuckX, DuckY);
          sDuck1Move.paint(g);

          DogYs += DogYsspeed;
          sDogShow.setPosition(DogXs, DogYs);
          // Hidden at -2 until the catch step sets DogsFrame to 0.
          if (DogsFrame > -2)
          {
            sDogShow.paint(g);
          }
          g.drawImage(iGameBack3, 0, 235, 0); //кусты

          break;

        case 5:
g.drawImage(iGameBack3, 0, 235, 0); //кусты

          break;

        case 6: //показ
          // Miss show: the dog moves by DogYsspeed only here.
          DogYs += DogYsspeed;
          sDogShow.setPosition(DogXs, DogYs);
          if (DogsFrame > -2)
          {
            sDogShow.paint(g);
          }

          g.drawImage(iGameBack3, 0, 235, 0); //кусты
          break;

        case 7: //level complete
g.drawImage(iGameBack3, 0, 235, 0); //кусты
          if (DrawRound > 0)
          {
            g.drawImage(iRound, 75, 64, 0);
            Libs.DrawTextCenterX8(g, txtRound[MenuLang], 75, 165, 70, iFont);
            Libs.DrawTextCenterX8(g, txtRoundIf[MenuLang], 75, 165, 70+12, iFont);
          }
          break;

        case 8:
          DogYs += DogYsspeed;
          sDogShow.setPosition(DogXs, DogYs);
          if (DogsFrame > -2)
          {
            sDogShow.paint(g);
          }

          g.drawImage(iGameBack3, 0, 235, 0); //кусты
          if (DrawRound > 0)
          {
            g.drawImage(iRound, 75, 64, 0);
            Libs.DrawTextCenterX8(g, txtGameOver1[MenuLang], 75, 165, 70, iFont);
            Libs.DrawTextCenterX8(g, txtGameOver2[MenuLang], 75, 165, 70+12, iFont);
          }
          break;

        case 9:
          g.drawImage(iGameBack3, 0, 235, 0); //кусты
          if (DrawRound > 0)
          {
            g.drawImage(iRound, 75, 64, 0);
            Libs.DrawTextCenterX8(g, txtRecord1[MenuLang], 75, 165, 70, iFont);
            Libs.DrawTextCenterX8(g, txtRecord2[MenuLang], 75, 165, 70+12, iFont);
          }
          break;

        case 10:
          g.drawImage(iGameBack3, 0, 235, 0); //кусты
          if (DrawRound > 0)
          {
            g.drawImage(iRound, 75, 64, 0);
            Libs.DrawTextCenterX8(g, txtGameWin1[MenuLang], 75, 165, 70, iFont);
            Libs.DrawTextCenterX8(g, txtGameWin2[MenuLang], 75, 165, 70+12, iFont);
          }
          if (WinShow > 0)
          {

            g.drawImage(iWin, 0, 240 - 144, 0);

          }
          break;

        case 11:
          g.drawImage(iGameBack3, 0, 235, 0); //кусты
          // GameBonus is 3000, 5000 or 10000 here; it becomes 0 at step 2, which hides the box for
          // the last frames.
          if (GameBonus > 0)
          {
            g.drawImage(iExit, 69, 64, 0);
            Libs.DrawTextCenterX8(g, txtBonus[MenuLang], 69, 171, 70, iFont);
            if (GameBonus == 3000)
            {
              Libs.DrawTextCenterX8(g, "+3000", 69, 171, 70+12, iFont);
            }
            if (GameBonus == 5000)
            {
              Libs.DrawTextCenterX8(g, "+5000", 69, 171, 70+12, iFont);
            }
            if (GameBonus == 10000)
            {
              Libs.DrawTextCenterX8(g, "+10000", 69, 171, 70+12, iFont);
            }
          }

          break;

        // Exit dialog; the state logic has no case 99, so the scene under it stays still.
        case 99: //вы хотите выйти?
          g.drawImage(iExit, 69, 64, 0);
          Libs.DrawTextCenterX8(g, txtExit1[MenuLang], 69, 171, 70, iFont);
          Libs.DrawTextCenterX8(g, txtExit2[MenuLang], 69, 171, 70+12, iFont);

          g.drawImage(iGameBack3, 0, 235, 0); //кусты
          break;

        case 100: //round
g.drawImage(iGameBack3, 0, 235, 0); //кусты        
          break;
      }

      //вывод счета
      drawScore(g, 178, 296, midlet.score);
      Libs.DrawTextCenterX8(g, txtScore[MenuLang], 170, 235, 304, iFont);

      // Bullet and hit labels of the HUD.
      Libs.DrawText8(g, txtBullet[MenuLang], 8, 304, iFont);
      Libs.DrawText8(g, txtTarget[MenuLang], 50, 297, iFont);

      //утки раунда, текущая мигает во время охоты
      if (GameStat == 2)
        for (int k = 0; k < DUCKMAX; k++)
        { if (k != GameDuckCurrent)
          {
            if (duckArray[k] == 0)
            {
              Libs.DrawChar8(g, 2, 83 + k * 8, 297, iFont);
            }
            if (duckArray[k] == 1)
            {
              Libs.DrawChar8(g, 0, 83 + k * 8, 297, iFont);
            }
          }
          else
          {
            if (FlashDuck1 == 1)
            {
              Libs.DrawChar8(g, 0, 83 + k * 8, 297, iFont);
            }
          }
        }
      else
        for (int k = 0; k < DUCKMAX; k++)
        {
          if (duckArray[k] == 0)
          {
            Libs.DrawChar8(g, 2, 83 + k * 8, 297, iFont);
          }
          if (duckArray[k] == 1)
          {
            Libs.DrawChar8(g, 0, 83 + k * 8, 297, iFont);
          }
        }
      // One glyph per bullet left, 9 px apart.
      for (int k = 0; k < GameBull; k++)
      {
        Libs.DrawChar8(g, 1, 12 + k * 9, 294, iFont);
      }

      // Key 0 or its touch area pauses: the state is saved and the pause melody plays. kbd is
      // cleared so the resume test below, which also accepts GAME_1_PRESSED, does not undo the
      // pause in the same frame.
      if (kbd == GAME_1_PRESSED && GameStat != 99)
      {
        GameStatOld = GameStat;
        playMusic(6);
        GameStat = 99;
        kbd=0;
      }

      // Quit is confirmed with *, its touch area, or left; a beaten best score still gets the
      // new-record show, which saves it.
      if ( (kbd == GAME_2_PRESSED || kbd == LEFT_PRESSED) && GameStat == 99)
      {
        //если рекорд то NR
        if (getRmsScoreInt() < midlet.score)
        {
          ScriptStep = 0;
          ScriptCounter = 0;
          GameStat = 9; //new record
        }
        else
        {
          killSound();
          midlet.setScreen(0);
        }
        kbd=0;
      }
      // #, right or 0 again restore the saved state.
      if ( (kbd == GAME_3_PRESSED || kbd == RIGHT_PRESSED || kbd == GAME_1_PRESSED ) && GameStat == 99)
      {
        GameStat = GameStatOld;
        kbd=0;
      }

      //ручное наведение
      if (MenuCont == 0)
      {
        // Manual aim, active only in state 2.
        switch (GameStat)
        {
          case 2:

            // Only a single held direction matches; each frame it changes the crosshair velocity
            // by 1.
            if (kbd == DOWN_PRESSED )
            {
              TargetSy++;
            }
            if (kbd == UP_PRESSED )
            {
              TargetSy--;
            }
            if (kbd == LEFT_PRESSED)
            {
              TargetSx--;
            }
            if (kbd == RIGHT_PRESSED)
            {
              TargetSx++;
            }
            // Caps the velocity at ±5 by stepping a value of 6 back; e.g. holding right for 3
            // frames gives velocities 1, 2, 3 and moves the crosshair 6 px.
            if (TargetSx > 5)
            {
              TargetSx--;
            }
            if (TargetSy > 5)
            {
              TargetSy--;
            }
            if (TargetSx < -5)
            {
              TargetSx++;
            }
            if (TargetSy < -5)
            {
              TargetSy++;
            }

            TargetX += TargetSx;
            TargetY += TargetSy;

            // Clamps the crosshair's top-left to 4-220 on both axes; clearing kbd at an edge also
            // zeroes the velocity below.
            if (TargetX < 4)
            {
              TargetX = 4;kbd=0;
            }
            if (TargetX > 240 - 20)
            {
              TargetX = 240 - 20;kbd=0;
            }
            if (TargetY < 4)
            {
              TargetY = 4;kbd=0;
            }
            if (TargetY > 240 - 20)
            {
              TargetY = 240 - 20;kbd=0;
            }

            // Releasing all keys stops the crosshair at once; a held fire key or two held
            // directions keep the current velocity.
            if (kbd == 0)
            {
              TargetSx = 0;
              TargetSy = 0;
            }

            //выстрел
            if (kbd == FIRE_PRESSED && Shoot == 1 && timer4 == 0 && GameBull > 0)
            {
              // A shot uses up a bullet even if it misses.
              GameBull--; //вычли пулю
              if (MenuSoun == 1)
              {
                playMusic(8);
              }
              else
              {
                playSound(2);
              }
              //точное попадание
              g.drawImage(iBullet1, TargetX, TargetY, 0);
              // The bullet image is drawn at the crosshair and tested with pixel-level collision
              // against the duck sprite at its current position.
              if (sDuck1Move.collidesWith(iBullet1, TargetX, TargetY, true))
              {
                // An exact hit also needs the crosshair's top-left 4 to 14 px inside the duck cell
                // on both axes; e.g. in round 3 it scores 600.
                if ( (TargetX - DuckX) >= 4 && (TargetY - DuckY) >= 4 &&
                    (TargetX - DuckX) <= 14 && (TargetY - DuckY) <= 14)
                {
                  ScoreShow = MenuRoun * 200;
                  GameStat = 4; //выставка
                }
              }

              //попадание краем
              g.drawImage(iBullet2, TargetX, TargetY, 0);
              // Edge hit, scored only if the exact test failed: round 3 gives 300.
              if (sDuck1Move.collidesWith(iBullet2, TargetX, TargetY, true))
              {
                if (GameStat != 4)
                {
                  ScoreShow = MenuRoun * 100;
                  GameStat = 4; //выставка
                }
              }

              // At least 10 frames pass before the next shot.
              timer4 = 10; //Задержка выстрела

              // With no bullets left, timer3 at 0 starts the escape on the next frame.
              if (GameBull == 0)
              {
                timer3 = 0; //утка улетает
              }
            } //выстрел

            // The crosshair is drawn last so it stays above the duck and the bushes.
            g.drawImage(iTarget, TargetX, TargetY, 0);
            break;

        } //switchKbd
      }

      //автонаведение
      if (MenuCont == 1)
      {
        // Autoaim, state 2 only; the player only chooses when to fire.
        switch (GameStat)
        {
          case 2:
            if (DuckY < 240)
            {
              if (timer4 == 0 && GameBull > 0)
              {
                // A new goal is picked within DuckX - 25 to DuckX + 38, with the same range on y,
                // and then reached in 8 equal steps.
                if (TargetDs == 0)
                {
                  //новая точка возле утки, движение к ней за 8 кадров
                  TargetDx = DuckX + 6 + 32 -
                      rand.nextInt(64);
                  TargetDy = DuckY + 6 + 32 -
                      rand.nextInt(64);
                  // Integer division can leave the crosshair up to 7 px short of the goal; e.g.
                  // moving from 112 to a goal at 152 the step is 5, and it lands exactly.
                  TargetDxD = (TargetDx - TargetX) / 8;
                  TargetDyD = (TargetDy - TargetY) / 8;
                  TargetDs = 8;
                }
                //
                TargetX += TargetDxD;
                TargetY += TargetDyD;
                // The crosshair is drawn only while gliding, so it vanishes during the 10-frame
                // cooldown after each shot.
                g.drawImage(iTarget, TargetX, TargetY, 0);
                TargetDs--;
              }
            }
            //выстрел
            if (kbd == FIRE_PRESSED && Shoot == 1 && timer4 == 0 && GameBull > 0)
            {
              // Firing works as in manual aim.
              GameBull--; //вычли пулю
              if (MenuSoun == 1)
              {
                playMusic(8);
              }
              else
              {
                playSound(2);
              }
              //точное попадание
              g.drawImage(iBullet1, TargetX, TargetY, 0);
              if (sDuck1Move.collidesWith(iBullet1, TargetX, TargetY, true))
              {
                if ( (TargetX - DuckX) >= 4 && (TargetY - DuckY) >= 4 &&
                    (TargetX - DuckX) <= 14 && (TargetY - DuckY) <= 14)
                {
                  ScoreShow = MenuRoun * 200;
                  GameStat = 4; //выставка
                }
              }

              //попадание краем
              g.drawImage(iBullet2, TargetX, TargetY, 0);
              if (sDuck1Move.collidesWith(iBullet2, TargetX, TargetY, true))
              {
                if (GameStat != 4)
                {
                  ScoreShow = MenuRoun * 100;
                  GameStat = 4; //выставка
                }
              }

              timer4 = 10; //Задержка выстрела

              if (GameBull == 0)
              {
                timer3 = 0; //утка улетает
              }
            } //выстрел
            break;

        } //swh
      }

      // Frame pacing: the hunt sleeps according to MenuSpee and every other state sleeps 1 ms;
      // MenuSpee 3 adds no delay, so the speed then depends on the device.
      if (MenuSpee != 3)
      {
        if (GameStat == 2)
        {
          if (MenuSpee == 0)
          {
            try
            {
              Thread.sleep(30);
            }
            catch (InterruptedException ie)
            {}
          }

          if (MenuSpee == 1)
          {
            try
            {
              Thread.sleep(20);
            }
            catch (InterruptedException ie)
            {}
          }

          if (MenuSpee == 2)
          {
            try
            {
              Thread.sleep(10);
            }
            catch (InterruptedException ie)
            {}
          }
        }
        else
        {
          try
          {
            Thread.sleep(1);
          }
          catch (InterruptedException ie)
          {}
        }
      }

      // Shows the finished frame.
      flushGraphics();
    } //while
  } //run

  /**
   * Starts a fresh loop thread each time the canvas becomes visible; thread is assigned before
   * start, so run's first check finds itself.
   */
  protected void showNotify()
  {
    thread = new Thread(this);
    thread.start();
  } //showNotify()

}
