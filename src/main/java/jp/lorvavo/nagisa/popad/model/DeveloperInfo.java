/*
 * Immutable developer id that AdBase appends as is to the ads request address.
 */
package jp.lorvavo.nagisa.popad.model;

/**
 * PopAd の開発者 ID
 */
public class DeveloperInfo {
    public final String id;

    public DeveloperInfo(String id) {
        this.id = id;
    }
}
