/*
 * Data holder for a share description. miniProgram and its fields are set from outside and read
 * back through the getters, with no checks.
 */
package share;

/**
 * A share as the server describes it; it may carry a WeChat mini program card.
 */
public class ShareBean {
    /**
     * Null unless set, so check getMiniProgram before using the card's fields.
     */
    public MiniProgram miniProgram;

    public MiniProgram getMiniProgram() {
        return miniProgram;
    }

    /**
     * A mini program card. shareType 2 sends the cover as an image, 3 hands it to ShareHelper, any
     * other value sends the card.
     */
    public static class MiniProgram {
        public int shareType;
        public String webpage;
        public String id;
        public String path;
        public int type;
        public String title;

        public int getShareType() {
            return shareType;
        }

        public String getWebpage() {
            return webpage;
        }

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
