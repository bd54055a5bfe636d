/*
 * Renaming a field changes which key AdBase's reflective copy reads, and an absent key leaves the
 * field null.
 */
package jp.lorvavo.nagisa.popad.model;

/**
 * PopAd サーバーから届く広告一件 (JSON のキー = フィールド名)
 */
public class AdBody {
    public String id;
    public String action_tag;
    public String min_version;
    public String max_version;
    public String skip_head;
    public String display_type;
    public String interval;
    public String title;
    public String body;
    public String button1;
    public String button2;
    public String url;
}
