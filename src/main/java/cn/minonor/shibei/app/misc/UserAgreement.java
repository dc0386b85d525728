/*
 * Read-only model of the user agreement: a title, heading paragraphs, and a list of items, each
 * with its own title and paragraphs. There are only getters, so values come from whatever fills
 * the fields when the file is read.
 */
package cn.minonor.shibei.app.misc;

import java.util.List;

/**
 * The user agreement, read from res/raw/user_agrement.
 */
public class UserAgreement {

    private String title;
    private List<String> head;
    private List<Item> allitem;

    public String getTitle() {
        return title;
    }

    public List<String> getHead() {
        return head;
    }

    public List<Item> getAllitem() {
        return allitem;
    }

    public static class Item {

        private String title;
        private List<String> content;

        public String getTitle() {
            return title;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
