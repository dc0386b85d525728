package cn.minonor.shibei.core.message;

/**
 * The custom payload of a push message; type 2 means the account logged in elsewhere.
 */
public class CustomMessage {

    private int type;

    public int getType() {
        return type;
    }
}
