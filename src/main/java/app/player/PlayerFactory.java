package app.player;

/**
 * Handed to AdRequester by SoundService; AdRequester only checks that one is there before it
 * builds a player.
 */
public class PlayerFactory {

    public int kind;

    public PlayerFactory(int kind) {
        this.kind = kind;
    }
}
