/**
 * The menu's second game screen; it plays GameA's game.
 */
public class GameB extends GameA {

    /**
     * All play is inherited from GameA; this class adds nothing of its own.
     */
    public GameB(DuckHuntJ2ME global) {
        super(global);
    }
}
